package unnamed

import android.app.Activity

/**
 * The call form of [Activity.isActivityAvailable] that takes the activity as its argument.
 */
fun isActivityAvailable(activity: Activity?): Boolean = activity.isActivityAvailable()
