package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour lookup by resource id. */
object ColorCompat {
    object Resolver {
        fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
    }
}
