/*
 * Contract for objects that expose a keyframe list, report whether it is cached and create an
 * animation from it.
 */
package unnamed;

import java.util.List;

public interface KeyframeSource<K, A> {
    BaseKeyframeAnimation<K, A> createAnimation();

    List<Keyframe<K>> getKeyPaths();

    boolean isCached();
}
