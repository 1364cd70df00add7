// Stand-in for the GroMore SDK's base of custom-adapter native ads (ad service, not rebuilt): holds
// the material a custom adapter copies in.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

import java.util.List;

public class MediationCustomNativeAd {
    protected String title, description, iconUrl, source, imageUrl;
    protected List<String> imageList;
    protected boolean expressAd;
    protected int interactionType, adImageMode, imageWidth, imageHeight;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setAdImageMode(int adImageMode) {
        this.adImageMode = adImageMode;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void onDestroy() {
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, List<View> filterWords, MediationViewBinder binder) {
    }

    /**
     * callAdShow and callAdClick report nothing here, while in the GroMore SDK they pass the
     * custom ad's show and click on to the mediation layer's listeners.
     */
    public void callAdShow() {
    }

    public void callAdClick() {
    }
}
