/*
 * Drives the tool page's "android" JavaScript bridge inside a Robolectric ToolWebActivity and
 * checks how photos and videos are saved to the media store. openPage loads the app config from
 * the loopback backend, opens the tool page through AppEnvironment and picks up the bridge from
 * the page's web view. album registers one output stream per media id the inserts will get, so the
 * bytes each save writes can be read back. The tests wait with idleUntil for the success toasts.
 * The bad-base64 failure toast is checked right after the call.
 */
package com.garrilix.tool

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.webkit.WebView
import android.widget.TextView
import com.garrilix.common.net.NetInit
import com.garrilix.toolweblib.R
import com.garrilix.toolweblib.ToolWebActivity
import com.garrilix.app.splash.Launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.LoopbackBackend
import server.OssEndpoints
import unnamed.AppConfigStore
import unnamed.AppEnvironment
import java.io.ByteArrayOutputStream

/** The tool page's album entries: photos from base64 and from a URL, videos downloaded, each told by a toast. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolPageAlbumTest {
    /**
     * Base URL of the loopback backend. Paths are appended to it directly, as in host +
     * "oss/album/photo.png".
     */
    private val host = LoopbackBackend.start()
    private lateinit var page: ToolWebActivity
    private lateinit var bridge: ToolCustomJsInterface
    /**
     * Read anew on each access, so it holds every insert the page's content resolver has recorded
     * up to that point.
     */
    private val inserts get() = shadowOf(page.contentResolver).insertStatements

    /**
     * Waits through Launch.runUntil until done returns true, passing the limit 15 as given.
     */
    private fun idleUntil(done: () -> Boolean) = Launch.runUntil("the condition", 15, done)

    @Before
    fun openPage() {
        // The page is opened only once AppConfigStore holds a config, so the test waits for this
        // request to land.
        NetInit.requestAppConfig(0, null, null)
        idleUntil { AppConfigStore.getConfig() != null }
        // A plain activity only acts as the starter: openWebPage records its start intent on
        // opener, and that intent is replayed below to build the real ToolWebActivity.
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppEnvironment.openWebPage(opener, host + "tool/index.html", "", false)
        page = Robolectric.buildActivity(ToolWebActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()
        // The object registered on the web view under the name "android", cast to the class whose
        // methods the tests call.
        bridge = shadowOf(page.findViewById<WebView>(R.id.web)).getJavascriptInterface("android") as ToolCustomJsInterface
        // Granted after setup so that the saves needing WRITE_EXTERNAL_STORAGE can proceed.
        shadowOf(page.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** The album's next items (ids 1..[count] of [uri]), the bytes of each written into its sink. */
    private fun album(uri: android.net.Uri, count: Int) = (1L..count).map { id ->
        ByteArrayOutputStream().also { sink -> shadowOf(page.contentResolver).registerOutputStreamSupplier(ContentUris.withAppendedId(uri, id)) { sink } }
    }.also { shadowOf(page.contentResolver).setNextDatabaseIdForInserts(1) }

    /**
     * Text of the latest toast's custom view, read from its stv_msg TextView. It is null when no
     * toast has shown or the view has no such child.
     */
    private val toast get() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.garrilix.common.R.id.stv_msg)?.text?.toString()

    @Test
    fun photosFromThePageAndFromTheBackendGoToTheAlbum() {
        // A 4x4 bitmap filled green and compressed to PNG, so any pixel decoded back from a sink,
        // such as (2, 2), must be Color.GREEN.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // Two sinks, one for each photo save that follows.
        val sinks = album(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2)
        val data = Base64.encodeToString(png, Base64.NO_WRAP)
        // The base64 text arrives split at character 10 into two array elements, and the test
        // expects the bridge to join them in order before decoding.
        bridge.savePhoto(arrayOf(data.take(10), data.drop(10)))
        idleUntil { toast == "图片已保存至相册" }

        // Cleared so that the second wait cannot be met by the toast left over from the first
        // save.
        ShadowToast.reset()
        // The backend serves the same PNG bytes, typed image/png, at oss/album/photo.png.
        OssEndpoints.objects["album/photo.png"] = "image/png" to png
        bridge.savePhotoByImageUrl(host + "oss/album/photo.png")
        idleUntil { toast == "图片已保存至相册" }
        // One insert per saved photo, paired in order with the sinks for ids 1 and 2, and each
        // must land under Pictures.
        assertEquals(2, inserts.size)
        inserts.zip(sinks).forEach { (insert, sink) ->
            assertEquals(Environment.DIRECTORY_PICTURES, insert.contentValues.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
            assertEquals(Color.GREEN, BitmapFactory.decodeByteArray(sink.toByteArray(), 0, sink.size()).getPixel(2, 2))
        }

        // '%' and spaces are not base64, so decoding fails: the failure toast is expected at once
        // and no third insert is made.
        bridge.savePhoto(arrayOf("%%% not base64"))
        assertEquals("图片保存失败", toast)
        assertEquals(2, inserts.size)
    }

    @Test
    fun videoDownloadedFromTheBackendGoesToTheAlbumAndAMissingOneFails() {
        // Three bytes served as video/mp4. They are compared byte for byte and never decoded as
        // video.
        OssEndpoints.objects["album/clip.mp4"] = "video/mp4" to byteArrayOf(7, 8, 9)
        val sink = album(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1).single()
        bridge.downloadVideo(host + "oss/album/clip.mp4")
        // The video toasts are read as plain toast text, not through the custom view the photo
        // toasts use.
        idleUntil { ShadowToast.getTextOfLatestToast() == "下载成功" }
        // Videos go under DCIM/<package name>, unlike the photos, which go under Pictures.
        assertEquals(Environment.DIRECTORY_DCIM + "/" + page.packageName,
            inserts.single().contentValues.getAsString(MediaStore.Video.Media.RELATIVE_PATH))
        assertEquals(listOf<Byte>(7, 8, 9), sink.toByteArray().toList())

        // Nothing is registered at none.mp4, so the download fails, the failure toast shows and
        // the insert count stays at 1.
        bridge.downloadVideo(host + "oss/album/none.mp4")
        idleUntil { ShadowToast.getTextOfLatestToast() == "下载失败" }
        assertEquals(1, inserts.size)
    }
}
