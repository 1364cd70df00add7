// Stand-in for the CSJ/GroMore splash ad (ad service, not rebuilt): a plain view; shown once it is
// attached to a window, clicked on tap, closed on tap-through or when its 3 s countdown ends.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    private final MediationBaseManager manager;
    private final TextView splashView;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context, String slotId) {
        manager = new MediationBaseManager(StandIn.ecpmInfo(slotId), false);
        splashView = new TextView(context);
        splashView.setText("AD");
        splashView.setTextColor(Color.WHITE);
        splashView.setBackgroundColor(Color.rgb(0, 90, 160));
        splashView.setOnClickListener(v -> {
            if (listener == null) return;
            listener.onSplashAdClick(this);
            listener.onSplashAdClose(this, 1);
        });
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener == null) return;
                listener.onSplashAdShow(CSJSplashAd.this);
                // A fixed 3 s delay replaces the SDK's own countdown view, and it is posted on
                // every attach, so each attach schedules its own close.
                StandIn.postDelayed(() -> listener.onSplashAdClose(CSJSplashAd.this, 2), 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return splashView;
    }
}
