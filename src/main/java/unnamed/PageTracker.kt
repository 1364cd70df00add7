package unnamed

import android.app.Activity

/**
 * Page enter and leave events (an activity, or a fragment by name), logged.
 */
class PageTracker private constructor() {
    fun onResume(activity: Activity?, name: String?) {
        LogUtil.d("PageTracker", "enter ${name ?: activity?.javaClass?.name}")
    }

    fun onPause(activity: Activity?, name: String?) {
        LogUtil.d("PageTracker", "leave ${name ?: activity?.javaClass?.name}")
    }

    companion object {
        private val tracker = PageTracker()

        @JvmStatic
        fun getInstance() = tracker
    }
}
