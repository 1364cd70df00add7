/*
 * Walks the debug screen reached from the launcher shell's test entry. It clears the stored
 * environment, opens the screen inside BaseReplaceFragmentActivity, and checks that the host field
 * starts at HostConfig.DEFAULT_HOST and that saving stores the edited host. It then checks that
 * the switch flips between the production host and the edited one while the environment label
 * follows.
 */
package com.garrilix.feed.ui.fragment

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garrilix.app.splash.Launch
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.util.HostConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfigStore
import unnamed.SpHelper

@RunWith(RobolectricTestRunner::class)
class TestFragmentTest {
    @After
    fun reset() = Launch.reset()

    @Test
    fun theDebugScreenEditsTheHostAndSwitchesTheEnvironmentBothWays() {
        AppConfigStore.init(ApplicationProvider.getApplicationContext<Application>())
        // Removing the env key means the screen starts from the default environment rather than
        // one left by an earlier test.
        SpHelper.remove("env")
        // The launcher shell's (hidden) test entry, the splash it asks for first left aside.
        val shell = Launch.launcher(ApplicationProvider.getApplicationContext()).get()
        // Discards the splash start so that the next started activity is the one the test entry
        // opens.
        shadowOf(shell).nextStartedActivity
        shell.mDatabind.test.performClick()
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(shell).nextStartedActivity).setup().get()
        // The debug fragment sits in the common content container of the replace-fragment host.
        val screen = host.supportFragmentManager.findFragmentById(com.garrilix.common.R.id.content) as TestFragment
        val views = screen.mDatabind
        assertEquals(HostConfig.DEFAULT_HOST, views.ipEdt.text.toString())

        views.ipEdt.setText("https://dev.example/")
        views.saveEdt.performClick()
        assertEquals("https://dev.example/", HostConfig.getBbzHost())

        // The switch reads back the saved test host when it returns, which is why the edited value
        // comes back on the second tap.
        views.switchTv.performClick()
        assertEquals("https://production.example/", HostConfig.getBbzHost())
        assertEquals("正式环境", views.devEnvTv.text.toString())
        // A second tap goes back to the test environment and its edited host.
        views.switchTv.performClick()
        assertEquals("https://dev.example/", HostConfig.getBbzHost())
        assertEquals("测试环境", views.devEnvTv.text.toString())
    }
}
