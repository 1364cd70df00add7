// Stand-in for XPopup's FullScreenPopupView (com.lxj.xpopup, not served by Maven Central).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import unnamed.PopupAnimator;
import unnamed.TranslateAlphaAnimator;

/** A popup filling the screen, sliding in from the bottom. */
public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
        ViewGroup.LayoutParams params = getPopupContentView().getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int contentGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    protected PopupAnimator defaultAnimator() {
        return new TranslateAlphaAnimator(getPopupContentView(), getAnimationDuration(), PopupAnimation.TranslateAlphaFromBottom);
    }
}
