// Stand-in for the CSJ SDK's init configuration (ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    /**
     * Public here, unlike the SDK class's getters; the launch test reads appId directly.
     */
    public String appId;
    public String appName;
    public TTCustomController customController;
    public boolean useMediation;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
