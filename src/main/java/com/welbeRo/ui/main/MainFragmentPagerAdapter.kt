/*
 * Feeds a fixed list of fragments to a ViewPager2 as pages, using each page position directly as
 * the index into that list.
 */
package com.welbeRo.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainFragmentPagerAdapter(
    fragmentActivity: FragmentActivity,
    val fragmentList: List<Fragment>
) : FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
