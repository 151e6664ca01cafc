package sequence;

/**
 * Declares nothing itself; only the base class of Sequences.
 */
public class SequenceBase {
}
