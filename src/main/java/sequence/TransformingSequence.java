/*
 * A lazy mapping view: every iterator() call opens a new source iterator and applies transformer
 * to each element only when next is called. hasNext only delegates, so no transformer call happens
 * until an element is requested.
 */
package sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class TransformingSequence<T, R> implements Sequence<R> {
   public final Sequence<T> source;
   public final Function1<T, R> transformer;

   public TransformingSequence(Sequence<? extends T> source, Function1<? super T, ? extends R> transformer) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transformer, "transformer");
      this.source = (Sequence)source;
      this.transformer = (Function1)transformer;
   }

   @Override
   public Iterator<R> iterator() {
      final class TransformIterator implements Iterator<R>, kotlin.jvm.internal.markers.KMappedMarker {
         final Iterator<T> iterator;

         public final boolean hasNext() {
            return this.iterator.hasNext();
         }

         public R next() {
            // transformer runs again on every next call and its result is not cached, so iterating
            // twice invokes it twice for each element.
            return transformer.invoke(this.iterator.next());
         }

         public final void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }

         TransformIterator() {
            super();
            // The source iterator is taken at construction, so each TransformIterator traverses
            // the source independently.
            this.iterator = source.iterator();
         }
      }

      return new TransformIterator();
   }
}
