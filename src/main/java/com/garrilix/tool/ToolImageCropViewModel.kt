/*
 * Uploads a cropped bitmap and publishes the resulting remote path through uploadResult. The
 * fragment calls uploadImage after cropping and observes uploadResult, which is left unchanged
 * when the upload fails.
 */
package com.garrilix.tool

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrilix.common.utils.OssUtils
import com.garrilix.common.utils.ToastUtil
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AppConfigStore
import unnamed.UserContextHolder

class ToolImageCropViewModel: BaseViewModel() {
    val uploadResult = MutableLiveData<String?>()


    fun uploadImage(croppedBitmap: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            // The key is the appId, a dash, the current epoch millis and a .jpg suffix, matching
            // the JPEG encoding below.
            val key = "${UserContextHolder.getInstance().appId}-${System.currentTimeMillis()}.jpg"

            val baos = ByteArrayOutputStream()

            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            OssUtils.asyncPutImage(key, baos.toByteArray()) {
                // An empty result marks failure: only a toast is shown and uploadResult is left
                // unchanged.
                if (it.isEmpty()) {
                    ToastUtil.show("上传失败")
                    return@asyncPutImage
                }

                // Prefixes the configured oss_region and the platform path separator, e.g. region
                // r and key k give r/k on Android.
                var value = "${AppConfigStore.getConfig()?.oss_region}${File.separatorChar}${it}"
                Log.e("FeedImageCropFragment","上传成功:${value},thread:${Thread.currentThread().name}")

                uploadResult.value = value
            }
        }
    }
}
