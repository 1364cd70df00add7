package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its callback weakly, so a pending message keeps no dialog or
 * activity alive.
 */
public class SafeHandler extends Handler {
    public interface HandlerCallback {
        void handleMessage(Message message);
    }

    private final WeakReference<HandlerCallback> callback;

    public SafeHandler(HandlerCallback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback target = callback.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }
}
