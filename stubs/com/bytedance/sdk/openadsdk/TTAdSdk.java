// Stand-in for the CSJ/GroMore ad SDK entry point (ad service, not rebuilt): init and start
// succeed at once; the ad manager hands out TTAdNative loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdConfig config;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (config == null) {
            StandIn.post(() -> callback.fail(4000, "init not called"));
            return;
        }
        StandIn.initDone = true;
        StandIn.post(callback::success);
    }

    public static boolean isInitSuccess() {
        return StandIn.initDone;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
