/*
 * Feeds a ViewPager with a list of prebuilt fragments, such as PlanDetailsFragment pages, and
 * declares the OnItemClick callback those pages use to report a chosen plan. The page count and
 * pages come straight from the list. A null list means no pages.
 */
package com.welbeRo.ui.subscriptionPlans

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.welbeRo.ui.subscriptionPlans.model.SubscriptionPlan

class PlanPagerAdapter(fm: FragmentManager?, private val context: Context,
                       private val content: MutableList<Fragment>?) :
        FragmentStatePagerAdapter(fm!!, 1) {

    var selectedPlan: Int = 0

    override fun getCount(): Int {
        return content?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        // Returns the prebuilt fragment at position rather than creating one.
        return content?.get(position)!!
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return content!![position].toString()
    }


    /**
     * POSITION_NONE makes every page count as changed, so notifyDataSetChanged destroys and
     * recreates all pages.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        return super.instantiateItem(container, position)
    }


    override fun isViewFromObject(view: View, objects: Any): Boolean {
        // A page matches a view only when it is that fragment's root view.
        return (objects as Fragment).view === view
    }


    /**
     * PlanDetailsFragment calls this with the chosen plan and the index of its own page.
     */
    interface OnItemClick {
        fun onItemClick(subscriptionPlan: SubscriptionPlan, position: Int)
    }
}
