/*
 * Checks the generated binding for the fragment_test layout under Robolectric. Inflating through
 * DataBindingUtil with a parent gives the implementation class, attaches its root to that parent
 * and exposes the three id'd views. A later bind on the same root returns that same object, and
 * the first binding waits until the main looper idles. Binding a view built in code throws.
 */
package com.garrilix.feed.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.garrilix.feed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FragmentTestBindingTest {
    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())

    @Test
    fun inflateThroughTheAppMapperFindsTheViewsAndBindsOnce() {
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        // Passing true as attachToParent adds the inflated root to parent, so it becomes child 0.
        val binding = DataBindingUtil.inflate<FragmentTestBinding>(inflater, R.layout.fragment_test, parent, true)
        assertTrue(binding is FragmentTestBindingImpl)
        assertSame(parent.getChildAt(0), binding.root)
        assertEquals(R.id.ipEdt, binding.ipEdt.id)
        assertEquals(R.id.devEnvTv, binding.devEnvTv.id)
        assertEquals(R.id.switchTv, binding.switchTv.id)
        // the root's layout tag gave way to the binding, which bind() finds again instead of making another
        assertNull(binding.root.tag)
        // bind looks up the binding already stored on the root rather than building a second one,
        // so the identity check holds.
        assertSame(binding, DataBindingUtil.bind<FragmentTestBinding>(binding.root))
        // The initial executePendingBindings is posted, so it is still pending straight after
        // inflation; idling the main looper runs it.
        assertTrue(binding.hasPendingBindings())
        ShadowLooper.idleMainLooper()
        assertFalse(binding.hasPendingBindings())
    }

    @Test(expected = IllegalArgumentException::class)
    fun aViewOfAPlainLayoutIsNoBinding() {
        // A FrameLayout made in code carries no layout tag, so bind cannot match it to a layout
        // and throws IllegalArgumentException.
        DataBindingUtil.bind<FragmentTestBinding>(FrameLayout(ApplicationProvider.getApplicationContext()))
    }
}
