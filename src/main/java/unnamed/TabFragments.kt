/*
 * Turns server tab entries into bottom-navigation TabData, and each entry gets a FeedWebFragment
 * for its h5_url. buildTabs clears the shared fragments list and then runs buildTab on each entry.
 * Entries with ids other than 7, 18, 38 and 39 are dropped. getTabIndex looks ids up in
 * AppConfigStore's tab_list, not in the built tabs.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.AppConfigBean
import com.garrilix.common.bean.TabBean
import com.garrilix.common.bean.TabData
import com.garrilix.feed.R
import com.garrilix.feed.ui.fragment.FeedWebFragment

class TabFragments {
    companion object{
        /**
         * Shared across all callers: the pages of the last buildTabs call, in tab order.
         */
        val fragments: MutableList<Fragment> = mutableListOf()


        /**
         * Each known id gives TabData(id, id), an empty title or url when these are missing, and
         * only a different icon: 7 gets mine, 38 and 39 get wallpaper, 18 gets home. Every
         * successful call appends to fragments, so calling it outside buildTabs grows the list
         * without clearing it.
         */
        fun buildTab(tab: TabBean): TabData? {
            return when (tab.id) {
                7 -> {
                    TabData(tab.id, tab.id).apply {
                        title = tab.name.orEmpty()
                        content = createWebFragment(tab.h5_url.orEmpty())
                        fragments += content!!
                        icon = R.drawable.feed_bottom_navigation_mine
                    }
                }
                39 -> {
                    TabData(tab.id, tab.id).apply {
                        title = tab.name.orEmpty()
                        content = createWebFragment(tab.h5_url.orEmpty())
                        fragments += content!!
                        icon = R.drawable.feed_bottom_navigation_wallpaper
                    }
                }
                38 -> {
                    TabData(tab.id, tab.id).apply {
                        title = tab.name.orEmpty()
                        content = createWebFragment(tab.h5_url.orEmpty())
                        fragments += content!!
                        icon = R.drawable.feed_bottom_navigation_wallpaper
                    }
                }

                18 -> {
                    TabData(tab.id, tab.id).apply {
                        title = tab.name.orEmpty()
                        content = createWebFragment(tab.h5_url.orEmpty())
                        fragments += content!!
                        icon = R.drawable.feed_bottom_navigation_home
                    }
                }
                else -> null
            }
        }

        fun buildTabs(tabs: List<TabBean>?): List<TabData> {
            // The clear runs before the empty check, so even null or empty input drops the pages
            // from earlier calls.
            fragments.clear()
            if (tabs.isNullOrEmpty()) {
                return emptyList()
            }
            return mutableListOf<TabData>().apply {
                tabs.forEach {
                    buildTab(it)?.apply {
                        add(this)
                    }
                }
            }
        }


        fun createWebFragment(url: String): Fragment {
            return FeedWebFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                }
            }
        }

        /**
         * Returns the position in the config's tab_list, which still counts unknown ids. For ids
         * [5, 18, 7], id 7 gives 2, while the built list has it at 1. A missing config or an
         * unmatched id returns 0, the same as the first tab.
         */
        fun getTabIndex(id: Int):Int{
            var appConfig: AppConfigBean? = AppConfigStore.config
            var tabs = appConfig?.tab_list
            if(!tabs.isNullOrEmpty()){
                tabs.indices.forEach {
                    if(tabs[it].id == id){
                        return it
                    }
                }
            }

            return 0
        }

    }
}
