// Stand-in for the Kuaishou ad SDK's native ad (ad service, not rebuilt).
package com.kwad.sdk.api;

public interface KsNativeAd {
    void reportAdVideoPlayStart();

    void reportAdVideoPlayEnd();
}
