// Stand-in for the GroMore SDK's per-ad mediation managers (reward, splash, feed, full-screen; ad
// service, not rebuilt): eCPM info, readiness until destroyed, express and dislike flags.
package com.bytedance.sdk.openadsdk.mediation.manager;

import com.bytedance.sdk.openadsdk.StandIn;

public class MediationBaseManager {
    private final MediationAdEcpmInfo ecpmInfo;
    private final boolean express;
    private boolean destroyed;

    public MediationBaseManager(MediationAdEcpmInfo ecpmInfo, boolean express) {
        this.ecpmInfo = ecpmInfo;
        this.express = express;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return StandIn.noShowEcpm ? null : ecpmInfo;
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return ecpmInfo;
    }

    public boolean isReady() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isExpress() {
        return express;
    }

    public boolean hasDislike() {
        return true;
    }
}
