/*
 * Parsed response holding a list of entries, each with an id, a display name and an integer type.
 */
package com.garrilix.feed.bean

// 首页顶部的tab
data class HomeTopTabResult (
    val data_list: List<Data>
) {
    data class Data (
        val id: String,
        val name: String,
        val type: Int
    )
}
