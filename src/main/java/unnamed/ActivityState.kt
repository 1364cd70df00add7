/*
 * True only for a non-null activity that is neither finishing nor destroyed.
 */
package unnamed

import android.app.Activity

@Suppress("NOTHING_TO_INLINE")
inline fun Activity?.isActivityAvailable(): Boolean {
    return this != null && !isFinishing && !isDestroyed
}
