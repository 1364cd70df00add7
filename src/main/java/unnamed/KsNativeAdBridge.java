/*
 * Adapts a KsNativeAd to the mediation Bridge and custom-video interfaces. Only start and finish
 * playback reports reach the ad. call routes two numeric codes to those reports, and every other
 * report method and accessor does nothing or returns null.
 */
package unnamed;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.IMediationCustomizeVideo;
import com.kwad.sdk.api.KsNativeAd;

public class KsNativeAdBridge implements Bridge, IMediationCustomizeVideo {
    public KsNativeAd nativeAd;

    public KsNativeAdBridge(KsNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // Code 8165 reports a video start and 8168 a video finish; any other code is ignored. call
        // always returns null, whatever cls asks for.
        if (i == 8165) {
            reportVideoStart();
        } else if (i == 8168) {
            reportVideoFinish();
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public void reportVideoFinish() {
        // A null nativeAd turns each report into a no-op instead of throwing.
        if (this.nativeAd != null) {
            this.nativeAd.reportAdVideoPlayEnd();

        }
    }

    @Override
    public void reportVideoStart() {
        if (this.nativeAd != null) {
            this.nativeAd.reportAdVideoPlayStart();

        }
    }


    @Override
    public void reportVideoAutoStart() {

    }

    @Override
    public void reportVideoPause(long position) {

    }

    @Override
    public void reportVideoContinue(long position) {

    }

    @Override
    public void reportVideoBreak(long position) {

    }

    @Override
    public void reportVideoError(long startTime, int errorCode, int extra) {

    }

    @Override
    public void reportVideoStartError(int errorCode, int extra) {

    }
}
