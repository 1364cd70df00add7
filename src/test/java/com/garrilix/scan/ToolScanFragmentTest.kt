/*
 * Exercises the scan screen end to end. A tool web page's go2Scan opens it in
 * BaseReplaceFragmentActivity, and a picture from the gallery or the camera view is uploaded to
 * the loopback object storage, scanned and shown on a result screen. Helpers drive the main looper
 * and background threads by idling in 100 ms slices; started finds the next host-activity intent
 * and resultOf builds the result screen from it. Other tests cover each scan type's hint, an empty
 * result, and a refused upload that restores the storage tokens in finally. Gallery serves
 * cache-directory files as content URIs.
 */
package com.garrilix.scan

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.os.ParcelFileDescriptor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.garrilix.common.base.BaseReplaceFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.garrilix.common.net.NetInit
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.engine.CameraEngine
import com.otaliastudios.cameraview.size.Size
import android.webkit.WebView
import com.garrilix.scan.net.ToolScanResultModel
import com.garrilix.tool.ToolCustomJsInterface
import com.garrilix.toolweblib.R
import com.garrilix.toolweblib.ToolWebActivity
import server.LoopbackBackend
import server.OssEndpoints
import unnamed.AppEnvironment
import unnamed.AppConfigStore
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolScanFragmentTest {
    /**
     * Advances the main looper 100 ms at a time and sleeps 30 ms so background threads can
     * progress, for up to 300 rounds; on timeout it returns quietly and the caller's next
     * assertion fails.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(30)
        }
    }

    @Test
    fun everyScanTypeCanBeChosenAndGetsItsOwnHint() {
        val fragment = scanScreen(withConfig = false).first
        // The tab strip's first child holds one view per scan type, so clicking a child selects
        // that type and sets the view model's hint.
        val tabs = (fragment.mDatabind.tabLay.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        assertEquals(15, tabs.childCount)
        tabs.getChildAt(14).performClick()
        assertEquals("点击拍照，识别商品", fragment.mViewModel.hintText.value)
        tabs.getChildAt(13).performClick()
        // The type at index 13 has an empty hint.
        assertEquals("", fragment.mViewModel.hintText.value)
        tabs.getChildAt(6).performClick()
        assertEquals("对准需要识别的植物点击拍照", fragment.mViewModel.hintText.value)
        // the camera hint text view is bound to that LiveData and rebinds
        ShadowLooper.idleMainLooper()
        val shown = ArrayList<android.view.View>()
        fragment.mDatabind.root.findViewsWithText(shown, "对准需要识别的植物点击拍照", android.view.View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
    }

    /**
     * Writes a 400x300 bitmap of one colour to the directory, named from the colour int and
     * format, e.g. Color.RED (-65536) as PNG gives shot-65536.png; PNG ignores the quality 90.
     */
    private fun picture(dir: File, color: Int, format: Bitmap.CompressFormat) = File(dir, "shot$color.${format.name.lowercase()}").apply {
        outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(format, 90, it) }
    }

    /** The scan screen as a tool page's go2Scan opens it, after the app config (with the storage's addresses) came. */
    private fun scanScreen(withConfig: Boolean = true): Pair<ToolScanFragment, BaseReplaceFragmentActivity> {
        // A plain activity serves as the opener so its shadow records the start intent for the
        // tool page.
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppEnvironment.openWebPage(opener, LoopbackBackend.start() + "tool/index.html", "", false)
        val page = Robolectric.buildActivity(ToolWebActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()
        (shadowOf(page.findViewById<WebView>(R.id.web)).getJavascriptInterface("android") as ToolCustomJsInterface).go2Scan()
        // Idling lets go2Scan's start of the scan screen go through before the intent is looked
        // up.
        ShadowLooper.idleMainLooper()
        val activity = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, started(page)).setup().get()
        // Without the config the wait condition is already true, so idleUntil returns after one
        // slice.
        if (withConfig) NetInit.requestAppConfig(0, null, null)
        idleUntil { !withConfig || AppConfigStore.getConfig() != null }
        return activity.supportFragmentManager.fragments.filterIsInstance<ToolScanFragment>().single() to activity
    }

    /**
     * Drains the activity's started intents, dropping others, until one targets
     * BaseReplaceFragmentActivity; the sequence ends at null when the queue is empty, so the
     * result is null if none was started.
     */
    private fun started(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivity }
        .find { it.component?.className == BaseReplaceFragmentActivity::class.java.name }

    /** The result screen the scan screen opened, once the upload and the scan answered. */
    private fun resultOf(scanActivity: Activity): ToolScanResultFragment {
        var next: android.content.Intent? = null
        // Polls because the result screen is only started after the upload and the scan answer;
        // next!! throws if it never came.
        idleUntil { started(scanActivity).also { next = it } != null }
        val result = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, next!!).setup().get()
        ShadowLooper.idleMainLooper()
        return result.supportFragmentManager.fragments.filterIsInstance<ToolScanResultFragment>().single()
    }

    private fun assertShown(result: ToolScanResultFragment, name: String) {
        // The actual name is the failure message, since only the prefix is fixed.
        assertTrue(result.mDatabind.nameTv.text.toString(), result.mDatabind.nameTv.text.startsWith(name))
        assertEquals("置信度：100%", result.mDatabind.percentTv.text.toString())
        // Tapping back must close the result screen's activity.
        result.mDatabind.backIv.performClick()
        assertTrue(result.requireActivity().isFinishing)
        // what was scanned is the upload the storage holds
        assertTrue(OssEndpoints.objects.values.any { it.second.isNotEmpty() })
    }

    @Test
    fun aGalleryPictureIsCroppedUploadedScannedAndShown() {
        val (fragment, activity) = scanScreen()
        // Both the newer media permission and the older storage one are granted so the gallery
        // path is not stopped by a prompt.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofHours(1)) // past taps of earlier tests
        fragment.mDatabind.click!!.onGalleryClick()
        ShadowLooper.idleMainLooper()
        // Skips other for-result starts until the ACTION_PICK request the gallery tap made.
        val gallery = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.action == android.content.Intent.ACTION_PICK }
        // the gallery answers with a content URI of the picture, served by a media provider
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        // The URI's last segment is the file name, which Gallery.openFile resolves in the cache
        // directory.
        val picked = Uri.parse("content://gallery/" + picture(activity.cacheDir, Color.RED, Bitmap.CompressFormat.PNG).name)
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, android.content.Intent().setData(picked))
        assertShown(resultOf(activity), "红色物体")
    }

    @Test
    fun aCameraPictureIsCompressedCroppedUploadedScannedAndShown() {
        val (fragment, activity) = scanScreen()
        // the camera hands its JPEG to the camera view as a device's engine does
        val shot = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance().apply {
            data = picture(activity.cacheDir, Color.BLUE, Bitmap.CompressFormat.JPEG).readBytes()
            size = Size(400, 300)
            format = PictureFormat.JPEG
        }
        // The camera view keeps its engine callbacks in a private field; calling
        // dispatchOnPictureTaken on it feeds the shot in as a device engine would.
        val engine = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }
        (engine.get(fragment.mDatabind.camera) as CameraEngine.Callback).dispatchOnPictureTaken(shot)
        assertShown(resultOf(activity), "蓝色物体")
    }

    @Test
    fun aResultWithNothingRecognisedOpensWithNoName() {
        val (fragment, activity) = scanScreen(withConfig = false)
        // Opens the result screen directly with a scan result whose list is empty, skipping upload
        // and scan.
        ToolScanFragment.openFragmentOrActivity(fragment, ToolCameraViewModel.ScanResult("0", ToolScanResultModel(list = emptyList())))
        val result = resultOf(activity)
        assertEquals("", result.mDatabind.nameTv.text.toString())
        assertEquals("", result.mDatabind.percentTv.text.toString())
    }

    @Test
    fun aFailedUploadShowsTheFailureAndTheCameraComesBack() {
        val (fragment, activity) = scanScreen(withConfig = false)
        // the storage refuses every credential handed out so far (a client made by an earlier test included) until the end
        val valid = OssEndpoints.tokens.toSet()
        OssEndpoints.tokens.clear()
        try {
            // setupImage is private, so it is called by reflection with a file URI to start the
            // upload and scan.
            ToolScanFragment::class.java.getDeclaredMethod("setupImage", Uri::class.java).apply { isAccessible = true }
                .invoke(fragment, Uri.fromFile(picture(activity.cacheDir, Color.RED, Bitmap.CompressFormat.PNG)))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // Half a second in, the screen reports it is recognising the image.
            assertEquals("正在识别图片", fragment.mViewModel.statusText.value)
            // After processing ends the camera is back (scanning false), a failure toast shows,
            // and no result screen was started.
            idleUntil { fragment.mViewModel.processing.value == false }
            assertFalse(fragment.mViewModel.scanning.value!!)
            assertEquals("图片识别失败", ShadowToast.getTextOfLatestToast())
            assertNull(started(activity))
        } finally {
            OssEndpoints.tokens += valid
        }
    }
}

/**
 * Serves files of the app cache directory read-only, by the URI's last path segment, and always
 * reports image/png. The other operations do nothing: query and insert return null, and delete and
 * update return 0.
 */
class Gallery : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}
