package sequence;

import androidx.fragment.app.m0;

/**
 * Declares nothing itself; only places Sequences under m0.
 */
public class SequenceBase extends m0 {
}
