// Stand-in for the non-public parts of Glide's ByteBufferUtil: the shared temp-buffer reference and
// the SafeArray view of a heap buffer's backing array.
package buffers

import java.util.concurrent.atomic.AtomicReference

object ByteBufferHelper {
    @JvmField
    val bufferRef = AtomicReference<ByteArray>()

    class ArrayView(val data: ByteArray, val offset: Int, val limit: Int)
}
