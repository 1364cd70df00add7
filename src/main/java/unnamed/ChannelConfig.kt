package unnamed

import com.bytedance.sdk.openadsdk.TTCustomController

/**
 * The ad SDK's privacy controller; the SDK's defaults apply.
 */
class ChannelConfig : TTCustomController()
