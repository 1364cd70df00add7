/*
 * Lottie layer that takes no space and draws nothing. The base bounds calculation still runs, then
 * its result is overwritten with an empty rectangle, and drawLayer is left empty.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.Layer;

public class LottieNullLayer extends BaseLayer {

    public LottieNullLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        outBounds.set(0f, 0f, 0f, 0f);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // It does not draw anything.
    }
}
