/*
 * Plain mutable holders for backend JSON and for tab setup: AppConfigBean with its nested
 * UserData, the tab entries, and the WeChat pay parameters. Every class here except TabData gets a
 * no-argument constructor from its defaults. Gson can therefore create those classes directly, and
 * a key missing from the JSON leaves the default in place.
 */
package com.garrilix.common.bean

import androidx.fragment.app.Fragment
import com.google.gson.annotations.SerializedName

/**
 * The app config the backend returns; the field names are the ones the app reads.
 */
class AppConfigBean {
    var tab_list: List<TabBean>? = null
    var feed_web_url: String? = null
    var tool_switch: Int? = null
    var hot_start_kp_interval_time: Int? = null
    var liuliang_group_key: String? = null
    var liuliang_group_value: String? = null
    var union_ad_channel: String? = null
    var bd_new_old_user: String? = null
    var bd_union_ad_channel: String? = null
    var user_data: UserData? = null
    var mnbvhuiop: String? = null
    var zxcvbgrew: String? = null
    var poiuythm: String? = null
    /**
     * Unlike most fields, this one is non-null with a default, so readers need no null check when
     * the key is absent.
     */
    var yidun_oneclick_businessid: String = ""
    var oss_region: String? = null
    var oss_auth_url: String? = null
    var x_times_cutout_cp: Int? = null
    var cutout_max_num: Int? = null
    var twice_jlsp_first_5s_skip: Int? = null
    var open_twice_jlsp: Int? = null
    var pre_x_times_start_app_twice_kp: Int? = null
    var ad_switch: Int? = null
    var ad_cqp_switch: Int? = null
    var ad_qbsp_switch: Int? = null
    var ad_xxl_switch: Int? = null
    var reward_gold_ad_switch: Int? = null
    var video_text_tips_switch: Int? = null
    var useRewardSdkCache: Boolean? = null
    var use_mix_ad: Boolean? = null
    var store_kp_switch: Boolean? = null
    var xxl_kp_switch: Boolean? = null
    var dialog_bottom_ad_switch: Boolean = false
    var yzsm: String? = null

    class UserData {
        var uid: String? = null
        var uname: String? = null
        var app_beian: String? = null
    }
}

class TabBean(var id: Int = 0, var name: String? = null, var h5_url: String? = null)

/**
 * Needs id and itemId at construction; title, content and icon are set afterwards.
 */
class TabData(var id: Int, var itemId: Int) {
    var title: String = ""
    var content: Fragment? = null
    var icon: Int = 0
}

class WxPayBean {
    var appid: String? = null
    var partnerid: String? = null
    var prepayId: String? = null
    /**
     * Maps the JSON key "package", which is a Kotlin keyword, onto packageX.
     */
    @SerializedName("package")
    var packageX: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
}
