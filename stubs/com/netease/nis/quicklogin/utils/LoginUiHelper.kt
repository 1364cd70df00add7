// Stand-in for NetEase YiDun's one-tap login SDK (not served): the custom view listener.
package com.netease.nis.quicklogin.utils

import android.content.Context
import android.view.View

class LoginUiHelper {
    fun interface CustomViewListener {
        fun onClick(context: Context, view: View)
    }
}
