/*
 * Opens FeedMainActivity on a config whose only tab is a money page served by LoopbackBackend, and
 * keeps the one FeedWebFragment it shows. The config is saved before the activity is built and
 * pushed to LiveData afterwards, with one looper pass before the fragment is looked up. android
 * and answer read the fragment's shadow web view on every access, so they always reflect its
 * current state. idleUntil lets tests wait on the page with a labelled failure.
 */
package com.garrilix.feed

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.TabBean
import com.garrilix.feed.ui.FeedMainActivity
import com.garrilix.feed.ui.fragment.FeedWebFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.LoopbackBackend
import unnamed.AppConfigStore
import unnamed.LiveDataHolder
import java.time.Duration

/** The feed page the launcher shell shows (one money tab), its registered "android" bridge, and the page's last answer. */
class FeedPage(config: AppConfigBean = AppConfigBean()) {
    val shell: FeedMainActivity
    val page: FeedWebFragment

    init {
        // Replaces any tab list the caller's config already had.
        config.tab_list = listOf(TabBean(39, "赚钱", LoopbackBackend.start() + "feed/money.html"))
        AppConfigStore.init(ApplicationProvider.getApplicationContext())
        AppConfigStore.saveConfig(config)
        shell = Robolectric.buildActivity(FeedMainActivity::class.java).setup().get()
        LiveDataHolder.appConfigLiveData.value = config
        shadowOf(Looper.getMainLooper()).idle()
        // single() throws unless exactly one FeedWebFragment is attached.
        page = shell.supportFragmentManager.fragments.filterIsInstance<FeedWebFragment>().single()
    }

    val android get() = shadowOf(page.mDatabind.jlWebView).getJavascriptInterface("android") as FeedJsInteraction
    /**
     * The page receives answers as javascript: URLs, so the last loaded URL holds the latest one,
     * or "" when nothing has loaded.
     */
    val answer get() = shadowOf(page.mDatabind.jlWebView).lastLoadedUrl ?: ""

    companion object {
        /**
         * Checks the condition before idling, so nothing runs when it already holds; otherwise it
         * steps the looper 100 ms at a time and fails with [what] after about 10 seconds.
         */
        fun idleUntil(what: String, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(10)
            }
            assertTrue(what, done())
        }
    }
}
