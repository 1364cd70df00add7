package unnamed;

import java.util.List;

public class ColorValueAnimator extends KeyframeAnimatorBase<ColorValue> {
    public final ColorValue colorValue;

    public ColorValueAnimator(List<KeyPath<ColorValue>> list) {
        super(list);
        this.colorValue = new ColorValue();
    }

    @Override
    public ColorValue getValue(KeyPath<ColorValue> keyPath, float keyframeProgress) {
        ColorValue endValue;
        ColorValue startValue = keyPath.startValue;
        // Both ends are required. A keyframe missing either one throws instead of interpolating.
        if (startValue == null || (endValue = keyPath.endValue) == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        Keyframe<ColorValue> keyframe = this.valueCallback;
        // A non-null result from the value callback takes precedence over the computed value.
        if (keyframe != null) {
            ColorValue value = keyframe.getValue(keyPath.startFrame, keyPath.endFrame, startValue, endValue, keyframeProgress, getLinearCurrentKeyframeProgress(), getProgress());
            if (value != null) {
                return value;
            }
        }
        // The same ColorValue is returned on every call, so callers must copy it to keep it past
        // the next call.
        this.colorValue.set(MathUtils.lerp(startValue.getFirst(), endValue.getFirst(), keyframeProgress), MathUtils.lerp(startValue.getSecond(), endValue.getSecond(), keyframeProgress));
        return this.colorValue;
    }
}
