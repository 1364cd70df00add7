/*
 * Drives the feed's tabbed shell and its single-page shell under Robolectric against a loopback
 * backend whose base address prefixes every tab URL. The tab test saves a config before start-up,
 * then posts the same config through LiveDataHolder and idles, so both build paths run. It then
 * checks the menu, the pager pages, selection by menu and by a page's JavaScript bridge, and a
 * two-press back exit. A second test recreates the shell to check event bus registration, and a
 * third goes through the launcher entries and the splash. Launch.reset runs after every test.
 */
package com.garrilix.feed.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.garrilix.app.JlApplication
import com.garrilix.app.splash.Launch
import com.garrilix.app.splash.SplashActivity
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.TabBean
import com.garrilix.feed.FeedJsInteraction
import com.garrilix.feed.R
import com.garrilix.feed.ui.fragment.FeedWebFragment
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LoopbackBackend
import unnamed.AppConfigStore
import unnamed.AppSwitchConfig
import unnamed.LiveDataHolder
import unnamed.TabFragments

@RunWith(RobolectricTestRunner::class)
class FeedMainActivityTest {
    /**
     * Each test instance starts the loopback backend and keeps its base address for building and
     * comparing tab URLs.
     */
    private val host = LoopbackBackend.start()
    /**
     * Four tabs are configured but only ids 18, 39 and 7 end up in the menu and the pager; the tab
     * with id 99 is left out.
     */
    private val config = AppConfigBean().apply {
        tab_list = listOf(TabBean(18, "首页", host + "feed/home.html"), TabBean(39, "赚钱", host + "feed/money.html"),
            TabBean(7, "我的", host + "feed/mine.html"), TabBean(99, "未知", host + "feed/other.html"))
    }

    /**
     * Reads the shadow web view's last loaded URL, which is either the page load or the latest
     * javascript: call.
     */
    private fun FeedWebFragment.lastUrl() = shadowOf(mDatabind.jlWebView).lastLoadedUrl

    /** A stored config builds the tabs in initView; the config's emission builds them again (slip 1). */
    @Test
    fun tabsFromTheConfigSwitchByMenuAndByThePageAndBackTwiceExits() {
        // The store is initialised and filled before setup so that initView already finds a saved
        // config.
        AppConfigStore.init(ApplicationProvider.getApplicationContext<Application>())
        AppConfigStore.saveConfig(config)
        val shell = Robolectric.buildActivity(FeedMainActivity::class.java).setup().get()
        // Setting the value on the main thread and idling delivers the emission to the activity's
        // observer, which builds the tabs a second time.
        LiveDataHolder.appConfigLiveData.value = config
        shadowOf(Looper.getMainLooper()).idle()
        val views = shell.mDatabind
        val menu = views.navigationView.menu
        assertEquals(listOf("首页", "赚钱", "我的"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // The page list is the pager's current pages, each loaded with its tab's h5_url.
        val pages = shell.supportFragmentManager.fragments.filterIsInstance<FeedWebFragment>()
        // Compared as sets, so the order the fragment manager reports does not matter, only that
        // the holder and the pager hold the same pages.
        assertEquals(pages.toSet(), TabFragments.fragments.toSet())
        assertEquals(3, TabFragments.fragments.size)
        // Page index 2 belongs to the third tab (id 7), so it loaded that tab's URL.
        assertEquals(host + "feed/mine.html", (TabFragments.fragments[2] as FeedWebFragment).lastUrl())
        val moneyItem = (views.navigationView.getChildAt(0) as BottomNavigationMenuView).getChildAt(1)
        // The second item view's first child shows the feed_tab_money string, while the menu title
        // itself is the config's name.
        assertEquals(shell.getString(R.string.feed_tab_money), (moneyItem as android.view.ViewGroup).getChildAt(0).let { (it as TextView).text })

        // Menu item ids are the tab ids, so selecting 7 moves the pager to index 2 and sends that
        // page a refresh call.
        views.navigationView.selectedItemId = 7
        assertEquals(2, views.viewPager.currentItem)
        assertEquals("javascript:refreshTabPage()", (TabFragments.fragments[2] as FeedWebFragment).lastUrl())

        // switchTab(id) from a page's "android" bridge.
        val bridge = shadowOf((TabFragments.fragments[2] as FeedWebFragment).mDatabind.jlWebView)
            .getJavascriptInterface("android") as FeedJsInteraction
        // The bridge's switchTab reaches the UI only after the main looper runs, hence the idle
        // before the pager and menu are checked.
        bridge.switchTab(39)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, views.viewPager.currentItem)
        assertEquals(39, views.navigationView.selectedItemId)

        // The first back press only arms the exit, and the second one within the same run finishes
        // the activity.
        shell.onBackPressed()
        assertFalse(shell.isFinishing)
        shell.onBackPressed()
        assertTrue(shell.isFinishing)
    }

    /** Destroyed without finish (recreated on a configuration change), the old shell leaves the event bus. */
    @Test
    fun aRecreatedShellLeavesTheEventBus() {
        AppConfigStore.init(ApplicationProvider.getApplicationContext<Application>())
        AppConfigStore.saveConfig(config)
        val screen = Robolectric.buildActivity(FeedMainActivity::class.java).setup()
        val old = screen.get()
        // recreate destroys the old instance without finishing it and creates a new one; only the
        // new instance should still be registered.
        screen.recreate()
        assertFalse(EventBus.getDefault().isRegistered(old))
        assertTrue(EventBus.getDefault().isRegistered(screen.get()))
    }

    @After
    fun reset() = Launch.reset()

    /** The single-page shell, the app's second launcher entry: it opens the splash, then shows the config's feed page. */
    @Test
    fun singlePageShellFromItsLauncherEntryShowsTheFeedPageAfterTheSplash() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Prepares the backend and agrees to the privacy terms before postInit, so start-up runs
        // as it does after consent.
        Launch.backend(app)
        AppSwitchConfig.setIsAgreePrivacy(true)
        (app as JlApplication).postInit()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val entries = app.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.name }
        // The manifest declares exactly two launcher activities, in this order.
        assertEquals(listOf(FeedMainActivity::class.java.name, FeedMainWebActivity::class.java.name), entries)

        // Starts the second launcher entry with the same launcher intent aimed at
        // FeedMainWebActivity.
        val shell = Robolectric.buildActivity(FeedMainWebActivity::class.java, launcher.setClassName(app, entries[1])).setup().get()
        // The shell's first started activity is the splash; building it from that intent lets it
        // run its start-up.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Launch.runUntil keeps running until the splash finishes; the text names the wait.
        Launch.runUntil("the splash to finish") { splash.isFinishing }
        val page = shell.supportFragmentManager.findFragmentById(R.id.web_container) as FeedWebFragment
        // After the splash, the fragment in web_container loads the config's feed index page and
        // the shell stays open.
        assertEquals(host + "feed/index.html", page.lastUrl())
        assertFalse(shell.isFinishing)
    }
}
