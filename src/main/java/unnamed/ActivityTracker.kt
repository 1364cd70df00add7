package unnamed

import android.app.Activity
import android.os.Process

/**
 * The app's live activities in start order (fed by AppLifecycleCallbacks).
 */
class ActivityTracker private constructor() {
    private val activities = ArrayList<Activity>()

    /** The last started live activity; null when none is live. */
    val topActivity: Activity? get() = activities.lastOrNull()

    fun add(activity: Activity) {
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    /** Finishes the top [count] activities. */
    fun finishActivities(count: Int) {
        activities.takeLast(count).reversed().forEach { it.finish() }
    }

    fun finishAll(count: Int) = finishActivities(count)

    /** Finishes every activity and ends the process; [code] is logged. */
    fun exit(code: Int) {
        LogUtil.i("ActivityTracker", "exit($code)")
        finishActivities(activities.size)
        Process.killProcess(Process.myPid())
    }

    fun appExit() = exit(0)

    companion object {
        @JvmField
        val instance = ActivityTracker()

        @JvmStatic
        fun getInstance() = instance
    }
}
