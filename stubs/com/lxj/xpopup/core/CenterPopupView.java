// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served by Maven Central).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.enums.PopupAnimation;

import unnamed.PopupAnimator;
import unnamed.ScaleAlphaAnimator;

/** A popup centred on the screen, scaling in and out. */
public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int contentGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected PopupAnimator defaultAnimator() {
        return new ScaleAlphaAnimator(getPopupContentView(), getAnimationDuration(), PopupAnimation.ScaleAlphaFromCenter);
    }
}
