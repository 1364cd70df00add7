/*
 * Decodes the crop outline mipmap on the caller's dispatcher, then switches to Main to hand the
 * bitmap to the overlay view.
 */
package com.garrilix.scan

import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ToolScanFragment.loadCropOutline() {
    val outlineBitmap = BitmapFactory.decodeResource(
        mActivity.resources, com.garrilix.tool.R.mipmap.icon_tool_crop_outline
    )
    withContext(Dispatchers.Main) {
        ToolScanFragment.getOverlayViewOf(this@loadCropOutline).setCropOutlineBitmap(outlineBitmap)
    }
}
