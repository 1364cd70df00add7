/*
 * Shows a message as a centered toast built from one shared layout binding that is reused across
 * calls. Each call cancels the previous toast, then restyles the message view as either light
 * (white background, black text, raised) or dark (color resource background, white text, flat),
 * sets the duration and gravity, and shows it. When no layout inflater is available, the binding
 * is null and the text and styling steps are skipped.
 */
package com.garrilix.common.utils

import android.graphics.Color
import android.view.Gravity
import android.widget.Toast
import com.garrilix.common.R
import com.garrilix.common.databinding.LayoutToastCenterBinding
import me.hgj.jetpackmvvm.ext.util.getLayoutInflater
import unnamed.AppConfigStore
import unnamed.DensityUtil

object ToastUtil {


    // Inflated once on first use and reused for every toast
    private val viewBindingDelegate = lazy {
        // When the inflater is null the lambda yields null, and lazy caches that null, so every
        // later getViewBinding call also returns null.
        getLayoutInflater(AppConfigStore.context)?.let {
            return@lazy LayoutToastCenterBinding.inflate(it)
        }
    }

    /**
     * Holds the last shown toast so the next show call can cancel it before creating a new one.
     */
    private var currentToast: Toast? = null

    @JvmStatic
    fun show(msg: String, isShort: Boolean = true, isLight: Boolean = false) {
        currentToast?.cancel()
        currentToast = null
        with(AppConfigStore) {
            currentToast = Toast(context)
            getViewBinding()?.stvMsg?.text = msg
            // Both branches set background, text color and elevation because the view is shared;
            // setting only some of them would carry over the previous call's style.
            if (isLight) {
                with(getViewBinding()?.stvMsg?.shapeDrawableBuilder) {
                    this?.apply {
                        solidColor = Color.WHITE
                        intoBackground()
                    }
                }
                getViewBinding()?.stvMsg?.setTextColor(Color.BLACK)
                getViewBinding()?.stvMsg?.elevation = DensityUtil.dp2px(5).toFloat()
            } else {
                with(getViewBinding()?.stvMsg?.shapeDrawableBuilder) {
                    this?.apply {
                        solidColor = context.getColor(R.color.color_bb000000)
                        intoBackground()
                    }
                }
                getViewBinding()?.stvMsg?.setTextColor(Color.WHITE)
                getViewBinding()?.stvMsg?.elevation = 0f
            }
            currentToast?.apply {
                // For example, show("Saved") uses the default isShort = true, which gives
                // LENGTH_SHORT.
                duration = if (isShort) {
                    Toast.LENGTH_SHORT
                } else {
                    Toast.LENGTH_LONG
                }
                setGravity(Gravity.CENTER, 0, 0)
                setView(getViewBinding()?.root)
            }
            currentToast?.show()
        }
    }


    /**
     * Returns the shared binding, or null when inflation was not possible, which is why every
     * caller uses safe calls.
     */
    fun getViewBinding(): LayoutToastCenterBinding? {
        return viewBindingDelegate.value
    }
}
