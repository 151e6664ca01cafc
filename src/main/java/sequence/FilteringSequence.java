package sequence;

import java.util.Iterator;

import l1.b0_2;

import na.l_2;

/**
 * Keeps only the source elements whose predicate result equals expected.
 */
public final class FilteringSequence<T> implements Sequence<T>  {
   public final Sequence<T> source;
   public final boolean expected;
   public final l_2<T, Boolean> predicate;


   public FilteringSequence(b0_2 source, l_2 predicate) {
      this.source = (Sequence<T>)source;
      // Always true, so only elements the predicate accepts pass through.
      this.expected = true;
      this.predicate = predicate;
   }

   @Override
   public final Iterator<T> iterator() {
      return new FilteringIterator<T>(this);
   }
}
