// Stand-in for XPopup's scale-and-fade animator (com.lxj.xpopup, not served by Maven Central), beside its
// siblings PopupAnimator and TranslateAlphaAnimator that were moved into src/main/java/unnamed.
package unnamed;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/** Grows the popup from 0.85 scale and transparent to full size and opaque, and back on dismiss. */
public class ScaleAlphaAnimator extends PopupAnimator {
    public ScaleAlphaAnimator(View view, int duration, PopupAnimation popupAnimation) {
        super(view, duration, popupAnimation);
    }

    @Override
    public void initAnimator() {
        view.setScaleX(0.85f);
        view.setScaleY(0.85f);
        view.setAlpha(0f);
    }

    @Override
    public void doAnimateShow() {
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration).start();
    }

    @Override
    public void doAnimateDismiss() {
        if (isAnimating) return;
        setListener(view.animate().scaleX(0.85f).scaleY(0.85f).alpha(0f).setDuration(duration)).start();
    }
}
