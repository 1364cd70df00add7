/*
 * Draws span text filled with a linear colour gradient, built fresh on each draw from the
 * orientation, colors and positions set through the chainable setters.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

/**
 * 颜色渐变样式
 */
public class GradientSpan extends BaseTextSpan {
    public int orientation;
    public int[] colors;
    public float[] positions;

    @Override
    public void drawText(@NonNull Canvas canvas, @NonNull Paint paint, CharSequence text, int start, int end, float x, int top, int y, int bottom) {
        LinearGradient backGradient;
        // Orientation 1 runs the gradient vertically over the font height, descent minus ascent;
        // any other value runs it horizontally from x across the span width. REPEAT tiles it
        // beyond those bounds. LinearGradient needs positions to be null or the same length as
        // colors.
        if (this.orientation == 1) {
            backGradient = new LinearGradient(0.0F, 0.0F, 0.0F, paint.descent() - paint.ascent(), this.colors, this.positions, Shader.TileMode.REPEAT);
        } else {
            backGradient = new LinearGradient(x, 0.0F, x + this.getSpanWidth(), 0.0F, this.colors, this.positions, Shader.TileMode.REPEAT);
        }

        // The shader stays set on the passed paint after drawing.
        paint.setShader(backGradient);
        canvas.drawText(text, start, end, x, y, paint);
    }

    public GradientSpan setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public GradientSpan setColors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public GradientSpan setPositions(float[] positions) {
        this.positions = positions;
        return this;
    }
}
