/*
 * Records every created and destroyed activity in ActivityTracker and notes the foreground time on
 * each start. When an activity starts while JlApplication's shared inBackground flag is set, it
 * may open an in-app splash screen, and then a second one 1500 ms later. onActivityStarted reads
 * that flag and then clears it; the other lifecycle callbacks do nothing.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garrilix.app.JlApplication
import com.garrilix.app.splash.SplashActivity

class AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityTracker.instance.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        JlApplication.instance.foregroundTime = System.currentTimeMillis()
        // A splash is shown only if all of these hold: the tool switch is off, the XxlKp switch is
        // on, the starting activity is not SplashActivity itself, the app was flagged as in
        // background, and shouldShowSplash agrees.
        if (!AppSwitchConfig.isToolEnabled() && AppSwitchConfig.isXxlKpEnabled() && activity !is SplashActivity && JlApplication.instance.inBackground && JlApplication.instance.shouldShowSplash()) {
            InnerSplashNavigator.startInnerSplash(activity, "后台回到前台开屏")
            // SplashCounter decides from the configured count whether a second splash is allowed;
            // a missing config counts as 0.
            if (SplashCounter.isAllowed("second_splash", AppConfigStore.getConfig()?.pre_x_times_start_app_twice_kp ?: 0)) {
                MainThreadExecutor.postDelayed(object : BaseRunnable() {
                    override fun run() {
                        activity?.run {
                            // The activity may have been closed during the 1500 ms delay, so the
                            // second splash is skipped in that case.
                            if (!isFinishing && !isDestroyed) {
                                InnerSplashNavigator.startInnerSplash(this, "第二个开屏", true)
                            }
                        }
                    }
                }, 1500L)
            }
        }
        // The flag is cleared on every start, after the check, so later starts do not show the
        // splash again until the flag is set back to true.
        JlApplication.instance.inBackground = false
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityTracker.instance.remove(activity)
    }
}
