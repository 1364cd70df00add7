/*
 * Tests the tool page's "android" JavaScript bridge. selectPhoto, takePhoto and go2CameraPage each
 * end in an upload to the loopback storage, whose URL goes back to the page as a javascript: call
 * on the web view. The @Before fetches the app config and opens ToolWebActivity through
 * AppEnvironment.openWebPage, keeping the page, its web view and the bridge in lateinit fields.
 * Helpers find the next picker request, reset the picker's tap guard, read the latest toast and
 * page call, and download the uploaded image named in that call. Other tests check that a refused
 * upload, an undecodable file and a denied permission reach neither the page nor the gallery.
 */
package com.garrilix.tool

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.net.NetInit
import com.garrilix.common.photo.TestMediaStore
import com.garrilix.toolweblib.R
import com.garrilix.toolweblib.ToolWebActivity
import com.luck.picture.lib.utils.DoubleUtils
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.garrilix.app.splash.Launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowToast
import server.OssEndpoints
import unnamed.AppConfigStore
import unnamed.AppEnvironment
import java.io.ByteArrayOutputStream
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolCustomJsInterfaceTest {
    private lateinit var page: ToolWebActivity
    private lateinit var web: WebView
    private lateinit var bridge: ToolCustomJsInterface
    /**
     * The two storage permissions that selectPhoto asks for when they are missing.
     */
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Waits through Launch.runUntil with a fixed label for the failure text.
     */
    private fun idleUntil(done: () -> Boolean) = Launch.runUntil("the condition", 15, done)

    /** The tool page as the app opens it and its "android" bridge as the page sees it; the app config fetched. */
    @Before
    fun openPage() {
        NetInit.requestAppConfig(0, null, null)
        // The config carries the storage region later expected in the uploaded URL, so it must
        // arrive before the page opens.
        idleUntil { AppConfigStore.getConfig() != null }
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppEnvironment.openWebPage(opener, "https://page.test/tool", "", false)
        page = Robolectric.buildActivity(ToolWebActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()
        web = page.findViewById(R.id.web)
        bridge = shadowOf(web).getJavascriptInterface("android") as ToolCustomJsInterface
    }

    /** The next request of [activity] that is not a plain start (a picker or a permission prompt). */
    private fun nextRequest(activity: Activity): IntentForResult {
        var request: IntentForResult? = null
        idleUntil {
            // Pulls for-result starts until one has an action; requests without one are skipped,
            // and when the queue runs dry the loop stops and the next poll tries again.
            while (request?.intent?.action == null) request = shadowOf(activity).nextStartedActivityForResult ?: break
            request?.intent?.action != null
        }
        // Throws if no request with an action appeared before runUntil gave up.
        return request!!
    }

    /** The picker drops a call within 600 ms of its last one, by a clock each test starts again. */
    private fun resetPickerTapGuard() =
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)

    /** The user picks [uri] in the system gallery the page's selectPhoto opened. */
    private fun selectPhoto(uri: Uri) {
        resetPickerTapGuard()
        // Grants storage and media read up front so selectPhoto goes straight to the gallery.
        shadowOf(page.application).grantPermissions(*storage, Manifest.permission.READ_MEDIA_IMAGES)
        bridge.selectPhoto()
        val pick = nextRequest(page)
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * The toast uses a custom view, so the text is read from its stv_msg child; it is null when no
     * toast has been shown.
     */
    private val toast get() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.garrilix.common.R.id.stv_msg)?.text?.toString()

    /**
     * orEmpty lets startsWith checks run before the web view has loaded anything.
     */
    private val pageCall get() = shadowOf(web).lastLoadedUrl.orEmpty()

    /**
     * Takes the quoted argument of a call such as receiveImage("…"), turns its escaped \/ back
     * into /, downloads it and decodes the bitmap.
     */
    private fun uploaded(call: String) =
        URL(call.substringAfter("(\"").substringBefore("\")").replace("\\/", "/")).readBytes()
            .let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    @Test
    fun selectPhotoUploadsThePickedImageAndThePageReceivesItsUrlButNotAFailedUpload() {
        selectPhoto(TestMediaStore.putImage(page.cacheDir, "picked.png"))
        idleUntil { pageCall.startsWith("javascript:receiveImage(") }
        // The URL in the call is JSON-escaped, so the config's oss_region is escaped the same way
        // before the check.
        assertTrue(pageCall.contains(AppConfigStore.getConfig()!!.oss_region!!.replace("/", "\\/")))
        // The picked image is uploaded at 320 px wide.
        assertEquals(320, uploaded(pageCall).width)
        val received = pageCall
        // the storage refuses the app's credential from now on
        val valid = OssEndpoints.tokens.toSet()
        OssEndpoints.tokens.clear()
        try {
            selectPhoto(TestMediaStore.putImage(page.cacheDir, "picked.png"))
            idleUntil { toast == "上传失败" }
            // A failed upload leaves the page's last call unchanged, so the earlier URL is all the
            // page has.
            assertEquals(received, pageCall)
        } finally {
            OssEndpoints.tokens += valid
        }
    }

    @Test
    fun takePhotoUploadsTheCameraPictureAndThePageReceivesItsUrl() {
        // the device has a camera app, which writes its picture where the picker asks
        shadowOf(page.application).grantPermissions(Manifest.permission.CAMERA, *storage, Manifest.permission.READ_MEDIA_IMAGES)
        // Registers an activity for the capture intent so takePhoto finds a camera app to start.
        shadowOf(page.packageManager).addResolveInfoForIntent(Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE),
            android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })
        TestMediaStore.install()
        resetPickerTapGuard()
        bridge.takePhoto()
        val capture = nextRequest(page)
        // The capture request names an output URI; the test writes the camera's picture there
        // itself.
        val output = capture.intent.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        page.contentResolver.openOutputStream(output)!!.use {
            // A 200x100 JPEG whose red channel runs 0..199 across each row; the upload keeps its
            // 200 px width.
            Bitmap.createBitmap(IntArray(200 * 100) { Color.rgb(it % 256, 0, 0) }, 200, 100, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result carries no data, so the picture is found only through the output URI.
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        idleUntil { pageCall.startsWith("javascript:receiveImage(") }
        assertEquals(200, uploaded(pageCall).width)
    }

    @Test
    fun anUndecodablePhotoFileSendsNoUrlToThePage() {
        val broken = java.io.File(page.cacheDir, "broken.png").apply { writeText("not an image") }
        // The media entry reports the path of a text file, so decoding fails, a load-failure toast
        // shows and nothing is sent.
        selectPhoto(TestMediaStore.putImage(page.cacheDir, "shown.png", toldPath = broken.path))
        idleUntil { toast == "图片加载失败" }
        assertFalse(pageCall.startsWith("javascript:receiveImage"))
    }

    @Test
    fun aRefusedStoragePermissionOpensNoGallery() {
        // No permissions are granted here, so selectPhoto asks for exactly the two storage
        // permissions.
        bridge.selectPhoto()
        val prompt = shadowOf(page).lastRequestedPermission
        assertEquals(storage.toList(), prompt.requestedPermissions.toList())
        // Answering with both denied must show the permission toast and start no ACTION_PICK.
        page.onRequestPermissionsResult(prompt.requestCode, storage, IntArray(2) { PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("为了能正常使用对应功能，请先开启权限", toast)
        assertTrue(generateSequence { shadowOf(page).nextStartedActivityForResult }.none { it.intent.action == Intent.ACTION_PICK })
    }

    /** The host activity BaseReplaceFragmentActivity was last started for by [from]. */
    private fun nextScreen(from: Activity): FragmentActivity {
        var intent: Intent? = null
        val host = BaseReplaceFragmentActivity::class.java.name
        idleUntil {
            // Keeps pulling started intents, dropping others, until one targets the host class;
            // intent stays null if none came.
            if (intent?.component?.className != host) intent = shadowOf(from).nextStartedActivity
            intent?.component?.className == host
        }
        return Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, intent).setup().get()
    }

    @Test
    fun cameraPageShotIsCroppedAndUploadedAndThePageGetsImageCropSuccess() {
        // Only the camera permission is needed to open the camera page.
        shadowOf(page.application).grantPermissions(Manifest.permission.CAMERA)
        bridge.go2CameraPage()
        val camera = nextScreen(page)
        val effect = camera.supportFragmentManager.fragments.single() as ToolEffectDetailFragment
        // Lets the camera screen finish setting up its camera view before a shot is handed in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // the device hands the camera view a shot, as its engine does after takePicture
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val stub = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stub.data = jpeg
        val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }
            .get(effect.mDatabind.cameraView)
        // dispatchOnPictureTaken is called by reflection on the private callbacks object, as the
        // engine does after takePicture.
        callbacks.javaClass.getMethod("dispatchOnPictureTaken", PictureResult.Stub::class.java)
            .apply { isAccessible = true }.invoke(callbacks, stub)
        val crop = nextScreen(camera)
        val cropPage = crop.supportFragmentManager.fragments.single() as ToolImageCropFragment
        // Waits until the crop view has decoded and shows the shot.
        idleUntil { cropPage.mDatabind.uCropView.cropImageView.drawable != null }
        // This tap confirms the crop, which starts the upload of the cropped image.
        cropPage.mDatabind.takePhotoTv.performClick()
        idleUntil { pageCall.startsWith("javascript:imageCropSuccess(") }
        assertTrue(uploaded(pageCall).width > 0)
        // After the page gets imageCropSuccess, both the crop and the camera screens close.
        idleUntil { crop.isFinishing && camera.isFinishing }
    }
}
