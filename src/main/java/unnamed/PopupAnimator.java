/*
 * Base for popup show and dismiss animations on one view, with a fixed duration and an optional
 * PopupAnimation kind. Subclasses implement initAnimator, doAnimateShow and doAnimateDismiss. The
 * two listener helpers attach callbacks that keep isAnimating true from animation start to end,
 * and subclasses can read the flag to skip overlapping runs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class PopupAnimator {
    public int duration;
    /**
     * Changed only by the listener helpers, so an animation started without them leaves it as it
     * is.
     */
    public boolean isAnimating;
    public PopupAnimation popupAnimation;
    public View view;

    public abstract void doAnimateDismiss();

    public abstract void doAnimateShow();

    public abstract void initAnimator();

    public PopupAnimator(View view, int duration) {
        // A null animation kind suits animators that do not depend on one.
        this(view, duration, null);
    }

    public PopupAnimator(View view, int duration, PopupAnimation popupAnimation) {
        this.isAnimating = false;
        this.duration = 0;
        this.view = view;
        this.duration = duration;
        this.popupAnimation = popupAnimation;
    }

    public ViewPropertyAnimator setListener(ViewPropertyAnimator viewPropertyAnimator) {
        // A ViewPropertyAnimator holds a single listener, so this replaces any listener set on it
        // before.
        viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                PopupAnimator.this.isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // A cancelled animation also reaches onAnimationEnd, so the flag does not stay set
                // after a cancel.
                PopupAnimator.this.isAnimating = false;
            }
        });
        return viewPropertyAnimator;
    }

    public ValueAnimator setValueAnimatorListener(ValueAnimator valueAnimator) {
        // addListener adds rather than replaces, so listeners added earlier to the ValueAnimator
        // still fire.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                PopupAnimator.this.isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                PopupAnimator.this.isAnimating = false;
            }
        });
        return valueAnimator;
    }
}
