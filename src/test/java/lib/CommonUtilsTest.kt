/*
 * Robolectric tests check CommonUtils by example values: rounded and gradient drawables, a
 * recursive view lookup, request headers, stream reading, colour conversion, counting and
 * rounding, and byte escaping and bounds checks.
 */
package lib

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.util.CommonUtils
import bytes.ByteSequence
import flow.FlowSymbols
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shape.CutCorner
import shape.RoundedCorner

@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {
    @Test
    fun drawablesViewsAndHelpers() {
        val context = RuntimeEnvironment.getApplication()
        val solid = CommonUtils.createSolidRoundedDrawable(Color.RED)
        // The solid drawable has a corner radius of 30 and the given fill colour; the stroked one
        // is filled white.
        assertTrue(solid.cornerRadius == 30f && solid.color!!.defaultColor == Color.RED)
        assertEquals(Color.WHITE, CommonUtils.createStrokedRoundedDrawable(Color.BLUE).color!!.defaultColor)
        assertArrayEquals(intArrayOf(1, 2), CommonUtils.createGradientDrawable(intArrayOf(1, 2)).colors)

        val root = FrameLayout(context)
        val label = TextView(context).apply { id = 42 }
        root.addView(FrameLayout(context).apply { addView(label) })
        assertSame(label, CommonUtils.findViewByIdRecursive(42, root))
        // The lookup does not match the view it starts from: the label itself, with id 42, gives
        // null.
        assertNull(CommonUtils.findViewByIdRecursive(42, label))
        CommonUtils.INSTANCE.setViewVisibilityFlags(View.GONE, label)
        assertEquals(View.GONE, label.visibility)

        assertEquals(mapOf("Authorization" to "Basic YXBw", "client_id" to "app"), CommonUtils().getRequestHeaders("app"))
        // A 3000-character stream comes back whole.
        assertEquals("x".repeat(3000), CommonUtils.readStreamToString("x".repeat(3000).byteInputStream()))
        assertSame(FlowSymbols.NULL_VALUE, CommonUtils.wrapNonNull(null).value)
        assertTrue(CommonUtils.createCornerTreatment(1) is CutCorner && CommonUtils.createCornerTreatment(7) is RoundedCorner)
    }

    @Test
    fun colourAndCombinatoricsRules() {
        assertEquals(Color.BLACK, CommonUtils.lStarToColor(0.5f))
        // L* values near the ends clamp: 0.5 gives black and 99.5 gives white.
        assertEquals(Color.WHITE, CommonUtils.lStarToColor(99.5f))
        val grey = CommonUtils.lStarToColor(50f)
        // L* 50 gives a neutral grey of about 119 per channel.
        assertTrue(Color.red(grey) == Color.blue(grey) && Math.abs(Color.red(grey) - 119) <= 1)
        // Linear values run from 0 to 100, so channel 255 maps to 100.
        assertEquals(100f, CommonUtils.srgbToLinear(255), 0.01f)
        assertEquals(18.42f, CommonUtils.getDefaultLuminance(), 0.01f)

        assertEquals(10, CommonUtils.binomial(5, 2))
        // Order matters: reversing the array or lowering the bound to 1 both give 0.
        assertEquals(1, CommonUtils.countCombinations(intArrayOf(2, 1), 10, false))
        assertEquals(0, CommonUtils.countCombinations(intArrayOf(1, 2), 10, false))
        assertEquals(0, CommonUtils.countCombinations(intArrayOf(2, 1), 1, false))
        // Halves round away from zero: 2.5 to 3, -2.5 to -3, while 2.4 goes down to 2.
        assertEquals(listOf(3, -3, 2), listOf(2.5f, -2.5f, 2.4f).map { CommonUtils.roundHalfAway(it) })
        assertEquals(5f, CommonUtils.distance(0f, 0f, 3f, 4f))
    }

    @Test
    fun byteRules() {
        val bytes = byteArrayOf(7, 'a'.code.toByte(), '\\'.code.toByte(), '"'.code.toByte(), 0, -1)
        val seq = object : ByteSequence {
            override fun size() = bytes.size
            override fun byteAt(offset: Int) = bytes[offset]
        }
        // Byte 7 becomes \a, printable bytes stay, backslash and quote are escaped, and 0 and -1
        // become the octal \000 and \377.
        assertEquals("\\aa\\\\\\\"\\000\\377", CommonUtils.escapeBytes(seq))
        assertEquals(listOf("ff", "1a"), listOf<Byte>(-1, 0x1a).map { CommonUtils.byteToHex(it) })
        // Compares 2 bytes from offset 1 of the first array with offset 0 of the second.
        assertTrue(CommonUtils.rangeEquals(1, 0, 2, byteArrayOf(9, 1, 2), byteArrayOf(1, 2)))
        // In a size of 10, offset 4 with count 6 ends exactly at the end and passes.
        CommonUtils.checkOffsetAndCount(10, 4, 6)
        // Negative values, an offset past the end, a range past the end and a sum that overflows
        // all throw.
        for ((offset, count) in listOf(-1L to 1L, 2L to -1L, 11L to 0L, 4L to 7L, 1L to Long.MAX_VALUE)) {
            assertTrue(runCatching { CommonUtils.checkOffsetAndCount(10, offset, count) }.exceptionOrNull() is ArrayIndexOutOfBoundsException)
        }
    }
}
