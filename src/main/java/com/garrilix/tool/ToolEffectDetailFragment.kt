/*
 * Shows a full-screen camera preview and turns either a captured picture or a single gallery image
 * into a file path for the crop screen. Taps on the layout go through ClickHandler, which toggles
 * the torch, switches facing, takes a picture or opens the gallery. A capture is written to a
 * fixed cache file and compressed by Luban, and the result's path is passed to openImageCrop on
 * the UI thread. A gallery pick skips compression but resolves a content path to a file path
 * first. Opening the camera and opening the gallery both run through PermissionWeaver wrappers,
 * and error toasts are skipped once the host activity is finishing or destroyed.
 */
package com.garrilix.tool

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.base.BaseVDFragment
import com.garrilix.tool.databinding.FragmentToolEffectDetailBinding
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
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.ClickGuard
import top.zibin.luban.OnCompressListener
import unnamed.ExceptionUtils
import unnamed.LogUtil
import top.zibin.luban.Luban
import unnamed.MainThreadExecutor
import com.luck.picture.lib.utils.PictureFileUtils
import unnamed.RequiresCalendarPermission
import unnamed.PermissionWeaver
import unnamed.ShowEffectDetailCall
import org.aspectj.lang.JoinPoint
import unnamed.StatusBarUtils
import unnamed.MainThreadRunnable

/**
 * 画面效果页
 */
class ToolEffectDetailFragment : BaseVDFragment<BaseViewModel, FragmentToolEffectDetailBinding>() {

    val logTag: String = "FeedEffectDetailFragment"
    /**
     * Holds the torch state on this side only: it starts false, is flipped by toggleLight and is
     * never read back from the camera.
     */
    var lightOn: Boolean = false

    /**
     * Sets the status bar and binds the click handler, then calls setupCamera, which schedules the
     * camera open rather than opening it here.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ClickHandler()
        StatusBarUtils.setDarkMode(lifecycleActivity, true)

        setupCamera()
    }

    inner class ClickHandler {
        fun toggleLight() {
            // The icon is chosen from the old value before the flip: with lightOn false, the open
            // icon is shown and the flash is set to TORCH, then lightOn becomes true.
            mDatabind.lightSwitchIv.setImageResource(if (!lightOn) R.mipmap.tool_icon_light_open else R.mipmap.tool_icon_light_close)
            if (lightOn) {
                mDatabind.cameraView.flash = Flash.OFF
            } else {
                mDatabind.cameraView.flash = Flash.TORCH
            }
            lightOn = !lightOn
        }

        fun closePage() {
            lifecycleActivity?.finish()
        }

        fun selectPhotoClick() {
            selectPhoto()
        }

        fun takePhotoClick() {
            // Returns early when ClickGuard.canClick() is false, so a tap that it rejects starts
            // no capture.
            if (!ClickGuard.canClick()) return
            mDatabind.cameraView.takePicture()
        }

        fun switchFacingClick() {
            if (!ClickGuard.canClick()) return
            // Only BACK maps to FRONT; any other facing, FRONT included, switches to BACK.
            mDatabind.cameraView.facing = if (mDatabind.cameraView.facing == Facing.BACK) Facing.FRONT else Facing.BACK
        }
    }

    private fun setupCamera() {
        // Ties CameraView to this fragment's lifecycle; the explicit open is still scheduled
        // below.
        mDatabind.cameraView.setLifecycleOwner(this)
        mDatabind.cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                LogUtil.d(logTag, "onPictureTaken ${result.data}")

                try {
                    // Every capture targets the same cameraTemp.jpg in the cache directory. The
                    // callback receives the written file, or null, and passes it to compressImage,
                    // which treats null as a failure.
                    result.toFile(File(requireActivity().cacheDir, "cameraTemp.jpg")) {
                        compressImage(this@ToolEffectDetailFragment, it)
                    }
                } catch (e: Throwable) {
                    if (this@ToolEffectDetailFragment.lifecycleActivity?.isFinishing != true &&
                        this@ToolEffectDetailFragment.lifecycleActivity?.isDestroyed != true
                    ) {
                        ToastUtils.showToast(context, "图片加载失败")
                    }
                }
            }

            override fun onCameraClosed() {
                super.onCameraClosed()
                LogUtil.d(logTag, "onCameraClosed")
            }

            override fun onCameraOpened(options: CameraOptions) {
                super.onCameraOpened(options)
                LogUtil.d(logTag, "onCameraOpened")
            }


            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
                LogUtil.d(logTag, "onCameraError ${ExceptionUtils.describe(exception)}")

            }

            override fun onVideoTaken(result: VideoResult) {
                LogUtil.d(logTag, "onPictureTaken $result")

            }
        })

        // Opens the camera 500 ms after setup, going through openCamera so that the permission
        // wrapper runs first.
        MainThreadExecutor.postDelayed(object : MainThreadRunnable {
            override fun run() {
                openCamera()
            }
        }, 500)
    }

    /**
     * Does nothing once the fragment's activity is finishing or destroyed. Otherwise a null file
     * shows a toast, and any other file is compressed into the cache directory.
     */
    private fun compressImage(fragment: ToolEffectDetailFragment, imageFile: File?) {
        if (fragment.lifecycleActivity?.isFinishing != true &&
            fragment.lifecycleActivity?.isDestroyed != true
        ) {
            if (imageFile == null) {
                ToastUtils.showToast(context, "图片加载失败")
            } else {
                // ignoreBy(100) leaves files under 100 KB uncompressed, and setFocusAlpha(true)
                // keeps transparency. The filter returns false for empty paths and for any path
                // containing .gif in any letter case, e.g. PHOTO.GIF.
                Luban.with(mActivity)
                    .load(imageFile)
                    .ignoreBy(100)
                    .setFocusAlpha(true)
                    .setTargetDir(requireActivity().cacheDir.absolutePath)
                    .filter { path ->
                        !(TextUtils.isEmpty(path) ||
                                path?.lowercase()?.contains(".gif") ?: false)
                    }.setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                        }

                        // index is ignored because only one file is loaded; the crop page is
                        // opened through runOnUiThread.
                        override fun onSuccess(index: Int, file: File) {
                            lifecycleActivity?.runOnUiThread {
                                openImageCrop(file.absolutePath)
                            }
                        }

                        override fun onError(index: Int, e: Throwable) {
                            if (lifecycleActivity?.isFinishing != true &&
                                lifecycleActivity?.isDestroyed != true
                            ) {
                                ToastUtils.showToast(context, "图片加载失败")
                            }
                        }
                    }).launch()
            }
        }
    }

    /**
     * Starts ToolImageCropFragment inside BaseReplaceFragmentActivity with the path stored under
     * the image_path key; both the camera flow and the gallery flow end here.
     */
    fun openImageCrop(imagePath: String) {
        val fragment = ToolImageCropFragment()
        val bundle = Bundle()
        bundle.putString("image_path", imagePath)
        BaseReplaceFragmentActivity.startWithArgs(
            fragment,
            lifecycleActivity,
            bundle
        )
    }

    /**
     * The annotation lists the storage read and write permissions, and the body runs only through
     * PermissionWeaver.aroundBody under the name selectPhoto.
     */
    @RequiresCalendarPermission(
        permissions = [
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ]
    )
    private fun selectPhoto() = PermissionWeaver.aroundBody(this, "selectPhoto") { selectPhotoBody() }

    private fun selectPhotoBody(){
        PictureSelector.create(this)
            .openSystemGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forSystemResult(object : OnResultCallbackListener<LocalMedia?> {
                // Stops on a null result, on a finishing or destroyed activity, or on an empty
                // list; with single selection, only the first entry is used.
                override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
                    LogUtil.d(logTag, "PictureSelector onResult $result")
                    if (result == null) return

                    // 判断页面生命周期合法性
                    if (lifecycleActivity?.isFinishing == true || lifecycleActivity?.isDestroyed == true) {
                        return
                    }
                    val imageMedia: LocalMedia? =
                        if (result.isNotEmpty()) result[0] else null
                    if (imageMedia == null) return
                    // A pick whose mime type is not an image shows a toast instead of opening the
                    // crop page.
                    if (PictureMimeType.isHasImage(imageMedia.mimeType)) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            Log.e(
                                "FeedImageCropFragment",
                                "select-availablePath:" + imageMedia.availablePath
                            )
                            Log.e("FeedImageCropFragment", "select-path:" + imageMedia.path)
                            Log.e(
                                "FeedImageCropFragment",
                                "select-compressPath:" + imageMedia.compressPath
                            )
                            lifecycleActivity?.runOnUiThread {
                                // A content-style availablePath is turned into a file path with
                                // PictureFileUtils.getPath; any other availablePath is used as it
                                // is.
                                val imagePath =
                                    if (PictureMimeType.isContent(imageMedia.availablePath)) {
                                        PictureFileUtils.getPath(
                                            mActivity,
                                            Uri.parse(imageMedia.availablePath)
                                        )
                                    } else {
                                        imageMedia.availablePath
                                    }
                                openImageCrop(imagePath)
                            }
                        }
                    }else{
                        ToastUtils.showToast(context, "图片识别错误")
                    }
                }

                override fun onCancel() {}
            })
    }


    /**
     * Only the camera permission is listed; the open is routed through PermissionWeaver.around,
     * with ShowEffectDetailCall built from this fragment and the lambda argument.
     */
    @RequiresCalendarPermission(
        permissions = [
            Manifest.permission.CAMERA
        ]
    )
    private fun openCamera() = PermissionWeaver.around(this, "openCamera") { ShowEffectDetailCall(arrayOf(this, it)) }

    /**
     * Called from openCameraInternal_aroundBody81 in the companion object, not directly by this
     * class.
     */
    private fun openCameraBody() {
        mDatabind.cameraView.open()
    }

    override fun createObserver() {

    }

    companion object {
        /**
         * Static entry that takes the target fragment and a JoinPoint, ignores the join point and
         * opens the target's camera view.
         */
        @JvmStatic
        fun openCameraInternal_aroundBody81(target: ToolEffectDetailFragment, joinPoint: JoinPoint) = target.openCameraBody()
    }

}
