// Stand-in for the CSJ SDK's privacy controller base class (ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
}
