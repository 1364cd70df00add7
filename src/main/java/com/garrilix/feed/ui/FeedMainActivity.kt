/*
 * Hosts a tab screen whose bottom navigation and ViewPager2 pages are both built from the app
 * config's tab list. On start it launches a splash through an implicit intent, shows a cover
 * image, registers for EventBus and builds the tabs from whatever config is stored at that moment.
 * Each app config LiveData emission either finishes the screen, when tool_switch is 1, or rebuilds
 * the tabs and hides the cover. Navigation taps pass through tabSelectListener, which keeps
 * currentTabIndex in step with the pager, while IntHolder events switch tabs by tab id rather than
 * by position.
 */
package com.garrilix.feed.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.navigation.NavigationBarView
import com.garrilix.common.base.BaseReplaceFragmentActivity
import com.garrilix.common.base.BaseVDActivity
import com.garrilix.common.ext.setFragments
import com.garrilix.common.test.TestADFragment
import com.garrilix.common.utils.ToastUtil
import com.garrilix.feed.R
import com.garrilix.feed.databinding.ActivityMainFeedBinding
import com.garrilix.feed.ui.fragment.FeedWebFragment
import com.garrilix.feed.ui.fragment.TestFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityTracker
import unnamed.AppConfigStore
import unnamed.AppSwitchConfig
import unnamed.IntHolder
import unnamed.LiveDataHolder
import unnamed.NavigationViewUtil
import unnamed.StatusBarHelper
import unnamed.TabFragments

@Keep
class FeedMainActivity : BaseVDActivity<BaseViewModel, ActivityMainFeedBinding>() {
    /**
     * Time of the back press that last showed the exit toast, read and updated only by
     * onBackPressed.
     */
    var lastBackPressTime: Long = 0

    override fun createObserver() {
        // setupTabs clears the menu and re-adds every item, so each emission can rebuild the tabs
        // from the newest config without leaving duplicates.
        LiveDataHolder.appConfigLiveData.observe(this) {
            if (it.tool_switch == 1) {
                finish()
                return@observe
            }
            setupTabs()
            mDatabind.coverIv.isVisible = false
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The splash starts first so it can cover this screen while the config is still loading.
        openSplash()
        // The splash image is used when AppSwitchConfig.isToMainActivity() is true, and the feed
        // splash image otherwise.
        mDatabind.coverIv.setBackgroundResource(
            if (AppSwitchConfig.isToMainActivity())
                R.drawable.auto_splash_img else R.drawable.auto_feed_splash_img
        )
        // EventBus throws if the same subscriber is registered twice, so the registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        StatusBarHelper.setStatusBarTransparent(this, true)
        StatusBarHelper.setNavigationBarTransparent(this, true)
        // The test button is hidden; a click opens TestFragment and a long click opens
        // TestADFragment, both hosted by BaseReplaceFragmentActivity.
        mDatabind.test.visibility = View.GONE
        mDatabind.test.setOnClickListener { BaseReplaceFragmentActivity.startFromFragment(TestFragment(), this) }
        mDatabind.test.setOnLongClickListener { BaseReplaceFragmentActivity.startFromFragment(TestADFragment(), this); true }
        setupTabs()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchTabEvent(event: IntHolder) {
        // Tabs are matched by id, not position: with tab ids [1, 39], an event value of 39 selects
        // menu item 1 and pager page 1 together.
        val tabList = AppConfigStore.instance.appConfig?.tab_list
        for (index in tabList?.indices!!) {
            if (tabList[index].id == event.value) {
                val itemId = mDatabind.navigationView.menu.getItem(index).itemId
                mDatabind.navigationView.selectedItemId = itemId
                mDatabind.viewPager.setCurrentItem(index)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        StatusBarHelper.setStatusBarLightMode(this, 0)
        super.onResume()
    }

    /**
     * 主动开启splash界面
     * */
    private fun openSplash() {
        val intent = Intent()
        // The action is built from this app's package name, and the target is whichever activity
        // declares that action in its intent filter.
        intent.action = "com.camera.splash.$packageName"
        startActivity(intent)
    }

    //当前位置,用于判断是否切换tab
    var currentTabIndex: Int = 0

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // With a first press at 10000 ms and a second at 11500 ms, the gap is 1500, so the app
        // exits; a second press at 12500 ms gives a gap of 2500, which shows the toast again and
        // restarts the window.
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime
            ToastUtil.show("再按一次，退出到桌面")
        } else {
            super.onBackPressed()
            // The app exit runs after the normal back handling has finished this activity.
            ActivityTracker.instance.appExit()
        }
    }

    /**
     * 底部导航选中监听器
     */
    val tabSelectListener = NavigationBarView.OnItemSelectedListener {
        //判断如果选中的是当前位置，不进行处理
        val index = NavigationViewUtil.getItemIndex(mDatabind.navigationView, it)
        // Returning false keeps the navigation selection unchanged, so tapping the current tab
        // does nothing.
        if (index == currentTabIndex) return@OnItemSelectedListener false
        // When the config has tabs, the page at index is cast to FeedWebFragment and its
        // refreshTabPage script function runs on every switch.
        if (AppConfigStore.instance.appConfig?.tab_list?.isNotEmpty() == true) {
            //如果index Tab切换时需要刷新
            val webFragment = TabFragments.fragments[index] as FeedWebFragment
            webFragment.mDatabind.jlWebView.loadUrl("javascript:refreshTabPage()")
        }

        //记录viewpager2的所有子view数量
        val viewPagerChildCount = (mDatabind.viewPager.getChildAt(0) as RecyclerView).childCount
        //只有在viewpager2的子view数量大于当前位置时才进行切换
        if (viewPagerChildCount > index) {
            // The RecyclerView child count is the number of attached page views, not the number of
            // tabs, so with two pages laid out, tapping index 3 takes the else branch and the
            // selection is rejected.
            currentTabIndex = index
            // Passing false makes the page change jump straight to the new page with no scroll
            // animation.
            mDatabind.viewPager.setCurrentItem(currentTabIndex, false)
        } else {
            return@OnItemSelectedListener false
        }
        return@OnItemSelectedListener true
    }

    /**
     * 设置tabs
     */
    private fun setupTabs() {
        // tab_list may be null, and it is handed to buildTabs unchanged.
        val tabList = AppConfigStore.instance.appConfig?.tab_list
        //创建 tab fragment 列表
        val tabs = TabFragments.buildTabs(tabList)
        //设置 viewpager
        mDatabind.viewPager.setFragments(this, tabs.mapNotNull { it.content })
        val navigationView = mDatabind.navigationView
        //设置图标
        navigationView.itemIconTintList = null
        // Setting itemIconTintList to null above makes the icons keep their own colours.
        NavigationViewUtil.disableShiftMode(navigationView)
        //先清空后设置
        navigationView.menu.clear()
        // Each menu item takes the tab's id and its position as its order, so a menu position
        // matches its pager page; an icon value of 0 or less means no icon is set.
        tabs.forEachIndexed { index, data ->
            val menuItem = navigationView.menu.add(Menu.NONE, data.id, index, data.title)
            if (data.icon > 0) {
                menuItem?.setIcon(getDrawable(data.icon))
            }
        }
        navigationView.setOnItemSelectedListener(tabSelectListener)
        // The tab with id 39 gets a custom item view, placed at that tab's position in tab_list.
        tabList?.forEachIndexed { index, data ->
            if (data.id == 39) {
                setupMoneyTab(index)
            }
        }
    }

    fun setupMoneyTab(position: Int) {
        // The navigation view's first child is taken as the menu view, and each child of the menu
        // view as one item view.
        val menuView: BottomNavigationMenuView = mDatabind.navigationView.getChildAt(0) as BottomNavigationMenuView
        val itemView: BottomNavigationItemView = menuView.getChildAt(position) as BottomNavigationItemView
        itemView.run {
            // The item's default icon and label are removed and replaced by the inflated tab_money
            // layout.
            removeAllViews()
            addView(LayoutInflater.from(this@FeedMainActivity).inflate(R.layout.tab_money, null))
        }
    }
}
