// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, not served by Maven Central).
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import unnamed.PopupAnimator;

/**
 * A popup shown in its own full-screen dialog: the layout getImplLayoutId() is inflated into a
 * content container (sized by getPopupWidth/Height, capped by getMaxWidth/Height), onCreate runs
 * once when first shown, the animator of getPopupAnimator() plays, and dismiss() closes the
 * dialog, then onDismiss runs; onDestroy runs when the popup leaves the window.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    public Dialog dialog;
    protected final FrameLayout popupContentView;
    protected View popupImplView;
    private PopupAnimator popupAnimator;

    public BasePopupView(Context context) {
        super(context);
        popupContentView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(capped(widthMeasureSpec, getMaxWidth()), capped(heightMeasureSpec, getMaxHeight()));
            }
        };
        popupContentView.setClickable(true);
        addView(popupContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, contentGravity()));
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    private static int capped(int measureSpec, int max) {
        if (max <= 0 || MeasureSpec.getSize(measureSpec) <= max) return measureSpec;
        return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
    }

    protected abstract int contentGravity();

    protected abstract PopupAnimator defaultAnimator();

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected PopupAnimator getPopupAnimator() {
        return defaultAnimator();
    }

    public int getAnimationDuration() {
        return 300;
    }

    /** The container the popup's layout sits in. */
    public View getPopupContentView() {
        return popupContentView;
    }

    /** The root of the popup's own layout (getImplLayoutId()). */
    public View getPopupImplView() {
        return popupImplView;
    }

    public View getContentView() {
        return popupImplView;
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContentView, false);
            ViewGroup.LayoutParams params = popupImplView.getLayoutParams();
            if (getPopupWidth() > 0) params.width = getPopupWidth();
            if (getPopupHeight() > 0) params.height = getPopupHeight();
            popupContentView.addView(popupImplView, params);
            // This plain dialog closes straight away on the back key, so no dismiss animation
            // plays, whereas XPopup sends the back key through dismiss().
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setOnDismissListener(d -> onDismiss());
            onCreate();
        }
        // The shadow colour is set at once here; XPopup fades the shadow in and out along with the
        // popup's own animation.
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7f000000 : Color.TRANSPARENT);
        dialog.show();
        popupAnimator = getPopupAnimator();
        if (popupAnimator != null) {
            popupAnimator.initAnimator();
            popupAnimator.doAnimateShow();
        }
        return this;
    }

    public void dismiss() {
        if (dialog == null || !dialog.isShowing()) return;
        if (popupAnimator != null) {
            popupAnimator.doAnimateDismiss();
            postDelayed(dialog::dismiss, popupAnimator.duration);
        } else {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestroy();
    }

    /** The options an XPopup.Builder gives. */
    public static class PopupInfo {
        public boolean dismissOnTouchOutside = true;
        public boolean hasShadowBg = true;
        public int maxWidth;
        public int maxHeight;
    }
}
