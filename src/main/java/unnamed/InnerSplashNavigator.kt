package unnamed

import android.app.Activity
import android.content.Intent

import com.garrilix.feed.ui.InnerSplashActivity

object InnerSplashNavigator {

    private const val EXTRA_MODULE_TYPE = "module_type"

    /**
     * When true, launching InnerSplashActivity is skipped unless forced.
     */
    @JvmField
    var skipNext: Boolean = false

    /**
     * Launch [InnerSplashActivity] without transition animations.
     *
     * @param force If true, always launch even when [skipNext] is true.
     */
    @JvmStatic
    fun startInnerSplash(activity: Activity, moduleType: String, force: Boolean = false) {
        // force bypasses skipNext; nothing here resets skipNext, so every later unforced launch is
        // skipped.
        if (!force && skipNext) return

        val intent = Intent(activity, InnerSplashActivity::class.java).apply {
            putExtra(EXTRA_MODULE_TYPE, moduleType)
        }
        activity.startActivity(intent)
        // Zero resource ids disable both the enter and exit animations.
        activity.overridePendingTransition(0, 0)
    }

}
