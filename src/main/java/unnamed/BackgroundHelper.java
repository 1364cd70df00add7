/*
 * Turns styling attributes into a view background. The constructor reads shape, corner, gradient,
 * stroke, effect and per-state colour values once from a TypedArray, using ids supplied by
 * AttrIds. buildDrawable styles a ShapeDrawable with applyStyle. When any pressed, disabled,
 * selected, checked or focused colour exists, it wraps that shape in a StateDrawable with one
 * styled layer per state. applyBackground installs the result on the view. setSolidColor changes
 * the fill afterwards, but nothing is redrawn until applyBackground runs again.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BackgroundHelper {

    /**
     * The view whose current background is reused when building and which receives the finished
     * drawable.
     */
    public final View view;

    //shape
    public int shape;
    public int width, height;
    public int solidColor;
    /**
     * These are boxed so that null means the attribute was absent. buildDrawable adds a state
     * layer only for non-null ones, and applyStyle falls back to the normal fill when given null.
     */
    public Integer pressedColor, disabledColor, selectedColor, checkedColor, focusedColor;
    public float cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft;
    public int[] gradientColors;
    public int[] pressedGradientColors;
    public boolean ripple;

    public int gradientAngle, shapeType;
    public float gradientCenterX, gradientCenterY;
    public int strokeInset, strokeColor,strokeWidth;
    public Integer pressedStrokeColor,disabledStrokeColor, selectedStrokeColor, checkedStrokeColor, focusedStrokeColor;
    public float dashRatio, alphaRatio;
    public int shadowDx, shadowRadius,blurRadius, innerRadius, gradientRadius;
    public int rippleColor,levelOffset,levelMax;

    public BackgroundHelper(View view, TypedArray a, AttrIds attrIds) {
        this.view = view;

        shape = a.getInt(attrIds.shapeAttr(), 0);
        // Width and height default to -1 when their attributes are absent.
        width = a.getDimensionPixelSize(attrIds.widthAttr(), -1);
        height = a.getDimensionPixelSize(attrIds.heightAttr(), -1);
        solidColor = a.getColor(attrIds.solidColorAttr(), 0);
        if (a.hasValue(attrIds.pressedColorAttr()))
            pressedColor = a.getColor(attrIds.pressedColorAttr(), 0);
        // The disabled attribute is read only when its id is positive, so AttrIds can leave it out
        // by returning 0 or less, and disabledColor then stays null.
        if (attrIds.disabledColorAttr() > 0) {
            if (a.hasValue(attrIds.disabledColorAttr())) {
                disabledColor = a.getColor(attrIds.disabledColorAttr(), 0);
            }
        }
        if (a.hasValue(attrIds.selectedColorAttr())) {
            selectedColor = a.getColor(attrIds.selectedColorAttr(), 0);
        }
        if (a.hasValue(attrIds.checkedColorAttr())) {
            checkedColor = a.getColor(attrIds.checkedColorAttr(), 0);
        }
        if (a.hasValue(attrIds.focusedColorAttr())) {
            focusedColor = a.getColor(attrIds.focusedColorAttr(), 0);
        }
        // The single radius is the default for each corner. For example, radius 8px with only the
        // top-left set to 4px gives corners 4, 8, 8, 8.
        int radius = a.getDimensionPixelSize(attrIds.radiusAttr(), 0);
        cornerTopLeft = a.getDimensionPixelSize(attrIds.topLeftRadiusAttr(), radius);
        cornerTopRight = a.getDimensionPixelSize(attrIds.topRightRadiusAttr(), radius);
        cornerBottomRight = a.getDimensionPixelSize(attrIds.bottomRightRadiusAttr(), radius);
        cornerBottomLeft = a.getDimensionPixelSize(attrIds.bottomLeftRadiusAttr(), radius);

        // A gradient needs both a start and an end colour, and a center colour makes it three
        // colours. With only a start colour set, gradientColors stays null.
        if (a.hasValue(attrIds.startColorAttr()) && a.hasValue(attrIds.endColorAttr())) {
            if (a.hasValue(attrIds.centerColorAttr())) {
                gradientColors = new int[]{a.getColor(attrIds.startColorAttr(), 0), a.getColor(attrIds.centerColorAttr(), 0), a.getColor(attrIds.endColorAttr(), 0)};
            } else {
                gradientColors = new int[]{a.getColor(attrIds.startColorAttr(), 0), a.getColor(attrIds.endColorAttr(), 0)};
            }
        }
        if (a.hasValue(attrIds.pressedStartColorAttr()) && a.hasValue(attrIds.pressedEndColorAttr())) {
            if (a.hasValue(attrIds.pressedCenterColorAttr())) {
                pressedGradientColors = new int[]{a.getColor(attrIds.pressedStartColorAttr(), 0), a.getColor(attrIds.pressedCenterColorAttr(), 0), a.getColor(attrIds.pressedEndColorAttr(), 0)};
            } else {
                pressedGradientColors = new int[]{a.getColor(attrIds.pressedStartColorAttr(), 0), a.getColor(attrIds.pressedEndColorAttr(), 0)};
            }
        }
        ripple = a.getBoolean(attrIds.rippleAttr(), false);

        gradientAngle = (int) a.getFloat(attrIds.gradientAngleAttr(), 0);
        shapeType = a.getInt(attrIds.shapeTypeAttr(), 0);
        gradientCenterX = a.getFloat(attrIds.gradientCenterXAttr(), 0.5f);
        gradientCenterY = a.getFloat(attrIds.gradientCenterYAttr(), 0.5f);
        // When unset, strokeInset takes the corner radius read above as its default.
        strokeInset=a.getDimensionPixelSize(attrIds.strokeInsetAttr(), radius);
        strokeColor = a.getColor(attrIds.strokeColorAttr(), 0);
        if (a.hasValue(attrIds.pressedStrokeColorAttr()))
            pressedStrokeColor = a.getColor(attrIds.pressedStrokeColorAttr(), 0);
        // Same rule as the disabled fill: a non-positive id skips the attribute.
        if (attrIds.disabledStrokeColorAttr() > 0) {
            if (a.hasValue(attrIds.disabledStrokeColorAttr())) {
                disabledStrokeColor = a.getColor(attrIds.disabledStrokeColorAttr(), 0);
            }
        }
        if (a.hasValue(attrIds.selectedStrokeColorAttr())) {
            selectedStrokeColor = a.getColor(attrIds.selectedStrokeColorAttr(), 0);
        }
        if (a.hasValue(attrIds.checkedStrokeColorAttr())) {
            checkedStrokeColor = a.getColor(attrIds.checkedStrokeColorAttr(), 0);
        }
        if (a.hasValue(attrIds.focusedStrokeColorAttr())) {
            focusedStrokeColor = a.getColor(attrIds.focusedStrokeColorAttr(), 0);
        }
        strokeWidth = a.getDimensionPixelSize(attrIds.strokeWidthAttr(), 0);
        shadowDx = a.getDimensionPixelSize(attrIds.shadowDxAttr(), 0);
        shadowRadius = a.getDimensionPixelSize(attrIds.shadowRadiusAttr(), 0);
        innerRadius = a.getDimensionPixelOffset(attrIds.innerRadiusAttr(), -1);
        // When absent, dashRatio defaults to 3 and alphaRatio to 9. innerRadius and gradientRadius
        // default to -1.
        dashRatio = a.getFloat(attrIds.dashRatioAttr(), 3);
        gradientRadius = a.getDimensionPixelOffset(attrIds.gradientRadiusAttr(), -1);
        alphaRatio = a.getFloat(attrIds.alphaRatioAttr(), 9);
        blurRadius = a.getDimensionPixelSize(attrIds.blurRadiusAttr(), 0);
        // ANDing DKGRAY (0xFF444444) with 0x10000000 keeps only bit 28, giving 0x10000000. The
        // default ripple colour is therefore black at alpha 16 of 255, not grey.
        rippleColor = a.getColor(attrIds.rippleColorAttr(), Color.DKGRAY & 0x10000000);
        levelOffset = a.getDimensionPixelOffset(attrIds.levelOffsetAttr(),0);
        levelMax = a.getDimensionPixelOffset(attrIds.levelMaxAttr(),0);
    }

    /**
     * Clears only the normal gradient, so hasGradient turns false and applyStyle falls back to
     * solidColor. The pressed gradient is kept.
     */
    public void resetGradients() {
        this.gradientColors = null;
    }

    /**
     * Copies every geometry and effect field onto the drawable, then chooses fill and stroke. An
     * explicit argument wins, then a gradient, then the stored plain colour. The normal layer is
     * styled with two nulls; each state layer passes its own colours.
     */
    public void applyStyle(ShapeDrawable shapeDrawable,
                           @Nullable Integer solidColor, @Nullable Integer strokeColor) {
        shapeDrawable.setShape(shape);//填充形状
        shapeDrawable.setSize(width, height);
        shapeDrawable.setCornerRadii(cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft);//填充圆角
        shapeDrawable.setRipple(ripple);//波纹

        shapeDrawable.setStrokeWidth(strokeWidth);//描边宽度

        shapeDrawable.setShadow(shadowDx, shadowRadius);//坐标增量   阴影
        shapeDrawable.setGradientAngle(gradientAngle);//渐变
        shapeDrawable.setShapeType(shapeType);
        shapeDrawable.setStrokeInset(strokeInset);//描边内距
        shapeDrawable.setGradientCenter(gradientCenterX, gradientCenterY);//渐变中心点
        shapeDrawable.setDashRatio(dashRatio);//虚线间隔比例
        shapeDrawable.setInnerRadius(innerRadius);//内径
        shapeDrawable.setAlphaRatio(alphaRatio);//填充透明度比例
        shapeDrawable.setGradientRadius(gradientRadius);//渐变半径
        shapeDrawable.setBlurRadius(blurRadius);//模糊半径
        shapeDrawable.setRippleColor(rippleColor);//遮罩层颜色
        shapeDrawable.setLevelOffset(levelOffset);
        shapeDrawable.setLevelMax(levelMax);


        if (solidColor != null) {
            shapeDrawable.setSolidColor(solidColor);//填充颜色
        } else if (hasGradient()) {
            shapeDrawable.setSolidColor(this.gradientColors);//渐变颜色
        }else {
            shapeDrawable.setSolidColor(this.solidColor);//填充颜色
        }
        if (strokeColor != null) {
            shapeDrawable.setStrokeColor(strokeColor);//描边颜色
        } else if (hasPressedGradient()) {
            shapeDrawable.setStrokeColor(this.pressedGradientColors);//渐变颜色
        } else {
            shapeDrawable.setStrokeColor(this.strokeColor);//描边颜色
        }
    }

    public boolean hasPressedGradient() {
        return pressedGradientColors != null && pressedGradientColors.length > 0;
    }

    public boolean hasGradient() {
        return gradientColors != null && gradientColors.length > 0;
    }

    /**
     * Returns null when nothing coloured is configured: no gradient of either kind, fill and
     * stroke colour both 0, and no state colour. A shape with only a stroke width set therefore
     * yields null.
     */
    public Drawable buildDrawable() {
        boolean hasColorState = pressedColor != null || disabledColor != null || selectedColor != null || checkedColor != null || focusedColor != null;
        boolean hasStrokeState = pressedStrokeColor != null || disabledStrokeColor != null || selectedStrokeColor != null || checkedStrokeColor != null || focusedStrokeColor != null;
        if (!hasGradient() && !hasPressedGradient() && solidColor == 0 && !hasColorState && strokeColor==0 && !hasStrokeState) {
            return null;
        }

        // An existing ShapeDrawable, or the normal layer of an existing StateDrawable, is restyled
        // in place. Any other background is replaced by a new ShapeDrawable.
        Drawable background = view.getBackground();
        ShapeDrawable shapeDrawable;
        if (background instanceof StateDrawable) {
            shapeDrawable = toShapeDrawable(((StateDrawable) background).getNormalDrawable());
        } else {
            shapeDrawable = toShapeDrawable(background);
        }

        applyStyle(shapeDrawable, null, null);
        // Without any state colour, the single shape is returned without a state wrapper.
        if (!hasColorState && !hasStrokeState) {
            return shapeDrawable;
        }

        // Each state layer comes from the new StateDrawable's getter, or is a fresh ShapeDrawable
        // if that getter gives none. It is styled with all the normal fields plus that state's
        // fill and stroke.
        StateDrawable stateListDrawable = new StateDrawable();

        if (pressedColor != null || pressedStrokeColor != null) {
            ShapeDrawable pressedDrawable = toShapeDrawable(stateListDrawable.getPressedDrawable());
            applyStyle(pressedDrawable, pressedColor, pressedStrokeColor);
            stateListDrawable.setPressedDrawable(pressedDrawable);
        }
        if (disabledColor != null || disabledStrokeColor != null) {
            ShapeDrawable disabledDrawable = toShapeDrawable(stateListDrawable.getDisabledDrawable());
            applyStyle(disabledDrawable, disabledColor, disabledStrokeColor);
            stateListDrawable.setDisabledDrawable(disabledDrawable);
        }
        if (selectedColor != null || selectedStrokeColor != null) {
            ShapeDrawable selectedDrawable = toShapeDrawable(stateListDrawable.getSelectedDrawable());
            applyStyle(selectedDrawable, selectedColor, selectedStrokeColor);
            stateListDrawable.setSelectedDrawable(selectedDrawable);
        }
        if (checkedColor != null || checkedStrokeColor != null) {
            ShapeDrawable checkedDrawable = toShapeDrawable(stateListDrawable.getCheckedDrawable());
            applyStyle(checkedDrawable, checkedColor, checkedStrokeColor);
            stateListDrawable.setCheckedDrawable(checkedDrawable);
        }
        if (focusedColor != null || focusedStrokeColor != null) {
            ShapeDrawable focusedDrawable = toShapeDrawable(stateListDrawable.getFocusedDrawable());
            applyStyle(focusedDrawable, focusedColor, focusedStrokeColor);
            stateListDrawable.setFocusedDrawable(focusedDrawable);
        }
        stateListDrawable.setNormalDrawable(shapeDrawable);

        return stateListDrawable;
    }

    @NonNull
    public ShapeDrawable toShapeDrawable(Drawable drawable) {
        return (drawable instanceof ShapeDrawable) ? (ShapeDrawable) drawable : new ShapeDrawable();
    }

    /**
     * Only a positive radius counts as a shadow; shadowDx alone does not.
     */
    public boolean hasShadow() {
        return shadowRadius > 0;
    }

    public boolean hasBlur() {
        return blurRadius > 0;
    }

    /**
     * Does nothing when buildDrawable returns null, leaving the existing background as it is.
     * Shadow or blur switches the view to a software layer before the background is set, and
     * nothing here switches it back.
     */
    public void applyBackground() {
        Drawable stateListDrawable = buildDrawable();
        if (stateListDrawable == null)  {
            return;
        }

        if (hasShadow() || hasBlur()) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        view.setBackground(stateListDrawable);
    }

    /**
     * Chainable. It also clears the normal gradient, so the new colour is the fill applyStyle
     * uses. It does not rebuild the background; call applyBackground afterwards to show the
     * change.
     */
    public BackgroundHelper setSolidColor(int color) {
        this.solidColor = color;
        resetGradients();
        return this;
    }
}
