/*
 * Rounds the image's corners by clipping the canvas to a rounded rectangle the size of the view,
 * before the normal image drawing runs.
 */
package com.melvilia.airinteractphone.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view whose four corners are rounded by [setRoundCorner] (radius in px). */
class CornerImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private var radius = 0f
    private val path = Path()

    fun setRoundCorner(radius: Int) {
        this.radius = radius.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A radius of zero or less skips the clip and draws the plain rectangle.
        if (radius > 0) {
            path.reset()
            // The path is rebuilt on every draw, so the rounding follows size changes.
            path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }
}
