/*
 * Popup animation that slides a view in from one side while fading it in, and reverses this on
 * dismiss. initAnimator must run first, once the view is measured: it records the resting
 * translation, moves the view one measured width or height toward the chosen side at alpha 0 and
 * records that hidden position. Show animates back to the resting values and alpha 1, and dismiss
 * animates to the hidden values and alpha 0.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

public class TranslateAlphaAnimator extends PopupAnimator {
    public float hiddenTranslationX;
    public float hiddenTranslationY;
    public float startTranslationX;
    public float startTranslationY;

    public TranslateAlphaAnimator(View view, int duration, PopupAnimation popupAnimation) {
        super(view, duration, popupAnimation);
    }

    @Override
    public void initAnimator() {
        this.startTranslationX = this.view.getTranslationX();
        this.startTranslationY = this.view.getTranslationY();
        // Starts invisible so the view does not flash at its resting place before the show
        // animation runs.
        this.view.setAlpha(0.0f);
        applyInitialTranslation();
        // Read back after the offset so dismiss returns to the exact start position; for example,
        // resting X 0 and width 300 sliding from the left give hidden X -300.
        this.hiddenTranslationX = this.view.getTranslationX();
        this.hiddenTranslationY = this.view.getTranslationY();
    }

    public final void applyInitialTranslation() {
        // Any other PopupAnimation value leaves the translation unchanged, which makes the
        // animation a plain fade.
        switch (this.popupAnimation) {
            case TranslateAlphaFromLeft:
                this.view.setTranslationX(-this.view.getMeasuredWidth());
                break;
            case TranslateAlphaFromRight:
                this.view.setTranslationX(this.view.getMeasuredWidth());
                break;
            case TranslateAlphaFromTop:
                this.view.setTranslationY(-this.view.getMeasuredHeight());
                break;
            case TranslateAlphaFromBottom:
                this.view.setTranslationY(this.view.getMeasuredHeight());
                break;
        }
    }

    @Override
    public void doAnimateShow() {
        // withLayer draws the view on a hardware layer only while the animation runs.
        this.view.animate().translationX(this.startTranslationX).translationY(this.startTranslationY).alpha(1.0f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(this.duration).withLayer().start();
    }

    @Override
    public void doAnimateDismiss() {
        // A dismiss already running is not restarted.
        if (this.isAnimating) {
            return;
        }
        setListener(this.view.animate().translationX(this.hiddenTranslationX).translationY(this.hiddenTranslationY).alpha(0.0f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(this.duration).withLayer()).start();
    }
}
