package unnamed

import android.app.Activity

object DialogUtils {
    /** Gives the host window its status-bar colour back once a full-height web dialog has closed. */
    fun adjustWindow(activity: Activity?, statusBarColor: Int) {
        activity?.window?.statusBarColor = statusBarColor
    }
}
