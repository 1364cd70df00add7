/*
 * Ad events for reporting; reportAd sends each event's flag string.
 */
package com.garrilix.common.ad.report

enum class AdEvent(text: String, val flag: String) {
    SHOW("广告展示", "1"),// 广告展示
    CLICK("广告点击","2"),//广告点击
    FINISH("广告完成", "3")//广告完成
    ;
}
