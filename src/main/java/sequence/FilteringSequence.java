/*
 * A lazy filter view over a source: each iterator() call creates a new FilteringIterator that
 * keeps only items for which the predicate returns true.
 */
package sequence;

import java.util.Iterator;


import kotlin.jvm.functions.Function1;

public final class FilteringSequence<T> implements Sequence<T>  {
   public final Sequence<T> source;
   public final boolean expected;
   public final Function1<T, Boolean> predicate;


   public FilteringSequence(Sequence source, Function1 predicate) {
      this.source = (Sequence<T>)source;
      // expected is always true here, so only items where the predicate holds pass.
      this.expected = true;
      this.predicate = predicate;
   }

   @Override
   public final Iterator<T> iterator() {
      return new FilteringIterator<T>(this);
   }
}
