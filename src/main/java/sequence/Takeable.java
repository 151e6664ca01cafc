package sequence;

/**
 * A sequence that can fold a further skip into itself instead of being wrapped again;
 * Sequences.take relies on this.
 */
public interface Takeable<T> extends Sequence<T> {
   TakeSequence take(int n);
}
