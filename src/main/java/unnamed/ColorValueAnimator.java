/*
 * Interpolates between two-part color keyframe values for an animation, letting an optional value
 * callback override the result before falling back to interpolating each part on its own.
 */
package unnamed;

import java.util.List;

public class ColorValueAnimator extends KeyframeAnimatorBase<ColorValue> {
    /**
     * Reused result object: each getValue call that falls through to interpolation overwrites and
     * returns this same instance, so callers must copy it if they keep the value.
     */
    public final ColorValue colorValue;

    public ColorValueAnimator(List<Keyframe<ColorValue>> list) {
        super(list);
        this.colorValue = new ColorValue();
    }

    @Override
    public ColorValue getValue(Keyframe<ColorValue> keyframe, float keyframeProgress) {
        ColorValue endValue;
        ColorValue startValue = keyframe.startValue;
        // Both ends are required, and a keyframe with either value null fails before the callback
        // is consulted.
        if (startValue == null || (endValue = keyframe.endValue) == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        LottieValueCallback<ColorValue> valueCallback = this.valueCallback;
        if (valueCallback != null) {
            ColorValue value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, startValue, endValue, keyframeProgress, getLinearCurrentKeyframeProgress(), getProgress());
            // A null from the callback means no override, so interpolation runs instead.
            if (value != null) {
                return value;
            }
        }
        // Blends the first parts and the second parts separately with MathUtils.lerp at
        // keyframeProgress.
        this.colorValue.set(MathUtils.lerp(startValue.getFirst(), endValue.getFirst(), keyframeProgress), MathUtils.lerp(startValue.getSecond(), endValue.getSecond(), keyframeProgress));
        return this.colorValue;
    }
}
