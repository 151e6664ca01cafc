package util

import android.graphics.drawable.Drawable

/** The last tab background ModeSwitchView built. */
var drawable: Drawable? = null
