/*
 * Exposes native features to JavaScript running in a WebView: taking or picking a photo and
 * uploading it, saving images to the gallery, downloading videos, and opening native or web pages.
 * JavaScript entry points switch to the UI thread before touching views or starting pickers.
 * Permission-gated calls go to PermissionWeaver along with a lambda that builds a call object,
 * while the real work lives in the matching Body methods. Camera and gallery results both end in
 * uploadImageByPath, which sends the uploaded image's URL back to the page through
 * webView.loadUrl.
 */
package com.garrilix.tool

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.utils.OssUtils
import com.garrilix.common.utils.ToastUtil
import com.garrilix.scan.ToolScanFragment
import com.garrilix.toolweblib.jsinterfaces.ToolJsInterface
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import java.io.ByteArrayOutputStream
import java.io.File

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import unnamed.AppConfigStore
import unnamed.UserContextHolder
import unnamed.AppEnvironment
import unnamed.AppEventBus
import unnamed.EventSubscribe
import unnamed.ImageHelper
import com.luck.picture.lib.utils.PictureFileUtils
import org.aspectj.lang.JoinPoint
import unnamed.LogUtil
import unnamed.MainThreadExecutor
import unnamed.PermissionResultReceiver
import unnamed.PermissionWeaver
import unnamed.RequiresCalendarPermission
import unnamed.SavePhotoCall
import unnamed.StartPermissionCall
import unnamed.StringHolder
import unnamed.MainThreadRunnable
import unnamed.UiRunner
import unnamed.VideoDownloader

class ToolCustomJsInterface(webView: WebView, activity: FragmentActivity) :
    ToolJsInterface(webView, activity) {
    /**
     * Log tag shared by every log call in this class, including those inside the picker, Glide and
     * download callbacks.
     */
    @JvmField
    val TAG = "ToolJsInterface"

    /**
     * Holds the most recent bitmap decoded by savePhoto, so the runnable posted to the main thread
     * can read it after savePhoto returns.
     */
    var bitmap: Bitmap? = null

    /**
     * Gated entry for saving: it passes the instance, both arguments and the weaver-supplied value
     * to SavePhotoCall, and the actual save is in handleSavePhotoBody.
     */
    @RequiresCalendarPermission(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    private fun handleSavePhoto(activity: Activity, bitmap: Bitmap) =
        PermissionWeaver.around(this, "handleSavePhoto", activity, bitmap) { SavePhotoCall(arrayOf(this, activity, bitmap, it)) }

    /**
     * The save path depends on the API level; the result is reported only as a success or failure
     * toast.
     */
    private fun handleSavePhotoBody(activity: Activity, bitmap: Bitmap) {
        // From API 29 the bitmap is written through MediaStore; on older versions it is first
        // written to a file, and that file is then added to the gallery.
        val saved = if (Build.VERSION.SDK_INT >= 29) {
            ImageHelper.saveBitmapToMediaStore(activity, bitmap)
        } else {
            val file = ImageHelper.bitmapToFile(bitmap)
            ImageHelper.saveFileToGallery(activity, file)
        }
        if (saved) {
            ToastUtil.show("图片已保存至相册")
        } else {
            ToastUtil.show("图片保存失败")
        }
    }

    /**
     * Gated camera entry: unlike the other gated methods, its lambda calls
     * startCameraPermissionBody directly.
     */
    @RequiresCalendarPermission(permissions = [Manifest.permission.CAMERA])
    private fun startCameraPermission() = PermissionWeaver.aroundBody(this, "startCameraPermission") { startCameraPermissionBody() }

    private fun startCameraPermissionBody() {
        Log.e(TAG, "request camera permission success")
        // PictureSelector opens a camera screen, so it is started on the UI thread.
        activity.runOnUiThread {
            PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                        // Null, empty and closing-activity cases return without uploading, so
                        // nothing is sent to the page.
                        if (result == null) return
                        if (activity.isFinishing || activity.isDestroyed) return
                        if (result.isEmpty()) return

                        // Only the first captured item is used.
                        val media = result?.get(0) ?: return
                        val availablePath = media.availablePath
                        uploadImageByPath(availablePath)
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    /**
     * Gated gallery entry; the instance and the weaver-supplied value go to StartPermissionCall.
     */
    @RequiresCalendarPermission(permissions = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE])
    private fun startReadAndWriterPermission() =
        PermissionWeaver.around(this, "startReadAndWriterPermission") { StartPermissionCall(arrayOf(this, it)) }

    private fun startReadAndWriterPermissionBody() {
        Log.e(TAG, "request read permission success")
        activity.runOnUiThread {
            // Opens the system gallery in single-selection mode, so index 0 below is the one
            // chosen image.
            PictureSelector.create(activity)
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forSystemResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                        LogUtil.d(TAG, "PictureSelector onResult $result")
                        // Uses the same guards as the camera callback: no result, an empty list or
                        // a finishing activity means no upload.
                        if (result == null) return
                        if (activity.isFinishing || activity.isDestroyed) return
                        if (result.isEmpty()) return

                        val media = result?.get(0) ?: return
                        val availablePath = media.availablePath
                        uploadImageByPath(availablePath)
                    }

                    override fun onCancel() {

                    }

                })
        }
    }

    @RequiresCalendarPermission(permissions = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE])
    private fun uploadImageByPath(imagePath: String?) {
        var path = imagePath
        // Picker paths can be content URIs, which BitmapFactory.decodeFile cannot read, so they
        // are first resolved to a file path.
        if (path != null && path.contains("content://")) {
            path = PictureFileUtils.getPath(activity, Uri.parse(path))
        }
        // decodeFile returns null for a null path or an undecodable file; that case ends with a
        // failure toast and no upload.
        val image = BitmapFactory.decodeFile(path)
        if (image == null) {
            ToastUtil.show("图片加载失败")
            return
        }
        val baos = ByteArrayOutputStream()
        // Re-encodes the image as JPEG at quality 100, whatever its source format was.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // Object name is the user's unique id, a dash and the current millisecond time; for
        // example, id "u1" at 1000 gives "u1-1000.jpg".
        val fileName =
            "${UserContextHolder.instance.uniqueId()}-${System.currentTimeMillis()}.jpg"
        val array = baos.toByteArray()
        OssUtils.asyncPutImage(fileName, array) {
            // An empty string from the upload callback means failure, so the page receives
            // nothing.
            if (it.isEmpty()) {
                ToastUtil.show("上传失败")
                return@asyncPutImage
            }
            // Full URL is the configured oss_region, then '/', then the returned key; region "r"
            // and key "k" give "r/k".
            val fileResultUrl =
                AppConfigStore.getAppConfig()?.oss_region.toString() + File.separatorChar + it;
            Log.e(TAG, "图片上传成功:$fileResultUrl")
            // JSONObject.quote wraps the URL in quotes and escapes it, so it is a valid JavaScript
            // string literal.
            webView.loadUrl("javascript:receiveImage(${JSONObject.quote(fileResultUrl)})")
        }
    }

    @JavascriptInterface
    fun downloadVideo(url: String) {
        Log.d(TAG, "downloadVideo() called with: url = $url")
        // Download work and its outcome are handled by VideoDownloader; this method only logs and
        // shows a toast for each outcome.
        VideoDownloader.download(activity, url, object : VideoDownloader.DownloadListener {
            override fun onDownloadCompleted(videoFilePath: String) {
                Log.d(TAG, "onDownloadCompleted() called with: videoFilePath = $videoFilePath")
                // Toasts go through UiRunner.post instead of being shown directly from the
                // listener callback.
                UiRunner.post {
                    Toast.makeText(activity, "下载成功", Toast.LENGTH_LONG)
                        .show()
                }
            }

            override fun onDownloadFailed(errorMessage: String) {
                Log.d(TAG, "onDownloadFailed() called with: errorMessage = $errorMessage")
                UiRunner.post {
                    Toast.makeText(activity, "下载失败", Toast.LENGTH_LONG)
                        .show()
                }
            }

        })
    }

    @JavascriptInterface
    fun go2CameraPage() {
        Log.d(TAG, "go2EffectDetail called")
        activity.runOnUiThread {
            // Registers at most once, so opening the page again does not add a second
            // subscription; being registered is what lets initEvent receive StringHolder events.
            if (!AppEventBus.getDefault().isRegistered(this)) {
                AppEventBus.getDefault().register(this)
            }
            BaseReplaceFragmentActivity.launcher.startFromFragment(ToolEffectDetailFragment(), activity)
        }
    }

    @JavascriptInterface
    fun go2Scan() {
        activity?.runOnUiThread {
            BaseReplaceFragmentActivity.launcher.startFromFragment(ToolScanFragment(), activity)
        }
    }

    /**
     * Receives string events on the main thread and passes the text to the page's imageCropSuccess
     * as a quoted literal.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun initEvent(event: StringHolder) {
        webView.loadUrl("javascript:imageCropSuccess(${JSONObject.quote(event.getString())})")
    }

    @JavascriptInterface
    fun openCustomPage(json: String) {
        // Missing "url" or "title" keys become empty strings through optString; malformed JSON is
        // only printed, and no page opens.
        try {
            val obj = JSONObject(json)
            val url = obj.optString("url")
            val title = obj.optString("title")
            AppEnvironment.openWebPage(activity, url, title, true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * JavaScript sends the base64 image in chunks that are joined in order; for example,
     * ["ab","cd"] becomes "abcd" before decoding.
     */
    @JavascriptInterface
    fun savePhoto(arrayData: Array<String>) {
        Log.e(TAG, "data is empty:${arrayData.isEmpty()}")
        if (arrayData.isEmpty()) return
        val base64 = StringBuilder()
        arrayData.forEach {
            base64.append(it)
        }

        // A result that fails to decode stops here with a failure toast.
        bitmap = ImageHelper.base64ToBitmap(base64)
        if (bitmap == null) {
            ToastUtil.show("图片保存失败")
            return
        }
        // The gated save is started from the main thread.
        MainThreadExecutor.post(object : MainThreadRunnable {
            override fun run() {
                handleSavePhoto(activity, bitmap!!)
            }
        })
    }

    @JavascriptInterface
    fun savePhotoByImageUrl(url: String) {
        Log.e(TAG, "savePhotoByImageUrl -called:$url")
        // Glide downloads the URL as a bitmap; only a successful load reaches onResourceReady,
        // which posts the gated save to the main thread.
        Glide
            .with(activity)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    Log.e(TAG, "图片下载完成：${resource},${Thread.currentThread().name}");
                    MainThreadExecutor.post(object : MainThreadRunnable {
                        override fun run() {
                            handleSavePhoto(activity, resource)
                        }
                    })
                }
            });
    }

    /**
     * Both photo entry points only start the permission-gated flow on the UI thread; the rest
     * happens in the Body methods and picker callbacks.
     */
    @JavascriptInterface
    fun selectPhoto() {
        activity.runOnUiThread {
            startReadAndWriterPermission()
        }
    }

    @JavascriptInterface
    fun takePhoto() {
        activity.runOnUiThread {
            startCameraPermission()
        }
    }

    @PermissionResultReceiver
    fun onPermissionDeny(params: Array<String>) {

    }

    /**
     * Static forwarders that take the instance and an AspectJ JoinPoint and run the matching Body
     * method on that instance.
     */
    companion object {
        @JvmStatic
        fun handleSavePhoto_aroundBody6(target: ToolCustomJsInterface, activity: Activity, bitmap: Bitmap, joinPoint: JoinPoint) =
            target.handleSavePhotoBody(activity, bitmap)

        @JvmStatic
        fun startReadAndWriterPermission_aroundBody4(target: ToolCustomJsInterface, joinPoint: JoinPoint) =
            target.startReadAndWriterPermissionBody()
    }

}
