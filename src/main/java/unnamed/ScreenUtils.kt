/*
 * Screen-size helpers that return dp, rounding conversions between px and dp, and a typed launcher
 * for activities.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Returns the height in dp, not in pixels; for example, 1920 px at density 3 gives 640.
 */
fun getScreenHeight(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    return pxToDp(metrics.heightPixels.toFloat(), context)
}

fun getScreenWidth(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    return pxToDp(metrics.widthPixels.toFloat(), context)
}

fun pxToDp(px: Float, context: Context): Int {
    // Adding 0.5 before truncating rounds positive values to the nearest integer; for example, 100
    // px at density 3 gives 33.83, which becomes 33.
    return (px / context.resources.displayMetrics.density + 0.5f).toInt()
}

fun dpToPx(dp: Float, context: Context): Int {
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * The block configures the Intent for activity T before the launch, for example by adding extras.
 */
inline fun <reified T : Activity> startActivity(context: Context, block: Intent.() -> Unit) {
    val intent = Intent(context, T::class.java)
    intent.block()
    context.startActivity(intent)
}
