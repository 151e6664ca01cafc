// Stand-in for the non-public part of Glide's ByteBufferUtil: the SafeArray view of a heap buffer's
// backing array.
package buffers

object ByteBufferHelper {
    class ArrayView(val data: ByteArray, val offset: Int, val limit: Int)
}
