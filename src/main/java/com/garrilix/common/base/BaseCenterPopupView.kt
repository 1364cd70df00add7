package com.garrilix.common.base

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppEventBus

abstract class BaseCenterPopupView(context: Context) : CenterPopupView(context) {
    override fun ଫ() {
        super.ଫ()
    }

    override fun Ү() {
        // Popups that never subscribed skip the unregister call, and it runs before the superclass
        // step.
        if (AppEventBus.getInstance().isRegistered(this)) {
            AppEventBus.getInstance().unregister(this)
        }
        super.Ү()
    }

}
