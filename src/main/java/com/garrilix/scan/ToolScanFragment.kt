package com.garrilix.scan

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.helper.PermissionTipsHelper
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.base.getAppContext
import unnamed.BitmapUtils
import unnamed.LogUtil
import java.io.File
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class ToolScanFragment {
    private class PermissionDescriptionListener(
        private val fragment: ToolScanFragment,
    ) : OnPermissionDescriptionListener {
        override fun onPermissionDescription(fragment: Fragment, permissionArray: Array<out String>) {
            PermissionTipsHelper.showTips(this.fragment.getLifecycleActivity(), PermissionTipsHelper.PermissionType.FILE)
        }

        override fun onDismiss(mInstance: Fragment) {
            PermissionTipsHelper.dismissTips()
        }
    }

    private class SelectImageCallback(
        private val fragment: ToolScanFragment,
    ) : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() {}

        override fun onResult(result: ArrayList<LocalMedia>?) {
            LogUtil.d(
                getLogTagOf(fragment),
                "PictureSelector onResult $result"
            )

            if (result == null) return
            if (result.isEmpty()) return

            // Only the first selected item is scanned.
            val media = result[0] ?: return
            if (PictureMimeType.isHasImage(media.mimeType)) {
                // Bitmap work runs on IO, and only the final callback switches back to Main.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // Only an untouched content URI is used as is. After cropping or compressing,
                    // availablePath is treated as a file path.
                    val pathUri = if (PictureMimeType.isContent(media.availablePath)
                        && !media.isCut
                        && !media.isCompressed
                    ) {
                        // image is not compressed and cropped
                        Uri.parse(media.availablePath)
                    } else {
                        Uri.fromFile(File(media.availablePath))
                    }

                    withContext(Dispatchers.Main) {
                        onPictureSaved(fragment, pathUri)
                    }
                }
            } else {
                ToastUtils.showToast(fragment.context, "图片选择错误")
            }
        }
    }

    private class ScanCroppedPicture(
        private val fragment: ToolScanFragment,
        private val bitmap: Ref.ObjectRef<Bitmap?>,
        private val resultUri: Uri,
    ) {
        suspend fun run() {
            bitmap.element = BitmapUtils.decodeUri(
                getAppContext(), resultUri, -1, -1
            )
            // decodeUri runs before the try, so only failures after decoding reach the catch and
            // reset scanning.
            try {
                var corpBitmap = bitmap.element
                // shrink bitmaps of 4 MB or more
                if ((corpBitmap?.allocationByteCount ?: 0) >= 4194304) {
                    val old = corpBitmap
                    corpBitmap = BitmapUtils.scaleToBytes(old!!, 4194304)
                    // Recycle the source only when scaleToBytes returned a different object, or
                    // the bitmap still in use would be recycled.
                    if (corpBitmap != old) { old?.recycle() }
                    // Only the shrunk bitmap is forced mutable. Bitmaps under 4 MiB go to aiScan
                    // as decoded, mutable or not.
                    if (corpBitmap != null && !corpBitmap.isMutable) {
                        val notMutableOld = corpBitmap
                        corpBitmap = notMutableOld.copy(Bitmap.Config.ARGB_8888, true)
                        if (corpBitmap != notMutableOld) { notMutableOld.recycle() }
                    }
                }

                val result = corpBitmap
                if (result != null) {
                    // scanning becomes true before aiScan starts. Every failure path below sets it
                    // back to false.
                    withContext(Dispatchers.Main) {
                        fragment.mViewModel.scanning.value = true
                        fragment.mViewModel.aiScan(
                            result,
                            getScanTypeOf(fragment).toString()
                        )
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        fragment.mViewModel.scanning.value = false
                        ToastUtils.showToast(fragment.context, getScanFailedMessageOf(fragment))
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    fragment.mViewModel.scanning.value = false
                    ToastUtils.showToast(fragment.context, getScanFailedMessageOf(fragment))
                }
            }
        }
    }

    private class CropFailureHandler(
        private val fragment: ToolScanFragment,
    ) {
        suspend fun run() {
            fragment.mViewModel.scanning.value = false
            ToastUtils.showToast(fragment.context, getScanFailedMessageOf(fragment))
        }
    }
}
