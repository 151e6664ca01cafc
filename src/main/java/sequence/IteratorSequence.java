/*
 * Every iterator() call returns the same stored iterator, so the sequence can be traversed only
 * once.
 */
package sequence;

import java.util.Iterator;

public final class IteratorSequence implements Sequence<Object> {
   public final Iterator iterator;

   @Override
   public Iterator<Object> iterator() {
      return this.iterator;
   }

   public IteratorSequence(Iterator iterator) {
      super();
      this.iterator = iterator;
   }
}
