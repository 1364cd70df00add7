/*
 * Drives the feed page's go2CameraPage bridge call through the photo grid, the effect camera, the
 * crop screen and the upload, all under Robolectric with native graphics. Before each test, the
 * app config is fetched from the loopback backend and the feed web shell is built and given that
 * config. The shell's web view supplies the JavaScript object registered as android. Every later
 * screen is a BaseReplaceFragmentActivity started by the one before it. nextScreen polls for that
 * intent and builds it, so the tests walk forward one screen at a time. Device images come from
 * TestMediaStore files in the shell's cache directory, and uploads are counted through
 * OssEndpoints.objects.
 */
package com.garrilix.common.photo

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.net.NetInit
import com.garrilix.feed.FeedJsInteraction
import com.garrilix.feed.R
import com.garrilix.feed.ui.FeedMainWebActivity
import com.garrilix.feed.ui.fragment.FeedEffectDetailFragment
import com.garrilix.feed.ui.fragment.FeedImageCropFragment
import com.garrilix.feed.ui.fragment.FeedWebFragment
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.engine.CameraEngine
import com.garrilix.app.splash.Launch
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowWebView
import server.LoopbackBackend
import server.OssEndpoints
import unnamed.AdConfig
import unnamed.AdIdConfig
import unnamed.AppContextHolder
import unnamed.ChannelConfig
import unnamed.AppConfigStore
import unnamed.LiveDataHolder
import java.io.ByteArrayOutputStream
import java.time.Duration

/** The feed page's go2CameraPage: the photo grid of the device's images, the effect camera, crop and upload. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoSelectFragmentTest {
    /**
     * The controller is kept so the bridge test can take the shell through pause, stop and
     * destroy.
     */
    private lateinit var screen: ActivityController<FeedMainWebActivity>
    private lateinit var shell: FeedMainWebActivity
    private lateinit var web: ShadowWebView

    /**
     * Allows 15 seconds, more than runUntil's default, with a generic label in the timeout
     * message.
     */
    private fun idleUntil(done: () -> Boolean) = Launch.runUntil("the condition", 15, done)

    /** The feed page in its shell, with the backend's app config. */
    @Before
    fun openThePage() {
        // No callbacks are passed; the next line waits for the stored config instead.
        NetInit.requestAppConfig(0, null, null)
        idleUntil { AppConfigStore.getConfig() != null }
        screen = Robolectric.buildActivity(FeedMainWebActivity::class.java).setup()
        shell = screen.get()
        // The stored config is emitted into the shared LiveData and the looper is idled; only then
        // is the web container expected to hold the FeedWebFragment read below.
        LiveDataHolder.appConfigLiveData.value = AppConfigStore.getConfig()
        shadowOf(Looper.getMainLooper()).idle()
        web = shadowOf((shell.supportFragmentManager.findFragmentById(R.id.web_container) as FeedWebFragment).mDatabind.jlWebView)
    }

    /**
     * A getter, so it is looked up again on every use from the web view's interfaces registered
     * under the name android.
     */
    private val android get() = web.getJavascriptInterface("android") as FeedJsInteraction

    /** The fragment-host screen [from] started last, set up. */
    private fun nextScreen(from: Activity): FragmentActivity {
        var intent: Intent? = null
        val host = BaseReplaceFragmentActivity::class.java.name
        idleUntil {
            // An intent for another class is dropped and the next one polled; once an intent for
            // the host is held, it is kept and the condition stays true.
            if (intent?.component?.className != host) intent = shadowOf(from).nextStartedActivity
            intent?.component?.className == host
        }
        return Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup().get()
    }

    /** The photo grid the page's go2CameraPage opened, loaded with the device's images. */
    private fun photoGrid(cutOut: Boolean): Pair<FragmentActivity, PhotoSelectFragment> {
        // Storage permissions are granted first so the grid can read the device's images.
        shadowOf(shell.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        android.go2CameraPage(cutOut)
        val screen = nextScreen(shell)
        val grid = screen.supportFragmentManager.fragments.filterIsInstance<PhotoSelectFragment>().single()
        // More than one item is required because the grid also holds a placeholder tile, so at
        // least one image has loaded.
        idleUntil { (grid.adapter?.itemCount ?: 0) > 1 }
        return screen to grid
    }

    private fun tap(grid: PhotoSelectFragment, position: Int) {
        grid.mDatabind.recycler.scrollToPosition(position)
        // The item is scrolled to and waited for, because it has no view holder to click until it
        // is laid out.
        idleUntil { grid.mDatabind.recycler.findViewHolderForAdapterPosition(position) != null }
        grid.mDatabind.recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aDeviceImageIsPickedCroppedUploadedAfterTheRewardVideoAndThePageGetsImageCropSuccess() {
        val image = TestMediaStore.putImage(shell.cacheDir, "device.png")
        val (screen, grid) = photoGrid(cutOut = true)
        // Confirm stays disabled while nothing is picked.
        assertFalse(grid.mDatabind.ensureTv.isEnabled)
        // The image's position is found by the id parsed from its content URI, since the
        // placeholder shifts the positions.
        val position = grid.adapter!!.items.indexOfFirst { it.id == ContentUris.parseId(image) }
        tap(grid, position)
        // the ad SDK is up; every crop screen is due an interstitial, and cut-out mode plays a reward video
        var started = 0
        AdIdConfig.rewardAdId = "reward"; AdIdConfig.sequenceInterFullAdId = "seqInter"; AdIdConfig.interstitialfullAdId = "inter"
        // Starts the ad SDK; the test waits until its callback reports code 1.
        AppContextHolder.init(shell.application, AdConfig("5001", "app", "u1", "ch", ChannelConfig()), "app", "", { code, _, _ -> started = code }, false)
        idleUntil { started == 1 }
        // Changed on the stored config instance itself, after the SDK start and before confirm.
        AppConfigStore.getConfig()!!.apply { x_times_cutout_cp = 1; reward_gold_ad_switch = 0 }
        grid.mDatabind.ensureTv.performClick()
        val crop = nextScreen(screen)
        // A crop reached from the grid carries is_select true; the camera path sends false.
        assertTrue(crop.intent.getBooleanExtra("is_select", false))
        val cropPage = crop.supportFragmentManager.fragments.filterIsInstance<FeedImageCropFragment>().single()
        // The crop action is only clicked once the crop view has the image as its drawable.
        idleUntil { cropPage.mDatabind.uCropView.cropImageView.drawable != null }
        // The object count is taken before cropping, so exactly one new upload can be asserted.
        val stored = OssEndpoints.objects.size
        cropPage.mDatabind.takePhotoTv.performClick()
        // The flow ends when the page is sent a javascript:imageCropSuccess call.
        idleUntil { web.lastLoadedUrl.orEmpty().startsWith("javascript:imageCropSuccess('") }
        // the interstitial and the reward video played, then the crop was uploaded and its URL went to the page
        assertEquals(stored + 1, OssEndpoints.objects.size)
        // Read under the list's lock, since network threads may still be appending requests.
        val scenes = synchronized(LoopbackBackend.requests) { LoopbackBackend.requests.filter { it.path == "ad/report" }.map { it.params["scene"] } }
        // Both ad scenes must have been reported to ad/report; the failure message lists the
        // scenes seen.
        assertTrue(scenes.toString(), "裁剪前插屏" in scenes && "上传抠图合成特效激励视频" in scenes)
        // The URL handed to the page contains the configured storage region.
        assertTrue(web.lastLoadedUrl.contains(AppConfigStore.getConfig()!!.oss_region!!))
        idleUntil { crop.isFinishing && screen.isFinishing }
    }

    /** The page's bridge waits on the event bus for the crop only while its screen lives. */
    @Test
    fun theBridgeLeavesTheEventBusWhenThePageIsClosedAfterOpeningTheCameraPage() {
        // Kept in a local, because android reads the object from the web view again on each
        // access.
        val bridge = android
        shadowOf(shell.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        bridge.go2CameraPage(false)
        nextScreen(shell)
        // Opening the camera page registers the bridge on the default EventBus.
        assertTrue(EventBus.getDefault().isRegistered(bridge))
        shell.finish()
        // Taking the shell's controller through to destroy must unregister the bridge.
        screen.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(bridge))
    }

    @Test
    fun theNextPageLoadedAtTheEndOfTheGridComesInAsInsertedRows() {
        // 61 images, one more than the first page of 60.
        repeat(61) { TestMediaStore.putImage(shell.cacheDir, "device$it.png") }
        val (_, grid) = photoGrid(cutOut = false)
        // the placeholder and a first page of 60; the rest comes when the grid reaches its end
        idleUntil { grid.adapter!!.itemCount == 61 }
        val inserted = mutableListOf<Pair<Int, Int>>()
        grid.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { inserted += positionStart to itemCount }
        })
        grid.mDatabind.recycler.scrollToPosition(60)
        // Scrolling to position 60 reaches the grid's end, which loads the next page.
        idleUntil { inserted.isNotEmpty() }
        // The next page must arrive as one insertion starting at position 61 and covering every
        // item added after it.
        assertEquals(listOf(61 to grid.adapter!!.itemCount - 61), inserted)
    }

    @Test
    fun theCameraTileOpensTheEffectCameraWhoseShotGoesToTheCropScreen() {
        shadowOf(shell.application).grantPermissions(Manifest.permission.CAMERA)
        TestMediaStore.putImage(shell.cacheDir, "device.png")
        val (screen, grid) = photoGrid(cutOut = false)
        // Position 0 is the camera tile.
        tap(grid, 0)
        // The grid screen closes as the camera screen opens.
        assertTrue(screen.isFinishing)
        val camera = nextScreen(screen)
        val effect = camera.supportFragmentManager.fragments.filterIsInstance<FeedEffectDetailFragment>().single()
        // Advances the main looper's clock by 600 ms before the picture is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // the camera hands its JPEG to the camera view as a device's engine does
        val shot = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        shot.data = ByteArrayOutputStream().also {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        // The camera view's private mCameraCallbacks field is read by reflection, and the result
        // is dispatched through it as a device's engine would.
        val engine = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }
        (engine.get(effect.mDatabind.cameraView) as CameraEngine.Callback).dispatchOnPictureTaken(shot)
        val crop = nextScreen(camera)
        // A crop reached from the camera carries is_select false and an image_path ending in .jpg.
        assertFalse(crop.intent.getBooleanExtra("is_select", true))
        assertTrue(crop.intent.getStringExtra("image_path")!!.endsWith(".jpg"))
        // single fails unless the crop screen holds exactly one FeedImageCropFragment.
        crop.supportFragmentManager.fragments.filterIsInstance<FeedImageCropFragment>().single()
    }
}
