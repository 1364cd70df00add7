/*
 * Extension that shows the scan fragment's "capture failed" toast.
 */
package com.garrilix.scan

import com.luck.picture.lib.utils.ToastUtils

internal fun ToolScanFragment.showCaptureFailureToast() {
    ToastUtils.showToast(context, "拍摄失败")
}
