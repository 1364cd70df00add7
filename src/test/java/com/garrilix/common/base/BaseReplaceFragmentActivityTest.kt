package com.garrilix.common.base

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.garrilix.common.R
import com.garrilix.common.databinding.ActivityReplaceFragmentBinding
import com.garrilix.common.test.TestADFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseReplaceFragmentActivityTest {
    @Test
    fun startFromFragmentShowsTheDataBoundFragmentInTheBoundContent() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fragment = TestADFragment().apply { arguments = Bundle().apply { putInt("position", 7) } }
        BaseReplaceFragmentActivity.startFromFragment(fragment, host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(7, intent.getIntExtra("position", 0))

        val controller = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup()
        val activity = controller.get()
        // the activity's layout is the binding of its type argument, found again from its root
        val binding: ActivityReplaceFragmentBinding = DataBindingUtil.getBinding(activity.mDatabind.root)!!
        assertSame(activity.mDatabind, binding)
        assertSame(fragment, activity.supportFragmentManager.findFragmentById(R.id.content))
        assertSame(binding.content, fragment.requireView().parent)
        // the fragment's binding and view model came from its type arguments; initView set the binding's
        // ctrl variable, and the posted rebind put the click listeners on the buttons
        assertEquals(BaseViewModel::class.java, fragment.mViewModel.javaClass)
        assertSame(fragment.mDatabind.root, fragment.requireView())
        ShadowLooper.idleMainLooper()
        assertFalse(fragment.mDatabind.hasPendingBindings())
        assertTrue(fragment.mDatabind.btnKp.hasOnClickListeners())

        activity.finish()
        assertEquals(true, activity.finished.value)
        controller.destroy()
        // the pending fragment went with the activity: a start without one closes at once
        assertTrue(Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun startWithArgsGivesAFragmentWithoutArgumentsTheArgs() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val fragment = TestADFragment()
        BaseReplaceFragmentActivity.startWithArgs(fragment, host, Bundle().apply { putInt("position", 7) })
        Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        assertEquals(7, fragment.requireArguments().getInt("position"))
    }
}
