/*
 * Checks the isActivityAvailable extension on a nullable Activity: false for null, true for a
 * set-up activity, and false once that activity is finished or destroyed.
 */
package unnamed

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityStateTest {
    @Test
    fun onlyALiveActivityIsAvailable() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val activity: Activity = controller.get()
        assertFalse((null as Activity?).isActivityAvailable())
        assertTrue(activity.isActivityAvailable())
        activity.finish()
        assertFalse(activity.isActivityAvailable())
        // A separate controller takes its activity through destroy without finish().
        val destroyed = Robolectric.buildActivity(Activity::class.java).setup().destroy().get()
        assertFalse(destroyed.isActivityAvailable())
    }
}
