// Stand-in for the Baidu ad SDK's native ad response (ad service, not rebuilt).
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getBrandName();

    int getAdActionType();

    List<String> getMultiPicUrls();

    String getImageUrl();

    int getMainPicWidth();

    int getMainPicHeight();

    String getVideoUrl();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onADExposed();

        void onAdClick();

        void onAdUnionClick();
    }
}
