package sequence;

import java.util.Iterator;

/**
 * Yields the source's elements after the first count of them; count is never negative.
 */
public final class DropSequence<T> implements Sequence<T>, Droppable<T> {
   public final Sequence<T> sequence;
   public final int count;

   public DropSequence(Sequence<? extends T> sequence, int count) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sequence, "sequence");
      // A negative count is rejected here, so every DropSequence holds count >= 0.
      if (count < 0) {
         throw new IllegalArgumentException("count must be non-negative, but was " + count + '.');
      } else {
         this.sequence = (Sequence)sequence;
         this.count = count;
      }
   }

   // Adds to the skip count; if the sum overflows, wraps this sequence instead.
   @Override
   public final DropSequence drop(int n) {

      // If count is Integer.MAX_VALUE and n is 1, the sum wraps to Integer.MIN_VALUE, which is
      // negative, so the sequence is wrapped instead of merged.
      int newCount = count + n;
      return newCount < 0 ? new DropSequence(this, n) : new DropSequence(sequence, newCount)  ;
   }


   // Skips the first count elements of the source, then yields the rest.
   @Override
   public final Iterator<T> iterator() {
      final class DropIterator implements Iterator<T>, kotlin.jvm.internal.markers.KMappedMarker {
         final Iterator<T> source;
         int remaining;

         /**
          * Takes a fresh source iterator per call, so each iteration skips from the start again.
          */
         DropIterator(DropSequence<T> dropSequence) {
            this.source = dropSequence.sequence.iterator();
            this.remaining = dropSequence.count;
         }

         @Override
         public final boolean hasNext() {

            // Skipping is deferred to the first hasNext or next call; afterwards remaining is 0
            // and the loop does nothing. A source shorter than count gives an empty result.
            while (this.remaining > 0 && this.source.hasNext()) {
               this.source.next();
               --this.remaining;
            }

            return this.source.hasNext();
         }

         @Override
         public final T next() {

            while (this.remaining > 0 && this.source.hasNext()) {
               this.source.next();
               --this.remaining;
            }

            return this.source.next();
         }

         @Override
         public final void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }
      }

      return new DropIterator(this);
   }
}
