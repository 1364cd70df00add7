/*
 * Lets the user crop the image whose path arrives in the host activity's "image_path" intent
 * extra, then uploads the crop. initView configures the uCrop views and then posts loadImage,
 * which loads the file into the crop view together with a fresh cache destination. On save, the
 * crop is written to that destination, decoded back into a bitmap and handed to the view model for
 * upload. When the view model's uploadResult changes, the observer passes the new value to
 * sendDelayedEvent.
 */
package com.garrilix.tool

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.base.BaseVDFragment
import com.garrilix.common.utils.ToastUtil
import com.garrilix.tool.databinding.FragmentToolImageCropBinding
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
import unnamed.AppEventBus
import unnamed.MainThreadExecutor
import unnamed.StatusBarUtils
import unnamed.StringHolder
import unnamed.MainThreadRunnable

class ToolImageCropFragment: BaseVDFragment<ToolImageCropViewModel, FragmentToolImageCropBinding>() {

    var imagePath: String? = null

    var TAG = "ToolImageCropFragment"

    override fun createObserver() {
        mViewModel.uploadResult.observe(this) {
            sendDelayedEvent(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        mDatabind.click = ClickHandler()
        // Null when the extra is absent; loadImage then fails inside its runCatching and shows the
        // load-failure toast.
        imagePath = lifecycleActivity?.intent?.getStringExtra("image_path")

        StatusBarUtils.applyStatusBarStyle(lifecycleActivity, true)

        configureCropView()

        Log.e(TAG,"image_path:${imagePath}")
        // Posted after the size cap that configureCropView posts, so the decoding is capped too.
        uCropView.post { loadImage() }
    }

    /**
     * The destination URI passed here with the source is where cropAndSaveImage later writes its
     * output, so saveCroppedImage depends on this having run first.
     */
    fun loadImage(){
        runCatching {
            //这里裁减完毕会保存封面到指定的目录
            val saveToCacheFile =  File(requireActivity().externalCacheDir, "destination_${System.currentTimeMillis()}.jpg")
            val destinationUri = saveToCacheFile.toUri()

            uCropView.cropImageView.targetAspectRatio = 0f
            uCropView.cropImageView.setImageToWrapCropBounds(false)
            uCropView.cropImageView.setTransformImageListener(object : TransformImageView.TransformImageListener {
                override fun onLoadComplete() {
                }

                override fun onLoadFailure(e: Exception) {
                    // Launched on lifecycleScope so the toast is shown from the main thread;
                    // runCatching swallows any error raised while showing it.
                    lifecycleScope.launch {

                        runCatching {
                            ToastUtils.showToast(this@ToolImageCropFragment.context,"图片加载失败")
                        }

                    }
                }

                override fun onRotate(currentAngle: Float) {
                }

                override fun onScale(currentScale: Float) {
                }
            })

            // A null imagePath reaches the Java File constructor and throws NullPointerException,
            // which the surrounding runCatching turns into the toast below.
            uCropView.cropImageView.setImageUri(File(imagePath).toUri(), destinationUri)

        }.onFailure {
            // Toasts unless the activity is finishing or destroyed; if lifecycleActivity is null,
            // both checks compare null with true and the toast still shows.
            if (lifecycleActivity?.isFinishing != true && lifecycleActivity?.isDestroyed != true) {
                ToastUtils.showToast(this.context,"图片加载失败")
            }
        }
    }

    /**
     * Set as the binding's click variable; each handler only forwards to the fragment or finishes
     * the host activity.
     */
    inner class ClickHandler {

        fun onSaveClick() {
            this@ToolImageCropFragment.saveCroppedImage()
        }

        fun onBackClick() {
            this@ToolImageCropFragment.lifecycleActivity?.finish()
        }
    }

    val uCropView: UCropView
        get() = mDatabind.uCropView

    val cropImageView: GestureCropImageView
        get() = uCropView.cropImageView

    val overlayView: OverlayView
        get() = uCropView.overlayView

    @SuppressLint("ClickableViewAccessibility")
    fun configureCropView() {
        cropImageView.apply {
            isScaleEnabled = true
            isRotateEnabled = true
            targetAspectRatio = 0f
            setPadding(0, 0, 0, 0)
        }
        uCropView.post {
            // Caps the decoded bitmap size at the larger view side, e.g. a 1080 by 1920 view gives
            // 1920; posting waits until layout has given the view real dimensions.
            cropImageView.maxBitmapSize = max(uCropView.width, uCropView.height)
        }

        overlayView.apply {
            freestyleCropMode = 1
            setShowCropGrid(false)
            setPadding(
                AdViewUtils.dp2px(this@ToolImageCropFragment.context, 5f),
                AdViewUtils.dp2px(this@ToolImageCropFragment.context, 5f),
                AdViewUtils.dp2px(this@ToolImageCropFragment.context, 5f),
                AdViewUtils.dp2px(this@ToolImageCropFragment.context, 5f)
            )
        }

        // Posted, so the reflection changes run on a later main-thread pass instead of during
        // configuration.
        overlayView.post {
            applyCropStyle()
        }
    }

    // 通过反射加粗裁剪框四角并扩大四角的触摸区域
    fun applyCropStyle() {
        // Any reflection failure, such as a missing private field, is swallowed and the overlay
        // keeps its default corners.
        runCatching {
            val cornersPaintField = overlayView::class.java.getDeclaredField("mCropFrameCornersPaint")
            cornersPaintField.isAccessible = true
            val cornersPaint = cornersPaintField.get(overlayView) as Paint
            cornersPaint.strokeWidth = AdViewUtils.dp2px(context, 5f).toFloat()

            val cornerLengthField = overlayView::class.java.getDeclaredField("mCropRectCornerTouchAreaLineLength")
            cornerLengthField.isAccessible = true
            // Stores an Int pixel count: 30dp converted for the current screen density.
            cornerLengthField.set(overlayView, AdViewUtils.dp2px(context, 30f))
        }
    }


    fun saveCroppedImage() {

        // Output is PNG, a lossless format for which the quality argument has no effect; the file
        // goes to the destination URI set in loadImage.
        uCropView.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 100, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                Log.e(TAG,"resultUri.path:${resultUri.path}")

                // Reads the saved file back; a null path or an undecodable file yields null, and
                // the failure toast is shown.
                val croppedBitmap: Bitmap? = BitmapFactory.decodeFile(resultUri.path)
                if (croppedBitmap == null) {
                    ToastUtil.show("裁剪失败")
                    return
                }

                mViewModel.uploadImage(croppedBitmap)

            }

            override fun onCropFailure(e: Throwable) {
                ToastUtil.show("裁剪失败")
            }
        })
    }


    companion object {

        /**
         * Posts the value wrapped in StringHolder first, then after 100 ms on the main thread
         * calls finishActivities(2) on ActivityTracker.
         */
        fun sendDelayedEvent(ossKey: String?) {
            AppEventBus.getDefault().post(StringHolder(ossKey))

            MainThreadExecutor.postDelayed(object : MainThreadRunnable {
                override fun run() {
                    ActivityTracker.getInstance().finishActivities(2)
                }
            }, 100L)
        }
    }

}
