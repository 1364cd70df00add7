/*
 * Animated twelve-spoke loading spinner. A ValueAnimator supplies the angle; each update snaps it
 * to a 30-degree step and invalidates the drawable. draw rotates one cached spoke path twelve
 * times with rising alpha. start registers this drawable as the update listener and stop removes
 * it, so the angle changes only between those calls.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BaseDrawable
        implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public int lastWidth = 0;
    public int lastHeight = 0;
    public int angle = 0;
    public Path spokePath = new Path();

    public ValueAnimator animator;

    public SpinnerDrawable() {
        super();
        // Runs from 30 to 3600 over 10 s with linear timing (null interpolator), which is about
        // one turn per second, repeated forever.
        animator = ValueAnimator.ofInt(30, 360 * 10);
        animator.setDuration(10 * 1000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // Spoke thickness is width/22, but never below 1. The path is rebuilt only when the size
        // changes. For width 44, the radius is 2 and the bar spans x=34 to 42, with round ends
        // from 32 to 44.
        float spokeWidth = Math.max(1, width / 22f);
        if (lastWidth != width || lastHeight != height) {
            spokePath.reset();
            spokePath.addCircle(width - spokeWidth, height / 2f, spokeWidth, Path.Direction.CW);
            spokePath.addRect(width - spokeWidth * 5, height / 2f - spokeWidth,
                    width - spokeWidth, height / 2f + spokeWidth, Path.Direction.CW);
            spokePath.addCircle(width - spokeWidth * 5, height / 2f, spokeWidth, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(angle, width / 2f, height / 2f);
        for (int i = 0; i < 12; i++) {
            // Each later spoke is more opaque, from alpha 68 for the first to 255 for the twelfth.
            paint.setAlpha(17 * (i + 4));
            // Rotations accumulate, so each spoke sits 30 degrees past the previous one and twelve
            // spokes fill the circle; restore then undoes them all.
            canvas.rotate(30, width / 2f, height / 2f);
            canvas.drawPath(spokePath, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the angle to multiples of 30, so the spinner ticks one spoke at a
        // time. For example, 1259 becomes 1230.
        angle = (int) animation.getAnimatedValue() / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Listeners are removed before cancel, so no further updates reach this drawable;
            // start adds it back.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
