/*
 * Launches LoginActivity under Robolectric with the backend rule running, waits briefly for the
 * background image, then walks the visible view tree to print every non-blank text. After that it
 * renders the decor view into a PNG. The list filled by collectTexts feeds both the console output
 * and the final assertion. Drawing uses the same decor view once it has been measured and laid out
 * at a fixed size.
 */
package com.melvilia.airinteractphone

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvilia.airinteractphone.ui.activity.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testutil.StubServerRule
import java.io.File

/**
 * The README's start command: launches the launcher activity with the stand-in backend running,
 * prints the texts the screen shows and writes target/screenshot-login.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule
    val backend = StubServerRule()

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Glide loads the background off the main thread: let it arrive before drawing.
        runCatching { backend.await(3000) { activity.binding.iv.drawable != null } }
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        println("Screen: ${activity.javaClass.simpleName}")
        texts.forEach { println("  $it") }

        // 720 x 1280 px is the configured 360dp x 640dp screen at xhdpi's 2x density. Measuring
        // EXACTLY and then laying out at the same size makes the view bounds match the bitmap
        // before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the test process's working directory, and the target
        // directory must already exist or outputStream throws.
        val file = File("target/screenshot-login.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        // Passes only if some visible TextView contains the protocol_privacy string, so a hidden
        // or blank protocol text fails the run.
        assertTrue(texts.any { it.contains(activity.getString(R.string.protocol_privacy)) })
    }

    /**
     * Depth-first, pre-order walk. An invisible or gone view prunes its whole subtree, so texts
     * inside hidden containers are never collected.
     */
    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
