/*
 * Builds server reports of ad events. reportAd reduces an AdBase to plain strings, resolveAdnName
 * maps its network identifiers to a display name, and adReport adds the current appId and sends
 * everything through one ReportRequest that every call shares.
 */
package com.garrilix.common.ad.report

import android.util.Log
import com.garrilix.wrapper.ad.constans.AdType
import unnamed.AdBase
import unnamed.UserContextHolder
import unnamed.CallbackHandler
import unnamed.ReportRequest

/**
 * 广告回传接口，对接服务端
 */
object AdCallbackReport {
    /**
     * Created on first access and reused for every later report.
     */
    val reportRequest: ReportRequest by lazy { ReportRequest() }

    private val TAG = "JLAd-${this::class.java.simpleName}"

    /**
     * 上报广告事件给服务端
     * @param ad AdBase 聚合广告实例
     * @param adType AdType 广告类型
     * @param adEvent AdEvent 广告事件
     */
    fun reportAd(ad: AdBase, adType: AdType, adEvent: AdEvent,sceneStr:String) {
        // A null slot id or request id is sent as an empty string, and a null ecpm is sent as "0".
        val slotId = ad.slotId ?: ""
        val requestId = ad.requestId ?: ""
        val sdkName = ad.sdkName
        val customSdkName = ad.customSdkName
        val adnName = resolveAdnName(sdkName, customSdkName)
        val adTypeStr = adType.adTypeName
        val adEventStr = adEvent.flag
        val ecpm = ad.ecpm ?: "0"
        adReport(slotId, adnName, adTypeStr, adEventStr, ecpm,sceneStr,requestId)
    }


    fun adReport(
        slotId: String,
        adnName: String,
        adTypeStr: String,
        adEventStr: String,
        ecpm: String,
        sceneStr: String,
        requestId: String
    ) {
        Log.d(
            TAG, "adReport() called with: " +
                    "slotId = $slotId, adnName = $adnName, " +
                    "adTypeStr = $adTypeStr, adEventStr = $adEventStr, " +
                    "ecpm = $ecpm, sceneStr = $sceneStr, requestId = $requestId"
        )
        // appId is read from the user context each time a report is made, not cached.
        val appId = UserContextHolder.getInstance().appId
        val adToken = ""
        val ad = ""
        // The outcome is not returned to the caller; the handler only writes a log line.
        reportRequest.report(
            appId, slotId, adnName, adTypeStr, adEventStr,
            adToken, sceneStr, ad, ecpm,
            CallbackHandler<Boolean>({ result ->
                Log.d(TAG, "adReport() " + "上报成功")
            })
        )
    }

    /**
     * Branches are checked top to bottom. For example, sdkName "pangle" with customSdkName "ADks"
     * gives 穿山甲, sdkName null with customSdkName "ADbd" gives 百度, and no match gives an empty
     * string.
     */
    fun resolveAdnName(sdkName: String?, customSdkName: String?): String {
        // sdk名称与自定义名称按顺序逐个匹配，先匹配到的优先
        return when {
            //穿山甲
            "pangle" == sdkName
                -> "穿山甲"
            //广点通
            "gdt" == sdkName || "633" == sdkName || "ADylh" == customSdkName
                -> "广点通"
            //快手
            "ks" == sdkName || "891" == sdkName || "ADks" == customSdkName
                -> "快手"
            //百度sdk
            "baidu" == sdkName || "1711" == sdkName || "ADbd" == customSdkName
                -> "百度"
            "sigmob" == sdkName -> "sigmob"
            //拼多多
            "634" == sdkName || "ADpdd" == customSdkName
                -> "拼多多"
            else -> ""
        }
    }
}
