// Stand-in for ShapeView's shape-drawable builder (com.hjq.shape, not served by Maven Central).
package com.hjq.shape.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Builds a view's background: a solid fill that keeps the corner radius of the view's current shape. */
public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public int getSolidColor() {
        return solidColor;
    }

    public void setSolidColor(int color) {
        solidColor = color;
    }

    public void intoBackground() {
        Drawable current = view.getBackground();
        GradientDrawable drawable = current instanceof GradientDrawable
                ? (GradientDrawable) current.mutate() : new GradientDrawable();
        drawable.setColor(solidColor);
        view.setBackground(drawable);
    }
}
