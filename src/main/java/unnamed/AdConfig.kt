package unnamed

import com.bytedance.sdk.openadsdk.TTCustomController

/**
 * 广告配置
 */
class AdConfig(
  val appId: String,
  val appName: String,
  val uid: String,
  val channel: String,
  val controller: TTCustomController
)
