package sequence;

import java.util.Iterator;

/**
 * Makes a Sequence usable wherever an Iterable is expected, such as a for-each loop.
 */
public final class IterableWrapper implements Iterable<Object>, pa.a_2 {
   public final Sequence sequence;

   public IterableWrapper(wa.b_2 source) {
      super();
      this.sequence = source;
   }

   @Override
   public Iterator<Object> iterator() {
      return this.sequence.iterator();
   }
}
