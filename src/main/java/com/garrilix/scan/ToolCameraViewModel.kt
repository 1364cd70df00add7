/*
 * Uploads a captured bitmap as a JPEG and sends its stored URL for recognition, publishing
 * progress and results through LiveData fields. aiScan compresses the image on the IO dispatcher,
 * uploadImage hands the bytes to OssUtils, and requestRecognition turns both success and failure
 * into a ScanResult. The companion cache, shared by every instance, keeps the latest result's
 * bitmap and recycles older ones.
 */
package com.garrilix.scan

import android.graphics.Bitmap
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garrilix.common.utils.OssUtils
import com.garrilix.scan.net.ToolScanResultModel

import java.io.ByteArrayOutputStream
import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import unnamed.AppConfigStore
import unnamed.UserContextHolder
import unnamed.CallbackBase
import unnamed.ScanRequestHelper

class ToolCameraViewModel : BaseViewModel() {
    public companion object {
        /**
         * Shared by all instances; after each recognition result it holds one bitmap, keyed by the
         * returned image_url or an empty key.
         */
        private val bitmapCache = mutableMapOf<String, Bitmap>()
    }

    class ScanResult(val type: String, val model: ToolScanResultModel?)

    private val toolRequest: ScanRequestHelper by lazy { ScanRequestHelper() }
    val unlockVisible = MutableLiveData<Boolean>(false)
    val processing = MutableLiveData<Boolean>(false)
    val scanning = MutableLiveData<Boolean>(false)
    val statusText = MutableLiveData<String>("正在识别图片")
    val confirmHintVisible = MutableLiveData<Boolean>(true)
    val scanResult = MutableLiveData<ScanResult?>()
    val zoomSupported = MutableLiveData<Boolean>(false)
    val sceneTitle = MutableLiveData<String>("通用场景识别")
    val hintText = MutableLiveData<String>("点击拍照，智能识物")
    val confirmHint = MutableLiveData<String>("调整图片后点击确定")
    val unlockText = MutableLiveData<String>("看广告解锁")

    private fun requestRecognition(path: String, type: String, callback: (ScanResult) -> Unit) {
        toolRequest.requestScan("", path, type, object : CallbackBase<ToolScanResultModel>() {
            // A failed request still reaches the caller, as a ScanResult with a null model.
            override fun onFailure(e: Exception) {
                callback(ScanResult(type, null))
            }

            override fun onSuccess(result: ToolScanResultModel) {
                // The type string must parse as an integer, or toInt throws here.
                result.type = type.toInt()
                callback(ScanResult(type, result))
            }


        })
    }

    fun aiScan(bitmap: Bitmap, type: String) {
        Log.e("zhangsan","scanning:${scanning.value}")
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // For example, uid 42 at 1000 ms gives the name 42-1000.jpg.
                val imageName = "${UserContextHolder.getInstance().uid}-${System.currentTimeMillis()}.jpg"
                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)

                val imageData = stream.toByteArray()
                uploadImage(imageName, imageData ) { url ->
                    if (url.isNotEmpty()) {
                        // The full URL is oss_region, a file separator, then the path returned by
                        // the upload.
                        val imageUrl = "${AppConfigStore.getConfig()?.oss_region}${File.separatorChar}$url"
                        requestRecognition(imageUrl, type) { result ->
                            bitmapCache.values.forEach { it.recycle() }
                            // Cached bitmaps are recycled before the new one is stored, so views
                            // must no longer draw them.
                            bitmapCache.clear()
                            bitmapCache[result.model?.image_url ?: ""] = bitmap
                            scanResult.value = result
                            scanning.value = false
                        }
                    } else {
                        // An empty upload result counts as failure: no recognition call is made
                        // and the result is cleared.
                        scanResult.value = null
                        scanning.value = false
                    }
                }
            }
        }

    }


    private fun uploadImage(imageName: String, imageData: ByteArray, callback: (String) -> Unit) {
        OssUtils.asyncPutImage(imageName, imageData) {
            callback(it)
        }

    }
}
