// Stand-in for the CSJ/GroMore full-screen (interstitial) video (ad service, not rebuilt): show puts
// a plain view over the activity, reports shown, plays to the end (or is skipped), then closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFullScreenVideoAd {
    private final MediationBaseManager manager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String slotId) {
        manager = new MediationBaseManager(StandIn.ecpmInfo(slotId), false);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No video plays: show and completion run in one posted turn and close in the next, so close
     * comes right after show.
     */
    public void showFullScreenVideoAd(Activity activity) {
        boolean skip = StandIn.skipVideo;
        boolean click = StandIn.clickVideo;
        VideoScreen screen = new VideoScreen(activity);
        StandIn.post(() -> {
            screen.open();
            if (listener == null) return;
            listener.onAdShow();
            if (click) listener.onAdVideoBarClick();
            if (skip) listener.onSkippedVideo();
            else listener.onVideoComplete();
        });
        StandIn.post(() -> {
            screen.close();
            manager.destroy();
            if (listener != null) listener.onAdClose();
        });
    }
}
