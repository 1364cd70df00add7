package com.garrilix.common.base

import android.content.Context
import android.view.WindowManager
import com.lxj.xpopup.impl.FullScreenPopupView

/**
 * 将弹窗所在窗口的宽高设为 MATCH_PARENT
 */
abstract class BaseFullScreenPopupView(context: Context) : FullScreenPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        // If dialog or its window is null, nothing changes. The attributes are assigned back so the
        // window applies the new size.
        val params = dialog?.window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
    }
}
