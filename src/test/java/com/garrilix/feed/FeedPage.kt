package com.garrilix.feed

import android.os.Looper
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.feed.ui.FeedMainWebActivity
import com.garrilix.feed.ui.fragment.FeedWebFragment
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.LoopbackBackend
import unnamed.LiveDataHolder
import java.time.Duration

/** A feed page in the single-page shell, its registered "android" bridge, and the page's last answer. */
class FeedPage(config: AppConfigBean = AppConfigBean()) {
    val shell: FeedMainWebActivity = Robolectric.buildActivity(FeedMainWebActivity::class.java).setup().get()
    val page: FeedWebFragment

    init {
        LiveDataHolder.appConfigLiveData.value = config.apply { feed_web_url = LoopbackBackend.start() + "feed/" }
        shadowOf(Looper.getMainLooper()).idle()
        page = shell.supportFragmentManager.fragments.filterIsInstance<FeedWebFragment>().single()
    }

    val android get() = shadowOf(page.mDatabind.jlWebView).getJavascriptInterface("android") as FeedJsInteraction
    val answer get() = shadowOf(page.mDatabind.jlWebView).lastLoadedUrl ?: ""

    companion object {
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
