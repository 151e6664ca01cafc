package sequence;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Sequences extends SequenceBase{
   public static final Sequence drop(Sequence sequence, int count) {
      if (count < 0) {
         throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
      } else {
         Sequence result;
         // Skipping zero elements returns the same sequence unchanged.
         if (count == 0) {
            result = sequence;
         } else {
            // Lets a DropSequence merge the counts rather than nesting one wrapper inside another.
            if (sequence instanceof Droppable) {
               result = ((Droppable)sequence).drop(count);
            } else {
               result = new DropSequence(sequence, count);
            }
         }

         return result;
      }
   }



   /**
    * Drains the whole sequence, so an endless one never returns; the list goes through
    * CollectionsKt.toList (a copy) before return.
    */
   public static final List toList(Sequence sequence) {
      ArrayList list = new ArrayList();
      Iterator iterator = sequence.iterator();

      while (iterator.hasNext()) {
         Object element = iterator.next();
         list.add(element);
      }

      return CollectionsKt.toList(list);
   }
}
