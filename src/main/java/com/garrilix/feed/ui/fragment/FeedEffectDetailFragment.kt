/*
 * Runs a full-screen camera page that takes a photo or picks one image from the gallery, then
 * passes its file path to FeedImageCropFragment for cropping. initView binds ClickHandler to the
 * layout, sets the status bar and calls setupCamera, which registers the camera listener and opens
 * the camera after a delay through a permission-wrapped call. A captured photo is written to the
 * cache directory, compressed with Luban and passed to openImageCrop on the UI thread. A gallery
 * pick goes through its own permission wrapper, and its URI is resolved to a path before the same
 * hand-off. The torchOn flag is the only state that outlives a single call.
 */
package com.garrilix.feed.ui.fragment

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.base.BaseVDFragment
import com.garrilix.feed.R
import com.garrilix.feed.databinding.FragmentFeedEffectDetailBinding
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.ToastUtils
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.io.File
import java.util.Locale
import unnamed.ClickGuard
import top.zibin.luban.OnCompressListener
import unnamed.ErrorMessages
import com.luck.picture.lib.utils.PictureFileUtils
import top.zibin.luban.Luban
import unnamed.ImageEngines
import unnamed.LogUtil
import unnamed.PermissionSpec
import unnamed.PermissionWeaver
import unnamed.StatusBarHelper
import unnamed.Task
import unnamed.TaskRunner

class FeedEffectDetailFragment : BaseVDFragment<BaseViewModel, FragmentFeedEffectDetailBinding>(){
    private var logTag = "FeedEffectDetailFragment"
    /**
     * Tracks whether the flash is set to TORCH; only toggleLight changes it, through setTorchOn,
     * and it starts false, so the first toggle turns the torch on.
     */
    private var torchOn = false
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ClickHandler()
        StatusBarHelper.setLightMode(lifecycleActivity, true)
        StatusBarHelper.setFullScreen(lifecycleActivity, true)
        setupCamera()
    }

    override fun createObserver() {

    }

    // Compression filter: skips empty paths and GIF files
    private fun isNotGif(path: String?): Boolean {
        // A null or empty path gives false. ".gif" is matched anywhere in the lowercased path, so
        // "a.GIF" gives false and "/img/a.jpg" gives true.
        return !TextUtils.isEmpty(path) && path?.lowercase(Locale.getDefault())
            ?.contains(".gif") != true
    }

    private fun setupCamera() {
        mDatabind.cameraView.setLifecycleOwner(this)
        mDatabind.cameraView.addCameraListener(object : CameraListener() {
            override fun onCameraOpened(options: CameraOptions) {
                super.onCameraOpened(options)
                LogUtil.print(logTag, "onCameraOpened")
            }

            override fun onCameraClosed() {
                super.onCameraClosed()
                LogUtil.print(logTag, "onCameraClosed")
            }

            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
                LogUtil.print(logTag, "onCameraError ${ErrorMessages.messageOf(exception)}")
            }

            override fun onPictureTaken(result: PictureResult) {
                LogUtil.print(logTag, "onPictureTaken ${result.data}")
                // Only exceptions thrown synchronously here are caught, such as requireActivity
                // failing when the fragment is detached; the failure toast is skipped while the
                // activity is finishing or destroyed.
                runCatching {
                    val picFile =
                        File(requireActivity().cacheDir, "cameraTemp.jpg")
                    // The callback runs once the file is written; compressImage handles the null
                    // case itself.
                    result.toFile(picFile) {
                        compressImage(it)
                    }
                }.onFailure {
                    if (lifecycleActivity?.isFinishing == true || lifecycleActivity?.isDestroyed == true) return@onFailure
                    ToastUtils.showToast(context, "图片加载失败")
                }
            }

            override fun onVideoTaken(result: VideoResult) {
                LogUtil.print(logTag, "onPictureTaken $result")
            }
        })

        // The camera stays closed for the first 500 ms after setup, and is not opened once the view is gone.
        TaskRunner.postDelayed(object : Task {
            override fun run() {
                if (view == null) return
                openCamera()
            }
        }, 500L)
    }

    @PermissionSpec(permissions = [Manifest.permission.CAMERA])
    private fun openCamera() = PermissionWeaver.aroundBody(this, "openCamera") { openCameraBody() }

    private fun openCameraBody() {
        mDatabind.cameraView.open()
    }

    private fun compressImage(picFile: File?){
        // Returns before any compression starts or any toast is shown once the page is closing.
        if (lifecycleActivity?.isFinishing == true || lifecycleActivity?.isDestroyed == true) return
        if (picFile == null) {
            ToastUtils.showToast(context, "图片加载失败")
        } else {
            Luban.with(mActivity)
                .load(picFile)
                .ignoreBy(100)
                .setTargetDir(requireActivity().cacheDir.absolutePath)
                .filter {
                    isNotGif(it)
                }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}
                    // The crop screen is opened through runOnUiThread, so navigation runs on the
                    // UI thread; if the activity is already gone, the safe call skips it.
                    override fun onSuccess(index: Int, file: File) {
                        lifecycleActivity?.runOnUiThread {
                            openImageCrop(file.absolutePath)
                        }
                    }

                    override fun onError(index: Int, e: Throwable) {
                        if (lifecycleActivity?.isFinishing == true || lifecycleActivity?.isDestroyed == true) return
                        ToastUtils.showToast(context, "图片加载失败")
                    }
                })
                .launch()
        }
    }

    @PermissionSpec(
        permissions = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE]
    )
    /**
     * Declares the storage permissions; as with openCamera, the work in selectPhotoBody runs
     * through PermissionWeaver.aroundBody.
     */
    fun selectPhoto() = PermissionWeaver.aroundBody(this, "selectPhoto") { selectPhotoBody() }

    private fun selectPhotoBody(){
        // Single selection of images only, with no camera entry in the gallery grid, so the result
        // holds at most one item to use.
        PictureSelector.create(this).openGallery(
            SelectMimeType.TYPE_IMAGE
        ).setSelectionMode(SelectModeConfig.SINGLE).isDisplayCamera(false).setImageEngine(ImageEngines.createEngine()).forResult(object :
            OnResultCallbackListener<LocalMedia?> {
            override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
                LogUtil.print(logTag, "PictureSelector onResult $result")
                // The guards return silently on a null list, a closing page, an empty list or a
                // null first entry, in that order.
                if (result == null) return
                if (lifecycleActivity?.isFinishing == true || lifecycleActivity?.isDestroyed == true) return
                if (result.isEmpty()) return
                val media = result[0]
                if (media == null) return
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        Log.e("FeedImageCropFragment", "select-availablePath:" + media.availablePath)
                        Log.e("FeedImageCropFragment", "select-path:" + media.path)
                        Log.e("FeedImageCropFragment", "select-compressPath:" + media.compressPath)
                        lifecycleActivity?.runOnUiThread {
                            var path: String = if (PictureMimeType.isContent(media.availablePath)) {
                                PictureFileUtils.getPath(mActivity, Uri.parse(media.availablePath))
                            } else {
                                media.availablePath
                            }
                            openImageCrop(path)
                        }
                    }
                } else {
                    // Reached when the picked item's MIME type is not an image.
                    ToastUtils.showToast(context, "图片识别错误")
                }
            }
            override fun onCancel() {

            }
        })
    }

    inner class ClickHandler {
        fun onPhotoClick() = selectPhoto()

        fun toggleLight(){
            // The icon and the flash are chosen from the state before the flip: when the torch is
            // on, the close icon is shown and the flash is set to OFF; when it is off, the open
            // icon is shown and the flash is set to TORCH.
            mDatabind.lightSwitchIv.setImageResource(if (isTorchOn()) R.mipmap.icon_light_close else R.mipmap.icon_light_open)
            if (isTorchOn()){
                mDatabind.cameraView.flash = Flash.OFF
            } else {
                mDatabind.cameraView.flash = Flash.TORCH
            }
            // The flag is flipped last, so the two checks above both read the old state.
            setTorchOn(!isTorchOn())
        }

        fun closePage() {
            lifecycleActivity?.finish()
        }

        fun takePhoto(){
            if (!ClickGuard.isAllowed()) return
            // The picture arrives later through onPictureTaken in the listener registered by
            // setupCamera.
            mDatabind.cameraView.takePicture()
        }

        fun switchCamera(){
            if (!ClickGuard.isAllowed()) return
            // Each allowed tap swaps BACK for FRONT; any other current value becomes BACK.
            mDatabind.cameraView.facing = if (mDatabind.cameraView.facing == Facing.BACK) {
                Facing.FRONT
            } else {
                Facing.BACK
            }
        }
    }

    /**
     * Only stores the flag; the camera flash is set by toggleLight, not here.
     */
    fun setTorchOn(torchOn: Boolean) {
        this.torchOn = torchOn
    }

    fun isTorchOn(): Boolean{
        return this.torchOn
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both the camera and the gallery paths arrive here with is_select set to false, under the key
     * image_path.
     */
    fun openImageCrop(path: String){
        var bundle = Bundle()
        bundle.putString("image_path", path)
        bundle.putBoolean("is_select", false)
        // The crop fragment is handed to BaseReplaceFragmentActivity.startWithArgs together with
        // the current activity and these arguments.
        BaseReplaceFragmentActivity.startWithArgs(FeedImageCropFragment(), lifecycleActivity, bundle)
    }

    fun getLogTag(): String{
        return logTag
    }
}
