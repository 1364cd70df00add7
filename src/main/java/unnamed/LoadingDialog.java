/*
 * Modal loading dialog that shows a Lottie animation and an optional message, can show itself on
 * construction and closes itself after a timeout. onCreate inflates the layout and schedules
 * message 101 on a SafeHandler created with this dialog as its callback, and handleMessage reacts
 * to it. release cancels the animation, drops pending messages and dismisses the dialog. It runs
 * from onStop, from the timeout or from a direct call, and its null checks let it run more than
 * once.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.R;

public class LoadingDialog extends BaseDialog implements SafeHandler.HandlerCallback {
    public LottieAnimationView animationView;
    public boolean cancelable;
    public SafeHandler handler;
    public String message;
    public TextView messageView;

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Replaces the dialog's own key handling and reports every key as not handled.
        return false;
    }

    public LoadingDialog(Context context, String message, boolean cancelable, boolean showNow) {
        super(context, true);
        this.message = null;
        this.cancelable = false;
        this.message = message;
        this.cancelable = cancelable;
        // show() triggers onCreate the first time, so the views and the timeout are set up only
        // once the dialog is shown.
        if (showNow) {
            show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // Back-key cancelling follows the constructor flag, while touches outside never cancel.
        setCancelable(this.cancelable);
        setContentView(R.layout.dialog_video_loading_layout);
        this.messageView = findViewById(R.id.dialog_progress_message);
        this.animationView = findViewById(R.id.animation);
        if (this.message != null || "" != this.message) {
            this.messageView.setText(this.message);
        }
        this.handler = new SafeHandler(this);
        // Closes the dialog by itself after 21 seconds.
        this.handler.sendEmptyMessageDelayed(101, 21000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        release();
    }

    @Override
    public void handleMessage(Message message) {
        // Only the timeout message 101 closes the dialog, and any other message is ignored.
        if (message == null || message.what != 101) {
            return;
        }
        release();
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onCreate the view is still null, and the stored message is applied when onCreate
        // runs.
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
    }

    public void release() {
        try {
            if (this.animationView != null) {
                this.animationView.cancelAnimation();
                // Fields are nulled after cleanup so that a repeated release call skips the steps
                // already done.
                this.animationView = null;
            }
            Handler handler = this.handler;
            if (handler != null) {
                // Passing null removes every pending callback and message, including the scheduled
                // timeout.
                handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
