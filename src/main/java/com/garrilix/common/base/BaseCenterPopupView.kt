/*
 * Base for centered XPopup dialogs that, on dismiss, unregisters the popup from the default
 * EventBus if it is registered, before the parent's dismiss handling.
 */
package com.garrilix.common.base

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import org.greenrobot.eventbus.EventBus

abstract class BaseCenterPopupView(context: Context) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
    }

    override fun onDismiss() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDismiss()
    }

}
