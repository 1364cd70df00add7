/*
 * Extension that makes a ViewPager2 a swipe-disabled host for a fixed list of fragments and
 * returns the pager for chaining.
 */
package com.garrilix.common.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.setFragments(fragment: FragmentActivity, fragments: List<Fragment>): ViewPager2 {
    isUserInputEnabled = false
    // ViewPager2 rejects a limit of 0, so an empty list falls back to 1; with 3 fragments every
    // page stays built.
    offscreenPageLimit = if (fragments.size > 0) fragments.size else 1
    adapter = object : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment {
            return if (position < fragments.size) fragments[position] else Fragment()
        }
    }
    return this
}
