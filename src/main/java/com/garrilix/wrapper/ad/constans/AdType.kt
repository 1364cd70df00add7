/*
 * Lists the four ad formats, each paired with a display name.
 */
package com.garrilix.wrapper.ad.constans

enum class AdType(val adTypeName: String) {
    FEED("信息流"),

    REWARD("激励视频"),

    SPLASH("开屏"),

    INTERFULL("插全屏广告");
}
