/*
 * Callback pair for a load: onStart receives the starting state and onEnd the last state.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface LoadingListener {
    void onStart(@NonNull LoadState loadState);

    void onEnd(@NonNull LoadState lastState);
}
