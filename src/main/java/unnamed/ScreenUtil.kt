package unnamed

import android.content.Context
import android.content.res.Resources

object ScreenUtil {
    fun dp2px(context: Context, dp: Float): Int = dpToPx(dp, context)
}

/** Screen sizes in px (the top-level getScreenWidth of ScreenUtils.kt gives dp). */
object ScreenUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
