/*
 * Tests chain filtering, transforming and dropping sequences and collect them through Sequences,
 * checking results, laziness, how drop counts merge and the error messages. listSeq gives a
 * sequence that can be iterated again, unlike IteratorSequence, which wraps a single iterator and
 * can be read only once.
 */
package lib

import org.junit.Assert.*
import org.junit.Test
import sequence.DropSequence
import sequence.FilteringSequence
import sequence.IterableWrapper
import sequence.IteratorSequence
import sequence.Sequence
import sequence.Sequences
import sequence.TransformingSequence

class SequencesTest {
    /**
     * Each iterator() call starts over the items afresh.
     */
    private fun listSeq(vararg items: Int) = object : Sequence<Int> {
        override fun iterator() = items.iterator()
    }

    @Test
    fun filterTransformDropAndCollect() {
        val source = IteratorSequence(listOf(1, 2, 3, 4, 5, 6).iterator())
        val even: (Int) -> Boolean = { it % 2 == 0 }
        val tens = TransformingSequence<Int, Int>(FilteringSequence<Int>(source, even)) { it * 10 }
        // The evens 2, 4 and 6 become 20, 40 and 60; dropping one leaves 40 and 60.
        val result = Sequences.toList(Sequences.drop(tens, 1))
        assertEquals(listOf(40, 60), result)
        // The iterator sequence is single-pass: the source is used up.
        assertEquals(emptyList<Any>(), Sequences.toList(source))
        val seen = ArrayList<Any>()
        for (x in IterableWrapper(listSeq(7, 8))) seen.add(x)
        assertEquals(listOf(7, 8), seen)
    }

    @Test
    fun dropCountsMergeAndOverflowWraps() {
        val base = listSeq(1, 2, 3, 4, 5, 6, 7)
        // Two drops merge into one DropSequence over the base with count 2 + 3 = 5, so 1 to 7
        // leaves 6 and 7.
        val merged = Sequences.drop(Sequences.drop(base, 2), 3) as DropSequence<*>
        assertSame(base, merged.sequence)
        assertEquals(5, merged.count)
        assertEquals(listOf(6, 7), Sequences.toList(merged))
        // Dropping 0 returns the same sequence; dropping 10 of 7 leaves nothing.
        assertSame(base, Sequences.drop(base, 0))
        assertEquals(emptyList<Any>(), Sequences.toList(Sequences.drop(base, 10)))

        val huge = DropSequence(base, Int.MAX_VALUE)
        // Int.MAX_VALUE + 1 would overflow, so this drop wraps the sequence with a count of 1
        // instead of merging.
        val wrapped = huge.drop(1)
        assertSame(huge, wrapped.sequence)
        assertEquals(1, wrapped.count)

        // The helper and the constructor reject negative counts with different messages.
        assertEquals("Requested element count -1 is less than zero.",
            runCatching { Sequences.drop(base, -1) }.exceptionOrNull()!!.message)
        assertEquals("count must be non-negative, but was -2.",
            runCatching { DropSequence(base, -2) }.exceptionOrNull()!!.message)
    }

    @Test
    fun filterAndTransformAreLazy() {
        var calls = 0
        val mapped = TransformingSequence<Int, Int>(listSeq(1, 2, 3)) { calls++; it + 1 }
        val it = mapped.iterator()
        assertTrue(it.hasNext() && it.hasNext())
        // hasNext does not run the transform; only next does.
        assertEquals(0, calls)
        assertEquals(2, it.next())
        assertEquals(1, calls)

        var tested = 0
        val overOne: (Int) -> Boolean = { tested++; it > 1 }
        val filtered = FilteringSequence<Int>(listSeq(1, 2, 3, 4), overOne).iterator()
        assertTrue(filtered.hasNext() && filtered.hasNext())
        // Two hasNext calls test only 1 and 2, so the match found is kept rather than searched
        // again.
        assertEquals(2, tested)
        assertEquals(2, filtered.next())
        assertEquals(listOf(3, 4), generateSequence { if (filtered.hasNext()) filtered.next() else null }.toList())
        // Once exhausted, next throws NoSuchElementException.
        assertTrue(runCatching { filtered.next() }.exceptionOrNull() is NoSuchElementException)
    }
}
