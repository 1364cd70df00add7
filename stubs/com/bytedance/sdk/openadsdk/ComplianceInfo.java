// Stand-in for the CSJ SDK's download-app compliance info (ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface ComplianceInfo {
    String getAppName();

    String getDeveloperName();

    String getPrivacyUrl();

    String getAppVersion();

    Map<String, String> getPermissionsMap();
}
