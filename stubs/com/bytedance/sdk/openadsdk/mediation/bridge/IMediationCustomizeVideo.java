// Stand-in for the GroMore SDK's custom-adapter video report interface (ad service, not rebuilt).
package com.bytedance.sdk.openadsdk.mediation.bridge;

public interface IMediationCustomizeVideo {
    String getVideoUrl();

    void reportVideoStart();

    void reportVideoPause(long position);

    void reportVideoContinue(long position);

    void reportVideoFinish();

    void reportVideoBreak(long position);

    void reportVideoAutoStart();

    void reportVideoStartError(int errorCode, int extra);

    void reportVideoError(long startTime, int errorCode, int extra);
}
