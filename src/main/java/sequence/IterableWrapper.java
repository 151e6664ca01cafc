/*
 * Lets a Sequence be used wherever a Java Iterable is expected by passing iterator() straight
 * through.
 */
package sequence;

import java.util.Iterator;

public final class IterableWrapper implements Iterable<Object>, kotlin.jvm.internal.markers.KMappedMarker {
   public final Sequence sequence;

   public IterableWrapper(Sequence source) {
      super();
      this.sequence = source;
   }

   @Override
   public Iterator<Object> iterator() {
      return this.sequence.iterator();
   }
}
