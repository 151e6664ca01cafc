// Stand-in for protobuf's TextFormatEscaper.ByteSequence (protobuf not served).
package bytes

interface ByteSequence {
    fun size(): Int

    fun byteAt(offset: Int): Byte
}
