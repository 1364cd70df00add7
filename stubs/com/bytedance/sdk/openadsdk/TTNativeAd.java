// Stand-in for the CSJ/GroMore self-rendered native ad (ad service, not rebuilt): fixed plain
// material; registering views reports shown once the container is on screen and clicks on them.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    final int imageMode = StandIn.imageMode;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /**
     * Here the material is fixed text with no icon, images or compliance info, where the SDK
     * returns what the ad network served.
     */
    public String getTitle() {
        return "Stand-in ad";
    }

    public String getDescription() {
        return "Ad SDK stand-in";
    }

    public String getSource() {
        return StandIn.sdkName;
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public int getInteractionType() {
        return 3;
    }

    public String getButtonText() {
        return "";
    }

    public int getImageMode() {
        return imageMode;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    public View getAdView() {
        return null;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }

    /**
     * The activity, directDownloadViews and binder are ignored here, and clickViews and
     * creativeViews must not be null.
     */
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, List<View> directDownloadViews, AdInteractionListener listener,
            MediationViewBinder binder) {
        for (View v : clickViews) {
            if (v != null) v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        for (View v : creativeViews) {
            if (v != null) v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
        }
        whenOnScreen(container, () -> listener.onAdShow(this));
    }

    /**
     * Attachment to a window counts as shown here, whether or not the view is actually visible.
     */
    static void whenOnScreen(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            StandIn.post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
