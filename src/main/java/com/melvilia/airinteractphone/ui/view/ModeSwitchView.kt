/*
 * Draws a two-tab pill switch between an entertainment and a regular mode from two overlapping
 * rounded text views. Clicking anywhere on the view calls toggleMode, which swaps the tab styles
 * and draw order, flips currentMode and reports the new mode to the one listener. setCurrentMode
 * goes through that toggle, so it notifies the listener too. A single-tab mode hides both tabs and
 * shows one fixed regular label instead.
 */
package com.melvilia.airinteractphone.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.melvilia.airinteractphone.R

class ModeSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    private lateinit var regularTextView: AppCompatTextView
    private lateinit var entertainmentTextView: AppCompatTextView
    /**
     * Shown only in single-regular mode; it always carries the regular label in selected style,
     * and toggleMode never changes it.
     */
    private  val singleTextView: AppCompatTextView

    /**
     * Starts as Entertainment to match init, where the entertainment tab is the one styled as
     * selected.
     */
    private var currentMode: Mode = Mode.Entertainment
    private var modeChangedListener: ModeChangedListener? = null
    /**
     * False matches the initial visibilities, so setSingleRegularMode(false) on a new view returns
     * at once.
     */
    private var singleRegular: Boolean = false


    init {
        singleTextView =  AppCompatTextView(context).apply {
            this.text = resources.getString(R.string.mode_regular)
            applyTabStyle(this, true)
        }
        this.addView(singleTextView)
        singleTextView.visibility = View.GONE


        entertainmentTextView = AppCompatTextView(context).apply {
            this.text = resources.getString(R.string.mode_entertainment)
            applyTabStyle(this, true)
        }
        regularTextView = AppCompatTextView(context).apply {
            this.text = resources.getString(R.string.mode_regular)
            applyTabStyle(this, false)
        }
        this.addView(regularTextView)
        // Added after regularTextView, so at start the selected entertainment tab is drawn over
        // the other one.
        this.addView(entertainmentTextView)

        // addView has already given the child RelativeLayout params, so the cast holds; the
        // 90-pixel left margin shifts the regular tab right of the entertainment tab, which stays
        // at the left edge.
        val lp = regularTextView.layoutParams as LayoutParams
        lp.leftMargin = 90

        this.setOnClickListener { toggleMode() }

    }

    fun toggleMode() {
        when (currentMode) {
            Mode.Entertainment -> {
                // bringToFront reorders the children so the newly selected tab draws over the
                // other one.
                regularTextView.bringToFront()
                applyTabStyle(regularTextView, true)
                applyTabStyle(entertainmentTextView, false)
                currentMode = Mode.Regular
            }
            Mode.Regular -> {
                entertainmentTextView.bringToFront()
                applyTabStyle(entertainmentTextView, true)
                applyTabStyle(regularTextView, false)
                currentMode = Mode.Entertainment
            }
        }

        // Fires on every toggle, including one from setCurrentMode with the mode already in
        // effect.
        modeChangedListener?.onModeChanged(currentMode)
    }

    fun setCurrentMode(currentMode : Mode){
        // toggleMode flips away from the mode it finds, so it starts from the other one and the
        // mode shown and reported afterwards is the given one.
        this.currentMode = if (currentMode == Mode.Regular) Mode.Entertainment else Mode.Regular
        toggleMode()
    }

    fun setModeChangedListener(listener: ModeChangedListener) {
        this.modeChangedListener = listener
    }

    fun setSingleRegular(single: Boolean) {
        // Goes through setSingleRegularMode, so the visibility always follows the stored flag.
        setSingleRegularMode(single)
    }

    fun setSingleRegularMode(single: Boolean) {
        // A repeated call with the same value changes nothing.
        if (singleRegular == single) return
        singleRegular = single
        if (singleRegular) {
            singleTextView.visibility = View.VISIBLE

            entertainmentTextView.visibility = View.GONE
            regularTextView.visibility = View.GONE
        } else {
            singleTextView.visibility = View.GONE

            entertainmentTextView.visibility = View.VISIBLE
            regularTextView.visibility = View.VISIBLE
        }
    }

    companion object {
        const val ENTERTAINMENT_MODE = 0

        @JvmStatic
        fun applyTabStyle(textView: AppCompatTextView, selected: Boolean) {
            // The float overload takes scaled pixels, so the size follows the user's font scale.
            textView.setTextSize(10f)
            // Selected gives white text on an orange fill and unselected gives orange text on
            // white, both with 30-pixel side and 20-pixel top and bottom padding. Each call builds
            // a new drawable, so tabs never share a background.
            if (selected) {
                textView.setTextColor(Color.WHITE)
                val btnColor: Int = Color.parseColor("#F58304")
                val drawable = GradientDrawable().apply {
                    setColor(btnColor)
                    cornerRadius = 50f//设置圆角角度
                }
                textView.background = drawable
                textView.setPadding(30, 20, 30, 20)
            } else {
                textView.setTextColor(Color.parseColor("#F58304"))
                val drawable = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = 50f//设置圆角角度
                }
                textView.background = drawable
                textView.setPadding(30, 20, 30, 20)
            }
        }
    }

    enum class Mode {
        Entertainment,
        Regular
    }

    interface ModeChangedListener {
        /**
         * Receives the mode after each toggle; setModeChangedListener replaces any earlier
         * listener.
         */
        fun onModeChanged(mode: Mode)
    }
}
