// Stand-in for the CSJ/GroMore reward video (ad service, not rebuilt): show puts a plain view over
// the activity, reports shown, plays to the end (or is skipped), grants the reward (or, if a test
// said so, reports it not valid), then closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {
    private final MediationBaseManager manager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String slotId) {
        manager = new MediationBaseManager(StandIn.ecpmInfo(slotId), false);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        boolean skip = StandIn.skipVideo;
        boolean reward = !skip && !StandIn.noReward;
        boolean click = StandIn.clickVideo;
        VideoScreen screen = new VideoScreen(activity);
        StandIn.post(() -> {
            screen.open();
            if (listener == null) return;
            listener.onAdShow();
            if (click) listener.onAdVideoBarClick();
            if (skip) {
                listener.onSkippedVideo();
                return;
            }
            listener.onVideoComplete();
            listener.onRewardVerify(reward, 3, "jinbi", 0, "");
            listener.onRewardArrived(reward, 0, new Bundle());
        });
        StandIn.post(() -> {
            screen.close();
            if (listener != null) listener.onAdClose();
        });
    }
}
