/*
 * Holds the parsed result of a scan request as Gson-mapped objects. The top-level
 * ToolScanResultModel carries a record id, text, image URL, count and waiting value, plus a list
 * of ResultItem entries. Each entry has fields such as name, probability, calorie and location,
 * and a block of product and coupon fields. Gson fills each property from the JSON key given in
 * its @SerializedName, so property names may differ from wire names. ResultItem defines its own
 * equality, hashing and string form, while ListImage and GeoLocation declare no fields, so JSON
 * content under list_image or location is not kept.
 */
package com.garrilix.scan.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ToolScanResultModel(
    @SerializedName("record_id")
    var record_id: String? = "",
    @SerializedName("text")
    var text: String? = "",

    @SerializedName("list")
    var list: List<ResultItem>? = null,
    @SerializedName("list_image")
    val list_image: ListImage? = null,
    @SerializedName("img_url")
    var image_url:String? = "",
    @SerializedName("count")
    var count: String? = "",
    @SerializedName("waiting")
    var waiting: Int? = 0,
    var type: Int? = 0,
) {

    /**
     * Declares no fields, so Gson creates an empty instance for a list_image object and drops its
     * contents.
     */
    class ListImage {
    }

    // Intentionally ignores the value; list_image is only filled by deserialization.
    fun setList_image(listImage: ListImage?) {

    }

    /**
     * A plain class rather than a data class: the constructor parameters only seed the mutable
     * properties below, and equals, hashCode and toString are written by hand over every property.
     * Prices and counts are strings with textual defaults such as "0.00" and "0", and nothing here
     * parses them as numbers.
     */
    class ResultItem(
        name:String? = "",
        text:String? = "",
        content:String? = "",
        probability:String? = "",
        calorie:String? = "",
        location:GeoLocation? = null,
        baikeUrl:String? = "",
        categoryName:String? = null,
        commissionRate:String? = null,
        couponAmount:String? = "0",
        couponEndTime:String? = null,
        couponInfo:String? = null,
        couponRemainCount:String? = "0",
        couponShareUrl:String? = null,
        couponStartFee:String? = null,
        couponStartTime:String? = null,
        couponTotalCount:String? = null,
        deeplinkCouponShareUrl:String? = null,
        levelOneCategoryName:String? = null,
        maxCommission:List<String>? = emptyList(),
        nick:String? = null,
        picUrl:String? = null,
        provcity:String? = null,
        reservePrice:String? = "0.00",
        sellerId:String? = null,
        shopTitle:String? = null,
        title:String? = null,
        url:String? = null,
        userType:String? = "0",
        volume:String? = "0",
        zkFinalPrice:String? = "0.00",
        spanSize:Int = 1
    ) {
        @SerializedName("name")
        var name: String? = name

        //text
        @SerializedName("text")
        var text: String? = text

        //content
        @SerializedName("content")
        var content: String? = content

        //probability
        @SerializedName("probability")
        var probability: String? = probability

        //calorie
        @SerializedName("calorie")
        var calorie: String? = calorie

        //location
        @SerializedName("location")
        var location: GeoLocation? = location

        //百科
        @SerializedName("baike_url")
        var baikeUrl: String? = baikeUrl

        //分类
        @SerializedName("CategoryName")
        var categoryName: String? = categoryName

        @SerializedName("CommissionRate")
        var commissionRate: String? = commissionRate

        /**
         * Amounts, counts and prices stay as text, so "0" and "0.0" are different values and
         * equals treats them as unequal.
         */
        @SerializedName("CouponAmount")
        var couponAmount: String? = couponAmount

        @SerializedName("CouponEndTime")
        var couponEndTime: String? = couponEndTime

        @SerializedName("CouponInfo")
        var couponInfo: String? = couponInfo

        @SerializedName("CouponRemainCount")
        var couponRemainCount: String? = couponRemainCount

        @SerializedName("CouponShareUrl")
        var couponShareUrl: String? = couponShareUrl

        @SerializedName("CouponStartFee")
        var couponStartFee: String? = couponStartFee

        @SerializedName("CouponStartTime")
        var couponStartTime: String? = couponStartTime

        @SerializedName("CouponTotalCount")
        var couponTotalCount: String? = couponTotalCount

        @SerializedName("DeeplinkCouponShareUrl")
        var deeplinkCouponShareUrl: String? = deeplinkCouponShareUrl

        @SerializedName("LevelOneCategoryName")
        var levelOneCategoryName: String? = levelOneCategoryName

        /**
         * Compared in equals with List equality, so two items match only when both lists hold
         * equal strings in the same order, or both are null.
         */
        @SerializedName("MaxCommission")
        var maxCommission: List<String>? = maxCommission

        @SerializedName("Nick")
        var nick: String? = nick

        @SerializedName("PicUrl")
        var picUrl: String? = picUrl

        @SerializedName("Provcity")
        var provcity: String? = provcity

        @SerializedName("ReservePrice")
        var reservePrice: String? = reservePrice

        @SerializedName("SellerId")
        var sellerId: String? = sellerId

        @SerializedName("ShopTitle")
        var shopTitle: String? = shopTitle

        @SerializedName("Title")
        var title: String? = title

        @SerializedName("Url")
        var url: String? = url

        @SerializedName("UserType")
        var userType: String? = userType

        @SerializedName("Volume")
        var volume: String? = volume

        @SerializedName("ZkFinalPrice")
        var zkFinalPrice: String? = zkFinalPrice

        var spanSize: Int = spanSize

        /**
         * Checks identity first, then every property in declaration order, and returns false at
         * the first difference. The is test lets a subclass instance compare equal. location goes
         * through GeoLocation's equals, which compares by identity.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResultItem) return false
            if (name != other.name) return false
            if (text != other.text) return false
            if (content != other.content) return false
            if (probability != other.probability) return false
            if (calorie != other.calorie) return false
            if (location != other.location) return false
            if (baikeUrl != other.baikeUrl) return false
            if (categoryName != other.categoryName) return false
            if (commissionRate != other.commissionRate) return false
            if (couponAmount != other.couponAmount) return false
            if (couponEndTime != other.couponEndTime) return false
            if (couponInfo != other.couponInfo) return false
            if (couponRemainCount != other.couponRemainCount) return false
            if (couponShareUrl != other.couponShareUrl) return false
            if (couponStartFee != other.couponStartFee) return false
            if (couponStartTime != other.couponStartTime) return false
            if (couponTotalCount != other.couponTotalCount) return false
            if (deeplinkCouponShareUrl != other.deeplinkCouponShareUrl) return false
            if (levelOneCategoryName != other.levelOneCategoryName) return false
            if (maxCommission != other.maxCommission) return false
            if (nick != other.nick) return false
            if (picUrl != other.picUrl) return false
            if (provcity != other.provcity) return false
            if (reservePrice != other.reservePrice) return false
            if (sellerId != other.sellerId) return false
            if (shopTitle != other.shopTitle) return false
            if (title != other.title) return false
            if (url != other.url) return false
            if (userType != other.userType) return false
            if (volume != other.volume) return false
            if (zkFinalPrice != other.zkFinalPrice) return false
            return spanSize == other.spanSize
        }

        /**
         * Folds every property used by equals into one Int by multiplying by 31 and adding the
         * next hash, with null counting as 0, so equal items hash alike; the Int arithmetic wraps
         * on overflow. For example, if every nullable property is null and spanSize is 1, each
         * step keeps 0 and the final step gives 31 * 0 + 1 = 1.
         */
        override fun hashCode(): Int {
            var result = name?.hashCode() ?: 0
            result = 31 * result + (text?.hashCode() ?: 0)
            result = 31 * result + (content?.hashCode() ?: 0)
            result = 31 * result + (probability?.hashCode() ?: 0)
            result = 31 * result + (calorie?.hashCode() ?: 0)
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + (baikeUrl?.hashCode() ?: 0)
            result = 31 * result + (categoryName?.hashCode() ?: 0)
            result = 31 * result + (commissionRate?.hashCode() ?: 0)
            result = 31 * result + (couponAmount?.hashCode() ?: 0)
            result = 31 * result + (couponEndTime?.hashCode() ?: 0)
            result = 31 * result + (couponInfo?.hashCode() ?: 0)
            result = 31 * result + (couponRemainCount?.hashCode() ?: 0)
            result = 31 * result + (couponShareUrl?.hashCode() ?: 0)
            result = 31 * result + (couponStartFee?.hashCode() ?: 0)
            result = 31 * result + (couponStartTime?.hashCode() ?: 0)
            result = 31 * result + (couponTotalCount?.hashCode() ?: 0)
            result = 31 * result + (deeplinkCouponShareUrl?.hashCode() ?: 0)
            result = 31 * result + (levelOneCategoryName?.hashCode() ?: 0)
            result = 31 * result + (maxCommission?.hashCode() ?: 0)
            result = 31 * result + (nick?.hashCode() ?: 0)
            result = 31 * result + (picUrl?.hashCode() ?: 0)
            result = 31 * result + (provcity?.hashCode() ?: 0)
            result = 31 * result + (reservePrice?.hashCode() ?: 0)
            result = 31 * result + (sellerId?.hashCode() ?: 0)
            result = 31 * result + (shopTitle?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + (userType?.hashCode() ?: 0)
            result = 31 * result + (volume?.hashCode() ?: 0)
            result = 31 * result + (zkFinalPrice?.hashCode() ?: 0)
            result = 31 * result + spanSize
            return result
        }

        /**
         * Labels most product fields with their JSON keys, such as baike_url and CategoryName,
         * rather than the property names. The output starts with "Item(" instead of the class
         * name.
         */
        override fun toString(): String {
            return "Item(name=$name, text=$text, content=$content, probability=$probability, calorie=$calorie" +
                    ", location=$location, baike_url=$baikeUrl, CategoryName=$categoryName" +
                    ", CommissionRate=$commissionRate, CouponAmount=$couponAmount, CouponEndTime=$couponEndTime" +
                    ", CouponInfo=$couponInfo, CouponRemainCount=$couponRemainCount" +
                    ", CouponShareUrl=$couponShareUrl, CouponStartFee=$couponStartFee" +
                    ", CouponStartTime=$couponStartTime, CouponTotalCount=$couponTotalCount" +
                    ", DeeplinkCouponShareUrl=$deeplinkCouponShareUrl" +
                    ", LevelOneCategoryName=$levelOneCategoryName, MaxCommission=$maxCommission" +
                    ", Nick=$nick, PicUrl=$picUrl, Provcity=$provcity, ReservePrice=$reservePrice" +
                    ", SellerId=$sellerId, ShopTitle=$shopTitle, Title=$title, Url=$url" +
                    ", UserType=$userType, Volume=$volume, ZkFinalPrice=$zkFinalPrice, spanSize=$spanSize)"
        }
    }

    /**
     * Declares no fields and does not override equals or hashCode, so a deserialized location
     * keeps none of its JSON content and is compared and hashed by identity.
     */
    class GeoLocation {
    }
}
