/*
 * Runs each kind of ad through AdFacade and AdHelper, the wrapper managers and the ad SDK's
 * StandIn class. It checks the callbacks, views, dialogs, started activities, caches and ad
 * reports that reach the loopback backend. setUp resets StandIn, stores a config with the ad
 * switches set, points NetInit at the backend and empties the three ad caches. It then gives each
 * ad slot its own id and starts the SDK through AppContextHolder, waiting for code 1. Tests steer
 * StandIn's fields, such as ecpm, loadErrorCode, skipVideo, clickVideo, noReward and express, and
 * record callbacks in Result or Native.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.openadsdk.StandIn
import com.garrilix.ad.R
import com.garrilix.app.splash.Launch
import com.garrilix.common.ad.report.AdCallbackReport
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.config.AppConstants
import com.garrilix.common.net.NetInit
import com.garrilix.wrapper.ad.bidding.splashPage.SplashAdActivity
import com.garrilix.wrapper.ad.bidding.sri.SplashBiddingActivity
import com.garrilix.wrapper.ad.interstitialfull.JlInterstitialFullMgr
import com.garrilix.wrapper.ad.reward.JlRewardAdMgr
import com.garrilix.wrapper.ad.splash.JlSplashMgr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.LoopbackBackend
import java.time.Duration

/** Each ad kind from AdFacade / AdHelper through the wrapper to the SDK stand-in and back. */
@RunWith(RobolectricTestRunner::class)
class AdFacadeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout
    /**
     * Result and Native collect the callbacks the tests assert on, and both are fresh for each
     * test.
     */
    private val result = Result()
    private val native = Native()
    /**
     * reward_gold_ad_switch is 0 here and the other ad switches are 1.
     * switchesOffGiveSuccessWithoutAnAd saves a different config with reward_gold_ad_switch 1 and
     * ad_cqp_switch 0.
     */
    private val config = AppConfigBean().apply {
        ad_switch = 1; reward_gold_ad_switch = 0; ad_cqp_switch = 1; ad_qbsp_switch = 1; ad_xxl_switch = 1; useRewardSdkCache = true
    }

    /**
     * Records callback names in the order they arrive, and whether every one arrived on the main
     * thread.
     */
    open class Events {
        val events = mutableListOf<String>()
        /**
         * Stays true only while every add so far ran on the main looper, and a single call from
         * another thread makes it false for good.
         */
        var onMainThread = true
        fun add(e: String) {
            onMainThread = onMainThread && Looper.myLooper() == Looper.getMainLooper()
            // The list is locked because callbacks may come from other threads, and has reads it
            // under the same lock.
            synchronized(events) { events += e }
        }

        fun has(e: String) = synchronized(events) { e in events }
    }

    /**
     * Formats each ResultCallback call as show:id, success:id or fail:code:msg. The tests expect
     * the id to follow StandIn's ecpm: 10 by default, 20 or 30 where a test sets it.
     */
    class Result : Events(), AdHelper.ResultCallback {
        override fun onAdShow(adId: String?) = add("show:$adId")
        override fun onFail(code: Int, msg: String) = add("fail:$code:$msg")
        override fun onSuccess(adId: String?) = add("success:$adId")
    }

    /**
     * One object serves as both the reward and the native listener. Both onAdShowed overloads
     * record "showed", and failures keep only the code.
     */
    class Native : Events(), AdHelper.RewardAdListener, AdHelper.NativeAdListener {
        override fun onFail(code: Int, msg: String?) = add("fail:$code")
        override fun onAdShowed(ad: NativeAdPresenter?) = add("showed")
        override fun onAdShowed(ad: BannerAdPresenter?) = add("showed")
        override fun onAdClosed() = add("closed")
    }

    @Before
    fun setUp() {
        // StandIn's flags and ecpm map are reset so each test starts from the default behaviour.
        StandIn.reset()
        AppConfigStore.init(app)
        AppConfigStore.saveConfig(config)
        // Empty token and user id, with requests going to the loopback backend. Its log is cleared
        // right after, so init traffic does not count as reports.
        NetInit.init(app, AppConstants.auto_appId, "official", LoopbackBackend.start(), object : NetConfig {
            override fun getToken() = ""
            override fun getUserId() = ""
        }, false)
        LoopbackBackend.requests.clear()
        // These caches live across tests and several tests assert their sizes, so they are emptied
        // here.
        JlSplashMgr.adCache.clear()
        JlRewardAdMgr.adCache.clear()
        JlInterstitialFullMgr.getCache().clear()
        // Each slot gets a distinct id, so StandIn's per-id ecpm and the cache keys can tell them
        // apart.
        AdIdConfig.apply {
            splashAdId = "splash"; rewardAdId = "reward"; strictRewardAdId = "strict"; extraRewardAdId = "extra"
            nativeAdId = "native"; interstitialfullAdId = "inter"; sequenceInterFullAdId = "seqInter"
            mixRewardAdId = "mixReward"; mixInterFullAdId = "mixInter"
        }
        var started = 0
        // Keeps the first argument of the init callback, and setUp waits until it is 1.
        AppContextHolder.init(app, AdConfig("5001", "app", "u1", "ch", ChannelConfig()), "app", "", { code, _, _ ->
            started = code
        }, false)
        // The container becomes the content view, so its parent is the content frame that the
        // reward test watches.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
        idleUntil { started == 1 }
    }

    @After
    fun reset() = Launch.reset()

    /**
     * Idles the main looper and sleeps 5 ms between checks, so that work on other threads can post
     * back. After ten seconds it fails and lists the events recorded so far.
     */
    private fun idleUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("condition not met; events ${result.events}", cond())
    }

    /**
     * Advances the main looper by four seconds, after which the tests expect the splash countdown
     * to have ended.
     */
    private fun countdown() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

    /** The (event, ad type, scene) of each ad report the backend received. */
    private fun reports() = synchronized(LoopbackBackend.requests) {
        LoopbackBackend.requests.filter { it.path == "ad/report" }
            .map { "${it.params["ad_event"]} ${it.params["ad_type"]} ${it.params["scene"]}" }
            .sorted() // each report is posted on its own network thread: arrival order varies
    }

    /**
     * peek leaves the intent queued, so nextStartedActivity takes that same one. Its class must be
     * type, and it is built through create, start and resume.
     */
    private fun <T : Activity> startedActivity(type: Class<T>, from: Activity = activity): T {
        var intent: Intent? = null
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun splashInContainerShowsThenSucceedsOnCloseReportsAndCachesTheNext() {
        // The splash is drawn into the container as one child, and it succeeds only after the
        // countdown.
        AdHelper.showSplashAdInContainer(activity, "开屏", container, result)
        idleUntil { result.has("show:10") }
        assertEquals(1, container.childCount)
        countdown()
        assertTrue(result.has("success:10"))
        // Events 1 and 3 are reported, with the ad type and the scene name, but no event 2; event
        // 2 appears only in the click tests.
        idleUntil { reports().size == 2 }
        assertEquals(listOf("1 开屏 开屏", "3 开屏 开屏"), reports())
        // After the show, one more splash ad is cached under the splash id.
        assertEquals(1, JlSplashMgr.adCache["splash"]!!.size)
    }

    @Test
    fun splashActivityShowsTheAdAndClosesWithSuccess() {
        // This path starts SplashAdActivity instead of drawing into a container, and the activity
        // finishes with success after the countdown.
        AdFacade.showSplashAd(activity, "解锁弹窗", result)
        val page = startedActivity(SplashAdActivity::class.java)
        idleUntil { result.has("show:10") }
        countdown()
        assertTrue(result.has("success:10"))
        assertTrue(page.isFinishing)
        idleUntil { reports().size == 2 }
        assertEquals(listOf("1 开屏 解锁弹窗", "3 开屏 解锁弹窗"), reports())
    }

    @Test
    fun rewardVideoShowsBehindTheLoadingDialogAndRewards() {
        // video_text_tips_switch 1 turns the tip text on, which is then read from views added to
        // the content frame.
        AppConfigStore.saveConfig(config.apply { video_text_tips_switch = 1 })
        ActivityTracker.instance.add(activity)
        // Collects the tip_tv text of any view added beside the container.
        val tips = mutableListOf<String>()
        (container.parent as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(p: View, c: View) {
                c.findViewById<TextView>(R.id.tip_tv)?.let { tips += it.text.toString() }
            }

            override fun onChildViewRemoved(p: View, c: View) {}
        })
        // Mode 0 with a tip containing <br>, which the added tip view is expected to show as a
        // line break.
        AdFacade.showVideoAd(activity, "激励", "素材<br>请勿关闭", 0, result)
        val dialog = ShadowDialog.getLatestDialog()
        // A LoadingDialog shows while the ad loads and is dismissed by the time the video has
        // rewarded.
        assertTrue(dialog is LoadingDialog && dialog.isShowing)
        idleUntil { result.has("success:10") }
        assertEquals(listOf("show:10", "success:10"), result.events)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("素材\n请勿关闭"), tips)
        ActivityTracker.instance.remove(activity)
        idleUntil { reports().size == 2 }
        assertEquals(listOf("1 激励视频 激励", "3 激励视频 激励"), reports())
    }

    @Test
    fun strictRewardVideoFailsOnSkipOrRejectedRewardButNotOnClick() {
        // Mode 2: a skipped video fails with code 0 and an empty message, and never succeeds.
        StandIn.skipVideo = true
        AdFacade.showVideoAd(activity, "严格", "", 2, result)
        idleUntil { result.has("fail:0:") }
        assertFalse(result.events.any { it.startsWith("success") })

        val clicked = Result()
        StandIn.skipVideo = false
        // In mode 2 a click alone does not fail the video.
        StandIn.clickVideo = true
        AdFacade.showVideoAd(activity, "严格", "", 2, clicked)
        idleUntil { clicked.has("success:10") }
        assertFalse(clicked.events.any { it.startsWith("fail") })

        val rejected = Result()
        StandIn.clickVideo = false
        // A rejected reward fails the same way a skip does.
        StandIn.noReward = true
        AdFacade.showVideoAd(activity, "严格", "", 2, rejected)
        idleUntil { rejected.has("fail:0:") }
        assertFalse(rejected.events.any { it.startsWith("success") })
    }

    @Test
    fun extraRewardVideoRewardsAndLoadFailureIsPassedOn() {
        // Mode 1 rewards with success:10.
        AdFacade.showVideoAd(activity, "额外", "", 1, result)
        idleUntil { result.has("success:10") }

        val failed = Result()
        // A load error hands its code and StandIn's message through unchanged, and the loading
        // dialog ends up dismissed.
        StandIn.loadErrorCode = 40018
        AdFacade.showVideoAd(activity, "额外", "", 1, failed)
        idleUntil { failed.events.isNotEmpty() }
        assertEquals(listOf("fail:40018:stand-in load error"), failed.events)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun switchesOffGiveSuccessWithoutAnAd() {
        // With these switches, the video and the interstitial answer success:0 at once without an
        // ad, and the banner container is hidden.
        AppConfigStore.saveConfig(AppConfigBean().apply { ad_switch = 1; reward_gold_ad_switch = 1; ad_cqp_switch = 0 })
        AdFacade.showVideoAd(activity, "激励", "", 0, result)
        AdFacade.loadAd(activity, "插屏", result)
        AdFacade.showBannerAd(activity, container, "横幅", native)
        assertEquals(listOf("success:0", "success:0"), result.events)
        assertEquals(FrameLayout.GONE, container.visibility)
    }

    @Test
    fun interstitialShowsAndSucceedsOnCompletion() {
        AdFacade.loadAd(activity, "插屏", result)
        idleUntil { result.has("success:10") }
        assertEquals(listOf("show:10", "success:10"), result.events)
        idleUntil { reports().size == 2 }
        assertEquals(listOf("1 插全屏广告 插屏", "3 插全屏广告 插屏"), reports())
    }

    @Test
    fun rewardInterstitialBiddingShowsTheHigherEcpmAndFailsOnTheMainThread() {
        // Reward at ecpm 5 against seqInter at 20: the interstitial wins and reports under the
        // scene prefixed 激励视频-.
        StandIn.ecpm["reward"] = "5"
        StandIn.ecpm["seqInter"] = "20"
        AdFacade.showInterstitialAd(activity, "提现", true, result)
        idleUntil { result.has("success:20") }
        assertEquals(listOf("show:20", "success:20"), result.events)
        idleUntil { reports().size == 2 }
        assertEquals(listOf("1 插全屏广告 激励视频-提现", "3 插全屏广告 激励视频-提现"), reports())

        val rewardWins = Result()
        // With the reward at 30, it outbids the interstitial at 20.
        StandIn.ecpm["reward"] = "30"
        AdFacade.showInterstitialAd(activity, "提现", true, rewardWins)
        idleUntil { rewardWins.has("success:30") }
        assertEquals(listOf("show:30", "success:30"), rewardWins.events)

        val failed = Result()
        // Both loads fail, giving code -1 with a fixed message. Like the successful calls above,
        // the callback must run on the main thread.
        StandIn.loadErrorCode = 500
        AdFacade.showInterstitialAd(activity, "提现", true, failed)
        idleUntil { failed.events.isNotEmpty() }
        assertEquals(listOf("fail:-1:找不到广告展示或者所有广告位不对"), failed.events)
        assertTrue(failed.onMainThread && result.onMainThread)
    }

    @Test
    fun splashRewardInterstitialBiddingShowsTheWinningSplashAndPutsTheLosersBack() {
        // The splash at ecpm 30 wins the mix, and the losing reward and interstitial are put back
        // into their caches, one each.
        StandIn.ecpm["splash"] = "30"
        AdFacade.showFullScreenAd(activity, "混竞", result)
        // The loading dialog shown first is dismissed once the winning splash shows in
        // SplashBiddingActivity.
        val loading = ShadowDialog.getLatestDialog()
        val page = startedActivity(SplashBiddingActivity::class.java)
        idleUntil { result.has("show:30") }
        assertFalse(loading.isShowing)
        countdown()
        assertTrue(result.has("success:30"))
        assertTrue(page.isFinishing)
        assertEquals(1, JlRewardAdMgr.adCache["mixReward"]!!.size)
        assertEquals(1, JlInterstitialFullMgr.getCache()["mixInter"]!!.size)
        idleUntil { reports().size == 2 }
        assertEquals(listOf("1 开屏 混竞", "3 开屏 混竞"), reports())

        // The next splash wins again; a tap on it is a click, then it closes.
        val clicked = Result()
        // Cleared so that the report count starts from this second show.
        LoopbackBackend.requests.clear()
        AdFacade.showFullScreenAd(activity, "混竞", clicked)
        val next = startedActivity(SplashBiddingActivity::class.java)
        idleUntil { clicked.has("show:30") }
        // The ad view is the container's first child. Clicking it reports event 2 and closes the
        // screen with success at once, without a countdown.
        next.adContainer.getChildAt(0).performClick()
        assertEquals(listOf("show:30", "success:30"), clicked.events)
        assertTrue(next.isFinishing)
        idleUntil { reports().size == 3 }
        assertEquals(listOf("1 开屏 混竞", "2 开屏 混竞", "3 开屏 混竞"), reports())

        // Recreated (e.g. turned), the screen has no ad left and closes instead of staying blank.
        assertTrue(Robolectric.buildActivity(SplashBiddingActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun splashRewardInterstitialBiddingReportsTheWinningRewardsShowClickAndClose() {
        // With no ecpm set, the reward video wins the mix, and clickVideo adds an event-2 report
        // between show and close.
        StandIn.clickVideo = true
        AdFacade.showFullScreenAd(activity, "混竞", result)
        idleUntil { result.has("success:10") }
        assertEquals(listOf("show:10", "success:10"), result.events)
        idleUntil { reports().size == 3 }
        assertEquals(listOf("1 激励视频 混竞", "2 激励视频 混竞", "3 激励视频 混竞"), reports())
    }

    @Test
    fun nativeBannerIsShownInTheContainerAndClosedByDislike() {
        // The dislike button removes the banner's view and calls onAdClosed. Only the show report,
        // event 1, is sent.
        AdFacade.showBannerAd(activity, container, "横幅", native)
        idleUntil { native.has("showed") }
        assertEquals("Stand-in ad", container.findViewById<TextView>(R.id.tv_listitem_ad_title).text)
        container.findViewById<View>(R.id.iv_listitem_dislike).performClick()
        assertEquals(listOf("showed", "closed"), native.events)
        assertEquals(0, container.childCount)
        idleUntil { reports().size == 1 }
        assertEquals(listOf("1 信息流 横幅"), reports())
    }

    @Test
    fun smallFeedAdIsShownSelfRenderedAndExpress() {
        // Without a listener, the self-rendered layout with feedAdTitleTv fills the container.
        AdFacade.showSmallFeedAd(activity, container, "小信息流")
        idleUntil { container.findViewById<TextView>(R.id.feedAdTitleTv) != null }
        assertEquals("Stand-in ad", container.findViewById<TextView>(R.id.feedAdTitleTv).text)

        // An express ad arrives as a view that the container wraps in a FrameLayout, whose first
        // child is a TextView reading AD.
        StandIn.express = true
        AdFacade.showSmallFeedAd(activity, container, "小信息流", native)
        idleUntil { native.has("showed") }
        val express = (container.getChildAt(0) as FrameLayout).getChildAt(0) as TextView
        assertEquals("AD", express.text)
    }

    @Test
    fun adsLoadedButNotYetShownHaveNoShownEcpmAndAreStillCachedAndShown() {
        // With no shown ecpm, each wait below must still be met: the cached reward and splash ads,
        // the banner and the small feed.
        StandIn.noShowEcpm = true
        // Each cache and the native shows log the loaded ad before it is shown.
        AdFacade.showRewardVideo(activity, "reward")
        // Between them these three calls leave one ad in the reward cache and one in the splash
        // cache.
        AdHelper.loadSplash(activity)
        AdFacade.initSdk(activity)
        idleUntil { JlRewardAdMgr.adCache["reward"]?.size == 1 && JlSplashMgr.adCache["splash"]?.size == 1 }
        AdFacade.showBannerAd(activity, container, "横幅", native)
        idleUntil { native.has("showed") }
        AdFacade.showSmallFeedAd(activity, container, "小信息流")
        idleUntil { container.findViewById<TextView>(R.id.feedAdTitleTv) != null }
    }

    @Test
    fun feedLoadersRequestAgainAfterTheirRequestFailedOrSucceeded() {
        val loaded = mutableListOf<String>()
        // Both loaders take a null second argument and report into the shared list.
        val feed = FeedAdLoader("native", null).apply {
            callback = object : FeedAdLoader.FeedAdCallback {
                override fun onError(code: Int, message: String) { loaded += "feed error" }
                override fun onFeedAdLoad(ads: List<NativeAdPresenter>) { loaded += "feed ${ads.size}" }
            }
        }
        val banner = BannerNativeAd("native", null).apply {
            callback = object : BannerNativeAd.FeedAdCallback {
                override fun onError(code: Int, message: String) { loaded += "banner error" }
                override fun onFeedAdLoad(ads: List<BannerAdPresenter>) { loaded += "banner ${ads.size}" }
            }
        }
        // The first round fails with 500 and the later rounds load. Sizes 2, 4 and 6 mark the end
        // of each round, so each loader must accept a new load after either outcome.
        StandIn.loadErrorCode = 500
        for (expected in 2..6 step 2) {
            feed.load(activity)
            banner.load(activity)
            idleUntil { loaded.size == expected }
            StandIn.loadErrorCode = 0
        }
        assertEquals(listOf("feed error", "banner error", "feed 1", "banner 1", "feed 1", "banner 1"), loaded)
    }

    @Test
    fun testAdScreenButtonsDriveEachAdKind() {
        // A long press on the launcher shell's (hidden) test entry, the splash it asks for first left aside.
        val shell = Launch.launcher(app).get()
        // Drops the splash intent the shell started, so the next started activity is the test
        // screen.
        shadowOf(shell).nextStartedActivity
        // The long press on the test view starts BaseReplaceFragmentActivity from the shell.
        shell.mDatabind.test.performLongClick()
        val host = startedActivity(BaseReplaceFragmentActivity::class.java, shell)
        // The test fragment's buttons appear only after the host has been set up.
        idleUntil { host.findViewById<View>(R.id.btnFeed) != null }
        fun click(id: Int) = host.findViewById<View>(id).performClick()

        click(R.id.btnFeed)
        idleUntil { host.findViewById<FrameLayout>(R.id.adContainer).childCount == 1 }
        click(R.id.btnRewardAd)
        // Each button is confirmed by its report, matched on event, type and scene.
        idleUntil { "3 激励视频 测试激励视屏" in reports() }
        click(R.id.btnBiddingReward)
        idleUntil { "3 激励视频 测试混竞激励" in reports() }
        click(R.id.btnBiddingKp)
        idleUntil { "1 激励视频 测试混竞开屏" in reports() }
        click(R.id.btnKp)
        // The splash button starts SplashAdActivity from the host.
        startedActivity(SplashAdActivity::class.java, host)
    }

    @Test
    fun adnNamesResolveBySdkNameAdnIdOrCustomAdapter() {
        // A name resolves from the SDK name or adn id given first, or from the custom adapter
        // given second, and is empty when neither matches.
        assertEquals("穿山甲", AdCallbackReport.resolveAdnName("pangle", null))
        assertEquals("快手", AdCallbackReport.resolveAdnName("891", null))
        assertEquals("百度", AdCallbackReport.resolveAdnName(null, "ADbd"))
        assertEquals("", AdCallbackReport.resolveAdnName("other", "other"))
    }
}
