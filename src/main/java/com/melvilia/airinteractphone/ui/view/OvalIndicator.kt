/*
 * Draws a row of ovals that follows a ViewPager2. setupWithViewPager takes the page count and the
 * current page, and the registered callback moves the highlight on each page change. Both size and
 * spacing derive from dotSize, which is 6 dp in pixels. The count is read only at setup, so pages
 * added later need another setup call.
 */
package com.melvilia.airinteractphone.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Page indicator: one oval per page, the current one wider and highlighted.
 */
class OvalIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var count = 0
        private set
    var current = 0
        private set

    private var viewPager: ViewPager2? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()
    private val dotSize = 6 * resources.displayMetrics.density

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            current = position
            invalidate()
        }
    }

    /** Called again on every scene load: the pager's callback is registered only once. */
    fun setupWithViewPager(pager: ViewPager2) {
        // Unregistering from the previous pager first stops two pagers from both driving current
        // after a repeated setup.
        viewPager?.unregisterOnPageChangeCallback(pageCallback)
        viewPager = pager
        pager.registerOnPageChangeCallback(pageCallback)
        count = pager.adapter?.itemCount ?: 0
        current = pager.currentItem
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each dot reserves 2.5 dot sizes, plus one dot size spare. With 4 pages and dotSize 18 px
        // (density 3), that is 4×18×2.5+18 = 198 px plus padding.
        val w = (count * dotSize * 2.5f + dotSize).toInt() + paddingLeft + paddingRight
        val h = dotSize.toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // This equals the drawn span: count−1 ovals of 1.5 d, one of 3 d, and count−1 gaps of d.
        // Four pages at d = 18 give 189 px, centred by x.
        val total = count * dotSize * 2.5f - dotSize * 0.5f + dotSize
        var x = (width - total) / 2
        val top = (height - dotSize) / 2
        for (i in 0 until count) {
            val w = if (i == current) dotSize * 3 else dotSize * 1.5f
            paint.color = if (i == current) Color.parseColor("#F58304") else Color.parseColor("#4D634E24")
            oval.set(x, top, x + w, top + dotSize)
            canvas.drawOval(oval, paint)
            x += w + dotSize
        }
    }
}
