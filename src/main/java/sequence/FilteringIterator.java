/*
 * Lazily yields only those source items whose predicate result equals the sequence's expected
 * flag, holding at most one matched item as lookahead. The state field ties the two steps
 * together: hasNext and next both run computeNext while state is -1, and next resets state to -1
 * after handing out an item.
 */
package sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator<T> implements Iterator<T>, kotlin.jvm.internal.markers.KMappedMarker {
   public final Iterator<T> iterator;
   // -1: not yet computed, 0: exhausted, 1: nextItem is ready
   public int state;
   public T nextItem;
   public final FilteringSequence<T> outer;

   public FilteringIterator(FilteringSequence<T> filteringSequence) {
      this.outer = filteringSequence;
      this.iterator = filteringSequence.source.iterator();
      this.state = -1;
   }

   /**
    * Consumes source items until one matches, caching it with state 1. If the source runs out
    * first, state becomes 0 for good.
    */
   public final void computeNext() {
      while(this.iterator.hasNext()) {
         T item = this.iterator.next();
         if (this.outer.predicate.invoke(item).booleanValue() == this.outer.expected) {
            this.nextItem = item;
            this.state = 1;
            return;
         }
      }

      this.state = 0;
   }

   @Override
   public final boolean hasNext() {
      if (this.state == -1) {
         this.computeNext();
      }

      return this.state == 1;
   }


   @Override
   public final T next() {
      if (this.state == -1) {
         this.computeNext();
      }

      if (this.state == 0) {
         throw new NoSuchElementException();
      } else {
         T nextItem = this.nextItem;
         // Clearing nextItem drops the reference to the returned item, and state -1 makes the next
         // call search again.
         this.nextItem = null;
         this.state = -1;
         return nextItem;
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
