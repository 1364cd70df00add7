/*
 * Exercises the feed page inside FeedMainWebActivity by calling its "android" and "AD" bridges
 * directly, as the page's script would. Setup saves a config naming the page, one home tab and the
 * ad switches, builds the activity, publishes the config and keeps the web fragment's shadow web
 * view. Answers to the page are read from that view's last loaded javascript: URL. Other effects
 * are read from started intents, the shadow ContentResolver's recorded inserts and output streams,
 * toasts, and the dialog fragment's state. album() must run before a save, because it fixes the id
 * and stream the next insert writes to.
 */
package com.garrilix.feed

import android.Manifest
import android.app.Application
import android.content.ContentUris
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bytedance.sdk.openadsdk.StandIn
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.TabBean
import com.garrilix.feed.dialog.CommonWebDialogFragment
import com.garrilix.feed.ui.FeedMainWebActivity
import com.garrilix.feed.ui.fragment.FeedWebFragment
import com.garrilix.app.splash.Launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import server.LoopbackBackend
import unnamed.AdConfig
import unnamed.AdIdConfig
import unnamed.AppConfigStore
import unnamed.AppContextHolder
import unnamed.ChannelConfig
import unnamed.ImageHelper
import unnamed.LiveDataHolder
import unnamed.SpHelper
import unnamed.TabFragments
import java.io.ByteArrayOutputStream
import java.io.File

/** The feed page in the single-page shell, its "android" and "AD" bridges called as the page would, the web dialog. */
@RunWith(RobolectricTestRunner::class)
class FeedWebPageTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Base URL of the loopback server; every page URL below is built on it.
     */
    private val host = LoopbackBackend.start()
    private val config = AppConfigBean().apply {
        feed_web_url = host + "feed/index.html"
        tab_list = listOf(TabBean(18, "首页", host + "feed/home.html"))
        ad_switch = 1; reward_gold_ad_switch = 0; ad_cqp_switch = 1; ad_qbsp_switch = 1; ad_xxl_switch = 1
    }
    private lateinit var shell: FeedMainWebActivity
    private lateinit var page: FeedWebFragment
    private lateinit var web: ShadowWebView

    @Before
    fun openThePage() {
        AppConfigStore.init(app)
        AppConfigStore.saveConfig(config)
        shell = Robolectric.buildActivity(FeedMainWebActivity::class.java).setup().get()
        LiveDataHolder.appConfigLiveData.value = config
        idle()
        // The web fragment is the one placed in web_container by the shell.
        page = shell.supportFragmentManager.findFragmentById(R.id.web_container) as FeedWebFragment
        web = shadowOf(page.mDatabind.jlWebView)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) = Launch.runUntil("the condition", 10, done)

    /**
     * Both bridges are looked up on each access rather than cached.
     */
    private val android get() = web.getJavascriptInterface("android") as FeedJsInteraction
    private val ad get() = web.getJavascriptInterface("AD") as FeedAdJsInteraction

    @Test
    fun pageBridgeOpensPagesMeasuresAndClearsTheCacheAndCloses() {
        assertEquals(host + "feed/index.html", web.lastLoadedUrl)
        android.openNewPage(host + "feed/rules.html", "规则")
        idle()
        // openNewPage starts an activity, and building BaseReplaceFragmentActivity from that
        // intent shows which fragment and URL it carries.
        val intent = shadowOf(shell).nextStartedActivity
        val next = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup().get()
        val newPage = next.supportFragmentManager.findFragmentById(com.garrilix.common.R.id.content) as FeedWebFragment
        assertEquals(host + "feed/rules.html", shadowOf(newPage.mDatabind.jlWebView).lastLoadedUrl)
        assertEquals(View.VISIBLE, newPage.mDatabind.layoutTitle.visibility)

        // Writing 2048 bytes under the cache directory is what makes the size read "2.0KB"; after
        // clearing it reads "0B".
        File(app.cacheDir, "page/img.bin").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(2048))
        assertEquals("2.0KB", android.getAppCache())
        android.clearAppCache()
        assertEquals("0B", android.getAppCache())

        // A start count of 1 is what the first-entry check reports as true.
        SpHelper.putInt("start_app_count", 1)
        assertTrue(android.isFirstEnterApp())
        android.close()
        idle()
        assertTrue(shell.isFinishing)
    }

    /**
     * Every insert the shadow ContentResolver has recorded, in order.
     */
    private val inserts get() = shadowOf(app.contentResolver).insertStatements
    private val toast get() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.stv_msg)

    /** The album's next item (id 1 of [uri]), its bytes written into the returned sink. */
    private fun album(uri: Uri) = ByteArrayOutputStream().also { sink ->
        shadowOf(app.contentResolver).setNextDatabaseIdForInserts(1)
        shadowOf(app.contentResolver).registerOutputStreamSupplier(ContentUris.withAppendedId(uri, 1)) { sink }
    }

    /** savePhoto's chunks pass the permission gate (FeedWebSaveImageCall) before the album; a refusal reaches the page too, undecodable data a toast. */
    @Test
    fun savedPhotoGoesThroughThePermissionGateAndAnswersThePage() {
        val png = ImageHelper.toBase64(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        // The Base64 text is split after 20 characters, so decoding only works if the chunks are
        // joined first.
        android.savePhoto(arrayOf(png.take(20), png.drop(20)))
        idle()
        val request = shadowOf(shell).lastRequestedPermission
        // The permission request is answered as denied, and the page is told false.
        shell.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idleUntil { web.lastLoadedUrl == "javascript:savePhotoResult('false')" }

        val sink = album(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // With the permission already granted, no request is made this time.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        android.savePhoto(arrayOf(png))
        idleUntil { web.lastLoadedUrl == "javascript:savePhotoResult('true')" }
        // Exactly one insert has happened so far, and it targets the Pictures directory.
        assertEquals(Environment.DIRECTORY_PICTURES, inserts.single().contentValues.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        // The red 4×4 PNG decoded from the bytes written to the album stream shows the image
        // round-tripped intact.
        assertEquals(Color.RED, BitmapFactory.decodeByteArray(sink.toByteArray(), 0, sink.size()).getPixel(3, 3))

        // Cleared so the toast checked below comes from this save.
        ShadowToast.reset()
        android.savePhoto(arrayOf("%%% not base64"))
        idle()
        // the centred dark toast of ToastUtil
        assertEquals("图片保存失败", toast!!.text.toString())
        assertEquals(Color.WHITE, toast!!.currentTextColor)
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().gravity)
        // Undecodable data adds no insert, so the count stays at the one from the successful save.
        assertEquals(1, inserts.size)
        // The previous answer was 'true', so this shows a fresh false answer reached the page.
        assertEquals("javascript:savePhotoResult('false')", web.lastLoadedUrl)
    }

    /** saveVideo's chunks go into the album under DCIM/<package>, answered by saveVideoResult; undecodable data answers false. */
    @Test
    fun savedVideoGoesToTheAlbumAndAnswersThePage() {
        val sink = album(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        val video = Base64.encodeToString(byteArrayOf(1, 2, 3, 4, 5, 6), Base64.NO_WRAP)
        // The chunks are split after 4 characters and must be joined before decoding.
        android.saveVideo(arrayOf(video.take(4), video.drop(4)))
        idleUntil { web.lastLoadedUrl == "javascript:saveVideoResult('true')" }
        val insert = inserts.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals(Environment.DIRECTORY_DCIM + "/" + app.packageName, insert.contentValues.getAsString(MediaStore.Video.Media.RELATIVE_PATH))
        // The stream receives exactly the six decoded bytes.
        assertEquals(listOf<Byte>(1, 2, 3, 4, 5, 6), sink.toByteArray().toList())

        android.saveVideo(arrayOf("%%% not base64"))
        idleUntil { web.lastLoadedUrl == "javascript:saveVideoResult('false')" }
    }

    @Test
    fun webDialogShowsItsPageWithTheBridgesAndClosesFromThePage() {
        android.openModel(host + "feed/dialog.html")
        idle()
        val dialog = shell.supportFragmentManager.fragments.filterIsInstance<CommonWebDialogFragment>().single()
        val dialogWeb = shadowOf(dialog.webView!!)
        assertEquals(host + "feed/dialog.html", dialogWeb.lastLoadedUrl)
        // The dialog's web view carries the AD bridge too, not only the page's.
        assertTrue(dialogWeb.getJavascriptInterface("AD") is FeedAdJsInteraction)
        (dialogWeb.getJavascriptInterface("android") as FeedJsInteraction).closeWebDialog()
        idle()
        assertFalse(dialog.isAdded)
        // The main page is told through closeDialog() that the dialog closed.
        assertEquals("javascript:closeDialog()", web.lastLoadedUrl)
        // the closed dialog's web view is destroyed and let go, and the companion no longer holds the dialog
        assertTrue(dialogWeb.wasDestroyCalled())
        assertNull(dialog.webView)
        // Reads the private static "instance" field through reflection.
        assertNull(CommonWebDialogFragment::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null))
    }

    @Test
    fun adBridgeAnswersThePageAndTheSmallFeedAdStaysOnAPageOutsideTheTabs() {
        StandIn.reset()
        AdIdConfig.apply { rewardAdId = "reward"; nativeAdId = "native"; interstitialfullAdId = "inter"; mixInterFullAdId = "mixInter" }
        var started = 0
        // The init callback stores the status code, and the test waits below until it reports 1.
        AppContextHolder.init(app, AdConfig("5001", "app", "u1", "ch", ChannelConfig()), "app", "", { code, _, _ -> started = code }, false)
        idleUntil { started == 1 }
        // Each bridge call is paired with the JavaScript function its answer must call.
        listOf<Pair<() -> Unit, String>>(
            { ad.showRewardAd("激励", "") } to "showRewardAdResult", { ad.showCpAd("插屏", "") } to "showCpAdResult",
            { ad.showKpBiddingAd("全屏", "") } to "showKpBiddingAdResult",
            { ad.showRewardBiddingAd("竞价", "") } to "showRewardBiddingAdResult",
        ).forEach { (call, answer) ->
            call()
            idleUntil { web.lastLoadedUrl == "javascript:$answer()" }
            // Loading a blank page between calls keeps the next wait from being satisfied by the
            // previous answer.
            page.mDatabind.jlWebView.loadUrl("about:blank")
        }

        // A tab shell's pages are listed, but this page is not one of them (slip 2).
        TabFragments.buildTabs(config.tab_list)
        ad.insertSmallFeedAD(0, 40, 0, 0, "小信息流", "18")
        // The small feed ad is placed in this page's ad container, although the page is not among
        // the tabs built above.
        idleUntil { page.mDatabind.flAdContainer.childCount == 1 }
    }

    @Test
    fun backAsksAPayPageToStayThenGoesBackInThePageThenExitsOnTheSecondPress() {
        // Reporting a pay page as finished makes the next back press call showRetentionPopup
        // instead of leaving.
        web.webViewClient.onPageFinished(page.mDatabind.jlWebView, host + "pay/index.html")
        shell.onBackPressed()
        assertEquals("javascript:showRetentionPopup()", web.lastLoadedUrl)
        web.webViewClient.onPageFinished(page.mDatabind.jlWebView, host + "feed/index.html")
        // While the web view has history, back goes back inside the page.
        web.setCanGoBack(true)
        shell.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        web.setCanGoBack(false)
        shell.onBackPressed()
        // The first press with no history left does not finish the shell; the second one does.
        assertFalse(shell.isFinishing)
        shell.onBackPressed()
        assertTrue(shell.isFinishing)
    }
}
