/*
 * Hosts a uCrop-based free-form image editor for the path given in the host activity's
 * "image_path" extra, then crops, uploads and returns the result. initView configures the gesture
 * and overlay views, loads the source file and may show an interstitial ad. A confirm tap either
 * opens the view model's upload dialog or crops to a cache JPEG, which is decoded and passed to
 * the view model's uploadImage. The observers in createObserver react to the view model: an
 * uploadFinished emission triggers another crop-and-save, and an uploadedUrl emission posts the
 * URL on the event bus and closes the tracked activities.
 */
package com.garrilix.feed.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.base.BaseVDFragment
import com.garrilix.common.utils.ToastUtil
import com.garrilix.feed.databinding.FragmentFeedImageCropBinding
import com.garrilix.feed.ui.viewmodel.FeedImageCropViewModel
import com.luck.picture.lib.utils.ToastUtils
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.launch
import unnamed.ActivityTracker
import unnamed.AdViewUtils
import unnamed.AppConfigStore
import unnamed.AppEventBus
import unnamed.CutoutStrategy
import unnamed.ImageCropResultEvent
import unnamed.AdFacade
import unnamed.LiveDataHolder
import unnamed.StatusBarUtils

class FeedImageCropFragment : BaseVDFragment<FeedImageCropViewModel, FragmentFeedImageCropBinding>() {

    val TAG = "FeedImageCropFragment"

    /**
     * Stays null when the intent lacks the extra; File(null) then throws inside loadSourceImage's
     * try block, which reports a load failure.
     */
    private var imagePath: String? = null

    override fun initView(savedInstanceState: Bundle?) {

        mDatabind.click = ClickHandler()

        imagePath = lifecycleActivity?.intent?.getStringExtra("image_path")
        
        // 设置状态栏透明
        StatusBarUtils.setStatusBarTransparent(lifecycleActivity, true)
        StatusBarUtils.setNavigationBarTransparent(lifecycleActivity, true)

        // 配置裁剪视图
        setupCropView()

        // 加载图片
        Log.e(TAG, "image_path:$imagePath")
        // setupCropView must run before this so that scale, rotate and freestyle settings are
        // already in place when the image is set.
        loadSourceImage()
        //拦截检查，是否要展示插屏广告
        if (CutoutStrategy.check(
                "image_crop",
                AppConfigStore.config?.x_times_cutout_cp?:0,
                AppConfigStore.config?.cutout_max_num?:0
            )
        ) {
            AdFacade.showInterstitialAd(requireActivity(), "裁剪前插屏", callback = null)
        }

    }

    fun saveCroppedImage() {
        // Writes a quality-100 JPEG to the destination Uri chosen in loadSourceImage, so this
        // depends on a successful earlier load.
        uCropView.cropImageView.cropAndSaveImage(
            Bitmap.CompressFormat.JPEG,
            100,
            object : BitmapCropCallback {
                override fun onBitmapCropped(
                    resultUri: Uri,
                    offsetX: Int,
                    offsetY: Int,
                    imageWidth: Int,
                    imageHeight: Int
                ) {
                    // 裁剪成功

                    var bitmapImage = BitmapFactory.decodeFile(resultUri.path)
                    // decodeFile yields null for a missing or undecodable file, so no upload
                    // happens in that case.
                    if (bitmapImage == null) {
                        ToastUtil.show("裁剪失败")
                        return
                    }
                    // Results come back through the uploadFinished and uploadedUrl observers
                    // registered in createObserver.
                    mViewModel.uploadImage(bitmapImage)
                }

                override fun onCropFailure(t: Throwable) {
                    ToastUtil.show("裁剪失败")
                }
            }
        )
    }


    private fun loadSourceImage() {
        try {
            // 设置裁剪后的输出路径
            val destinationUri = Uri.fromFile(
                File(
                    requireActivity().cacheDir,
                    "destination_${System.currentTimeMillis()}.jpg"
                )
            )
            // 设置裁剪视图参数
            cropImageView.targetAspectRatio = 0f
            cropImageView.setImageToWrapCropBounds(false)

            cropImageView.setTransformImageListener(object : TransformImageView.TransformImageListener {
                override fun onLoadFailure(e: Exception) {
                    // runCatching swallows any failure from showing the toast, for example when
                    // the fragment no longer has a usable context.
                    lifecycleScope.launch {
                        runCatching {
                            ToastUtils.showToast(context, "图片加载失败")
                        }
                    }
                }

                override fun onLoadComplete() {
                }

                override fun onScale(scaleValue: Float) {
                }

                override fun onRotate(currentAngle: Float) {
                }
            })
            // 加载源图片
            cropImageView.setImageUri(Uri.fromFile(File(imagePath)), destinationUri)

        } catch (e: Throwable) {
                val activity = lifecycleActivity
            // The toast is skipped only for an activity that is finishing or destroyed; a null
            // activity still reaches the toast call.
            if (activity == null || (!activity.isFinishing && !activity.isDestroyed)) {
                ToastUtils.showToast(context, "图片加载失败")
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun setupCropView() {
        // 配置图像裁剪视图（内层，处理手势）
        cropImageView.apply {
            isScaleEnabled = true              // 启用缩放
            isRotateEnabled = true             // 启用旋转
            targetAspectRatio = 0f
            setPadding(0, 0, 0, 0)
        }
        // 延迟计算并设置最大位图尺寸
        uCropView.post {
            // 计算合适的最大尺寸
            val maxWidth = uCropView.width
            val maxHeight = uCropView.height
            // The larger side is the bitmap size limit, for example 1080 by 2200 gives 2200.
            val maxSize = max(maxWidth, maxHeight)

            // 设置最大位图尺寸
             cropImageView.setMaxBitmapSize(maxSize)
        }

        // 配置叠加视图（外层，显示裁剪框）
        overlayView.apply {
            // 设置裁剪框模式
            setFreestyleCropMode(OverlayView.FREESTYLE_CROP_MODE_ENABLE)

            // 隐藏网格线
            setShowCropGrid(false)

            // 设置裁剪框边距
            setPadding(
                AdViewUtils.dp2px(this@FeedImageCropFragment.context, 5f),
                AdViewUtils.dp2px(this@FeedImageCropFragment.context, 5f),
                AdViewUtils.dp2px(this@FeedImageCropFragment.context, 5f),
                AdViewUtils.dp2px(this@FeedImageCropFragment.context, 5f)
            )
        }

        // 应用样式
        overlayView.post {
            // Private OverlayView fields are changed by reflection; if a field is missing or of
            // another type, the error is swallowed and the default frame style stays.
            try {
                // 修改裁剪框四角样式
                val cornersPaintField =
                    overlayView.javaClass.getDeclaredField("mCropFrameCornersPaint")
                cornersPaintField.isAccessible = true
                val cornersPaint = cornersPaintField.get(overlayView) as Paint
                cornersPaint.strokeWidth = AdViewUtils.dp2px(context, 5f).toFloat()

                // 修改四角线条长度
                val cornerLengthField =
                    overlayView.javaClass.getDeclaredField("mCropRectCornerTouchAreaLineLength")
                cornerLengthField.isAccessible = true
                val newLength = AdViewUtils.dp2px(context, 30f)
                cornerLengthField.set(overlayView, newLength)
            } catch (e: Throwable) {
                // 处理反射失败情况
            }
        }

    }


    // 视图属性
    private val uCropView: UCropView
        get() = mDatabind.uCropView

    /**
     * These getters read through mDatabind on every access, so they are only usable while the view
     * binding exists.
     */
    private val cropImageView: GestureCropImageView
        get() = uCropView.cropImageView

    private val overlayView: OverlayView
        get() = uCropView.overlayView


    inner class ClickHandler {
        fun onBackClick() {
            lifecycleActivity?.finish()
        }

        fun onConfirmClick() {
            // When the shared flag is true, the upload dialog replaces cropping entirely.
            if (LiveDataHolder.flagLiveData.getValue() == true) {
                mViewModel.showUploadDialog(requireActivity())
            }else{
                cropImage()

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun createObserver() {
        mViewModel.run {
            // Every emission runs a fresh crop-and-save of whatever the crop view currently shows.
            uploadFinished.observe(this@FeedImageCropFragment) {
                saveCroppedImage()
            }
            uploadedUrl.observe(this@FeedImageCropFragment) { url ->
                navigateToResult(url)

            }

        }
    }
    private fun cropImage() {

        saveCroppedImage()

    }

    private fun navigateToResult(resultUrl: String) {
        // The event carries the uploaded URL to subscribers before finishAll closes the tracked
        // activities.
        AppEventBus.getInstance().post(ImageCropResultEvent(resultUrl))
        ActivityTracker.getInstance().finishAll(2)
    }


}
