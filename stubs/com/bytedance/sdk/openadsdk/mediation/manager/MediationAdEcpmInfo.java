// Stand-in for the GroMore SDK's eCPM info of a loaded ad (ad service, not rebuilt); eCPM is a numeric string.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String sdkName;
    private final String customSdkName;
    private final String ecpm;
    private final String slotId;
    private final String requestId;

    public MediationAdEcpmInfo(String sdkName, String customSdkName, String ecpm, String slotId, String requestId) {
        this.sdkName = sdkName;
        this.customSdkName = customSdkName;
        this.ecpm = ecpm;
        this.slotId = slotId;
        this.requestId = requestId;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getCustomSdkName() {
        return customSdkName;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getRequestId() {
        return requestId;
    }
}
