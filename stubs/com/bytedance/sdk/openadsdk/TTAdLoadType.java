// Stand-in for the CSJ SDK's load-purpose flag (ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD, PRELOAD
}
