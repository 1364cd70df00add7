/*
 * Plays one or two rewarded video ads while a picture uploads, and uploads a bitmap as a JPEG to
 * object storage. showUploadDialog picks ad types from app config and sets uploadFinished from the
 * first ad's result. uploadImage compresses on the IO dispatcher, uploads, and posts the resulting
 * URL to uploadedUrl. The screen observes both LiveData fields, and the two methods share no other
 * state.
 */
package com.garrilix.feed.ui.viewmodel

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrilix.common.utils.OssUtils
import com.garrilix.common.utils.ToastUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdFacade
import unnamed.AdHelper
import unnamed.AppConfigStore
import unnamed.UserContextHolder

class FeedImageCropViewModel : BaseViewModel() {

    var uploadedUrl = MutableLiveData<String>()
    var uploadFinished = MutableLiveData<Boolean>()

    fun showUploadDialog(activity: Activity){
        // A null config keeps firstType 0 and secondType 1; with twice_jlsp_first_5s_skip 1 and
        // open_twice_jlsp 0 they become 2 and -1, so no second ad plays.
        var firstType = 0

        if(AppConfigStore.appConfig()?.twice_jlsp_first_5s_skip==1){
            firstType=2
        }
        var secondType = 1
        if(AppConfigStore.appConfig()?.open_twice_jlsp==0){
            secondType = -1
        }
        Log.e("FeedImageCropViewModel","firstType:"+firstType)
        Log.e("FeedImageCropViewModel","secondType:"+secondType)
        AdFacade.showVideoAd(activity,"上传抠图合成特效激励视频","素材正在上传中，<br>请勿关闭",firstType,object:AdHelper.ResultCallback{
            override fun onFail(code: Int, errorMsg: String) {
                // Only type 2 treats a failed first ad as finished; with type 0 a failure leaves
                // uploadFinished unchanged.
                if(firstType==2){
                    uploadFinished.value=true
                }
            }

            override fun onSuccess(adId: String?) {
                uploadFinished.value=true
            }

            // The second ad is requested as soon as the first shows, not after it ends, and its
            // result is ignored.
            override fun onAdShow(adId: String?) {

                //直接播放第二次视频广告
                if(secondType==-1) return
                AdFacade.showVideoAd(activity,"上传抠图合成特效激励视频","素材正在上传中，<br>请勿关闭",secondType,object :AdHelper.ResultCallback{
                    override fun onFail(code: Int, errorMsg: String) {
                    }

                    override fun onSuccess(adId: String?) {
                    }
                })
            }

        })
    }

    fun uploadImage(bitmap: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {

            // User 42 at millisecond 1000 gives 42-1000.jpg.
            val fileName = "${UserContextHolder.get().userId()}-${System.currentTimeMillis()}.jpg"
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val inputByteArray: ByteArray = baos.toByteArray()

            // An empty filename marks a failed upload: a toast shows and uploadedUrl is not set.
            OssUtils.asyncPutImage(fileName, inputByteArray) { filename ->
                if (filename.isEmpty()) {
                    ToastUtil.show("上传失败")
                    return@asyncPutImage
                }
               // An oss_region of R and a filename of f.jpg give R/f.jpg.
               val url =  AppConfigStore.appConfig()?.oss_region+File.separatorChar+filename
                Log.e("FeedImageCropFragment","上传成功:"+url+",thread:"+Thread.currentThread().name)
                uploadedUrl.value = url
            }
        }
    }
}
