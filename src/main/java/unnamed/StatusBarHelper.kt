/*
 * Sets an activity window's system bars. flags turns single systemUiVisibility bits on or off and
 * keeps the others, and the public methods either pass a bit mask through it or set window flags
 * and bar colours directly. Many public names are aliases that reach the same few calls, some with
 * the boolean inverted, and the typealiases at the end expose the object under three more names.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * The status and navigation bar settings of an activity's window; a null activity is ignored.
 */
object StatusBarHelper {
    private fun flags(activity: Activity?, flag: Int, on: Boolean) {
        val decor = activity?.window?.decorView ?: return
        // Example: with LAYOUT_STABLE already set, turning LIGHT_STATUS_BAR on ORs that bit in,
        // and turning it off ANDs with its inverse, so LAYOUT_STABLE stays set either way.
        decor.systemUiVisibility = if (on) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }

    @JvmStatic
    fun setStatusBarTransparent(activity: Activity?, transparent: Boolean) {
        // false changes nothing, so it does not undo an earlier transparent status bar.
        if (!transparent) return
        flags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, true)
        setStatusBarColor(activity, Color.TRANSPARENT)
    }

    @JvmStatic
    fun setNavigationBarTransparent(activity: Activity?, transparent: Boolean) {
        // false leaves the current navigation bar colour as it is.
        if (transparent) activity?.window?.navigationBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity?, color: Int) {
        activity?.window?.apply {
            // The window must draw the system bar backgrounds itself, or the statusBarColor set
            // next has no effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
    }

    @JvmStatic
    fun setColor(activity: Activity?, color: Int) = setStatusBarColor(activity, color)

    /** Dark status-bar icons when [light] is true. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity?, light: Boolean) =
        flags(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)

    @JvmStatic
    fun setLightMode(activity: Activity?, light: Boolean) = setLightStatusBar(activity, light)

    @JvmStatic
    fun applyStatusBarStyle(activity: Activity?, light: Boolean) = setLightStatusBar(activity, light)

    /**
     * Inverted: dark = true clears LIGHT_STATUS_BAR and gives light icons.
     */
    @JvmStatic
    fun setDarkMode(activity: Activity?, dark: Boolean) = setLightStatusBar(activity, !dark)

    /** Mode 0: light icons; any other mode: dark icons. */
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity?, mode: Int) = setLightStatusBar(activity, mode != 0)

    @JvmStatic
    fun setStatusBarHidden(activity: Activity?, hidden: Boolean) =
        flags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN, hidden)

    /** Content is laid out under the status bar. */
    @JvmStatic
    fun setFullScreen(activity: Activity?, fullScreen: Boolean) =
        flags(activity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, fullScreen)

    @JvmStatic
    fun setTranslucent(activity: Activity?, translucent: Boolean) {
        val window = activity?.window ?: return
        if (translucent) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /** Shows the status bar when [show] is true, else hides it. */
    @JvmStatic
    fun setStatusBar(activity: Activity?, show: Boolean) = setStatusBarHidden(activity, !show)
}

typealias StatusBarUtils = StatusBarHelper
typealias StatusBarUtil = StatusBarHelper
typealias ImmersiveUtils = StatusBarHelper
