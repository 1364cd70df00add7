/*
 * Converts dp to pixels with the given context's density, or the system's when there is no
 * context, and rounds to the nearest pixel by adding 0.5 before truncating. It also reads the
 * screen width and detaches a view from its parent. The three aliases name this same object.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

/** dp to px on the given context's or the system's display metrics (see also ScreenUtils' dpToPx). */
object DimenUtils {
    @JvmStatic
    fun dp2px(dp: Int): Int = dp2px(null, dp.toFloat())

    @JvmStatic
    fun dpToPx(dp: Int): Int = dp2px(dp)

    /**
     * Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which truncates to 28 px.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int =
        (dp * (context?.resources ?: Resources.getSystem()).displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)

    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}

typealias DensityUtil = DimenUtils
typealias DensityUtils = DimenUtils
typealias AdViewUtils = DimenUtils
