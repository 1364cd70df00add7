// Stand-in for the CSJ/GroMore feed ad (ad service, not rebuilt): self-rendered, or (StandIn.express)
// an express ad whose render() answers with a plain view that reports shown and clicks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFeedAd extends TTNativeAd {
    private final MediationBaseManager manager;
    private final Context context;
    private MediationExpressRenderListener renderListener;
    private TextView adView;

    TTFeedAd(Context context, String slotId) {
        this.context = context;
        manager = new MediationBaseManager(StandIn.ecpmInfo(slotId), StandIn.express);
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    /**
     * Always succeeds on the main looper's next turn with a plain text view at a fixed 320 by 100,
     * never calling onRenderFail, unlike the SDK's render, which can fail.
     */
    public void render() {
        StandIn.post(() -> {
            adView = new TextView(context);
            adView.setText("AD");
            adView.setBackgroundColor(Color.rgb(0, 120, 60));
            if (renderListener == null) return;
            adView.setOnClickListener(v -> renderListener.onAdClick());
            whenOnScreen(adView, renderListener::onAdShow);
            renderListener.onRenderSuccess(adView, 320f, 100f, true);
        });
    }

    @Override
    public View getAdView() {
        return adView;
    }
}
