package com.garrilix.common.base

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.garrilix.common.R
import com.garrilix.common.databinding.ActivityReplaceFragmentBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseReplaceFragmentActivityTest {
    @Test
    fun startFromFragmentShowsThePendingFragmentInTheBoundContent() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fragment = Fragment(R.layout.reward_video_tips_view).apply { arguments = Bundle().apply { putInt("position", 7) } }
        BaseReplaceFragmentActivity.startFromFragment(fragment, host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(7, intent.getIntExtra("position", 0))

        val controller = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup()
        val activity = controller.get()
        // the layout is the binding the base class inflated from its type argument, found again from its root
        val binding: ActivityReplaceFragmentBinding = DataBindingUtil.getBinding(activity.mDatabind.root)!!
        assertSame(activity.mDatabind, binding)
        assertSame(fragment, activity.supportFragmentManager.findFragmentById(R.id.content))
        assertSame(binding.content, fragment.requireView().parent)

        activity.finish()
        assertEquals(true, activity.finished.value)
        controller.destroy()
        // the pending fragment was dropped with the activity: a new start without one closes at once
        val again = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java).setup().get()
        assertTrue(again.isFinishing)
    }
}
