/*
 * Keyframe list holder for point values whose createAnimation builds a PathAnimation over the
 * stored keyframes.
 */
package unnamed;

import java.util.List;

public class KeyframeListAnimation extends KeyframeAnimationBase<PointValue, PointValue> {
    public KeyframeListAnimation(List<Keyframe<PointValue>> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation<PointValue, PointValue> createAnimation() {
        return new PathAnimation(this.keyframes);
    }
}
