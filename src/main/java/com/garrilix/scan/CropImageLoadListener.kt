/*
 * Handles load events from the uCrop image view for the scan fragment. When the image has loaded,
 * a coroutine on the fragment's view lifecycle scope copies the overlay's crop rectangle into the
 * crop view and then starts the scan. runCatching swallows any exception thrown in that block. A
 * load failure shows a toast, and rotate and scale events are ignored.
 */
package com.garrilix.scan

import android.graphics.RectF
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.utils.ToastUtils
import com.yalantis.ucrop.view.TransformImageView
import kotlinx.coroutines.launch

internal class CropImageLoadListener(
    private val fragment: ToolScanFragment
) : TransformImageView.TransformImageListener {

    override fun onLoadComplete() {
        Log.e("ScanDebug", "onLoadComplete:--")
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            kotlin.runCatching {
                val baseLeft =
                    (ToolScanFragment.getCropImageViewOf(fragment).width - fragment.mDatabind.cropTempIv.width) / 2f
                val baseTop =
                    (ToolScanFragment.getCropImageViewOf(fragment).height - fragment.mDatabind.cropTempIv.height) / 2f
                RectF(
                    baseLeft,
                    baseTop,
                    baseLeft + fragment.mDatabind.cropTempIv.width,
                    baseTop + fragment.mDatabind.cropTempIv.height
                )

                // The overlay's rectangle is assigned only after the aspect ratio is cleared.
                ToolScanFragment.getCropImageViewOf(fragment).targetAspectRatio = 0f
                ToolScanFragment.getCropImageViewOf(fragment).cropRect =
                    ToolScanFragment.getOverlayViewOf(fragment).cropViewRect
                // Runs last, so the scan starts only once the crop view holds the overlay's
                // rectangle.
                ToolScanFragment.triggerScanPicture(fragment)
            }
        }
    }

    override fun onLoadFailure(e: Exception) {
        Log.e("ScanDebug", "onLoadFailure:--")
        // Uses the fragment's own lifecycle scope rather than its view's.
        fragment.lifecycleScope.launch {
            ToastUtils.showToast(fragment.context, "图片加载失败")
        }
    }

    override fun onRotate(currentAngle: Float) {}

    override fun onScale(currentScale: Float) {}
}
