/*
 * The lazy-collection contract: each iterator() call starts a traversal.
 */
package sequence;

import java.util.Iterator;

public interface Sequence<T> {
   Iterator<T> iterator();

}
