package unnamed;

import java.util.List;

public class ColorValueAnimator extends KeyframeAnimatorBase<ColorValue> {
    public final ColorValue colorValue;

    public ColorValueAnimator(List<Keyframe<ColorValue>> list) {
        super(list);
        this.colorValue = new ColorValue();
    }

    @Override
    public ColorValue getValue(Keyframe<ColorValue> keyPath, float f) {
        ColorValue colorValue;
        ColorValue colorValue2 = keyPath.startValue;
        // Both ends are required. A keyframe missing either one throws instead of interpolating.
        if (colorValue2 == null || (colorValue = keyPath.endValue) == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        LottieValueCallback<ColorValue> keyframe = this.valueCallback;
        // A non-null result from the value callback takes precedence over the computed value.
        if (keyframe != null) {
            ColorValue value = keyframe.getValue(keyPath.startFrame, keyPath.endFrame, colorValue2, colorValue, f, getLinearCurrentKeyframeProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }
        // The same ColorValue is returned on every call, so callers must copy it to keep it past
        // the next call.
        this.colorValue.set(MathUtils.lerp(colorValue2.getFirst(), colorValue.getFirst(), f), MathUtils.lerp(colorValue2.getSecond(), colorValue.getSecond(), f));
        return this.colorValue;
    }
}
