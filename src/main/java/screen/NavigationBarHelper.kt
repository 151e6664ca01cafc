package screen

import com.blankj.utilcode.util.BarUtils

/** The system navigation bar: whether the device has one, and its height in px. */
object NavigationBarHelper {
    fun isVisible(): Boolean = BarUtils.isSupportNavBar()

    fun getHeight(): Int = BarUtils.getNavBarHeight()
}
