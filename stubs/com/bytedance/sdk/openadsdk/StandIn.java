// Stand-in, not part of the CSJ/GroMore SDK: the state of the ad SDK stand-in (init, what a test
// asks of the next loads and shows), and the main-thread poster every callback goes through.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class StandIn {
    static boolean initDone;
    /** Non-zero: every load fails with this code. */
    public static int loadErrorCode;
    /** The next reward / full-screen videos are skipped (no reward, no completion). */
    public static boolean skipVideo;
    /** The reward videos play to the end but the network reports the reward not valid. */
    public static boolean noReward;
    /** The shown reward / full-screen video is clicked once. */
    public static boolean clickVideo;
    /** Feed ads: the SDK's image mode, and whether they are express (SDK-rendered) ads. */
    public static int imageMode = 3;
    public static boolean express;
    /** eCPM (a numeric string) per slot id; other slots give "10". */
    public static final Map<String, String> ecpm = new HashMap<>();
    public static String sdkName = "pangle";
    /** The ads have no shown eCPM yet (null), as before they are shown. */
    public static boolean noShowEcpm;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int requestCount;

    private StandIn() {
    }

    public static void reset() {
        initDone = false;
        loadErrorCode = 0;
        skipVideo = noReward = clickVideo = express = noShowEcpm = false;
        imageMode = 3;
        ecpm.clear();
        sdkName = "pangle";
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    static com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo ecpmInfo(String slotId) {
        String value = ecpm.get(slotId);
        return new com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo(sdkName, "",
                value == null ? "10" : value, slotId, "req-" + (++requestCount));
    }
}
