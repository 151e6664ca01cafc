package sequence;

/**
 * A sequence that can fold a further skip into itself instead of being wrapped again;
 * Sequences.drop relies on this.
 */
public interface Droppable<T> extends Sequence<T> {
   DropSequence drop(int n);
}
