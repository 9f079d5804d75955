/*
 * Shows the subscriptions returned by MySubscriptionViewModel in a vertical RecyclerView, with a
 * placeholder view when none come back. initializeComponent registers the LiveData observers,
 * requests the plans and then builds the adapter. onHiddenChanged repeats the request each time
 * the fragment is shown again. Upgrade actions come from the buttons in singleClickListener and
 * from list rows through OnUpgradeClickListener, and both follow one rule: go back when this
 * screen was opened from SubscriptionPlanFragment, otherwise push a new SubscriptionPlanFragment
 * tagged with this class's simple name.
 */
package com.welbeRo.ui.mySubscription

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import com.welbeRo.ui.subscriptionPlans.model.MySubscriptionAdapter
import com.welbeRo.ui.subscriptionPlans.model.OnUpgradeClickListener
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.openEmailApp
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.widget.ApiViewStateConstraintLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class MySubscriptionFragment : BaseFragment(), OnUpgradeClickListener {
    private val mySubscriptionViewModel by viewModel<MySubscriptionViewModel>()
    private var mySubscriptionList: MutableList<MySubscriptionData>? = null
    private var mySubscriptionAdapter: MySubscriptionAdapter? = null
    /**
     * Simple class name of the fragment that opened this one, read from the "OpenFromFragment"
     * argument and compared against SubscriptionPlanFragment to choose between going back and
     * pushing a new screen.
     */
    private var openFrom: String? = null

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_my_subscription
    }

    override fun initializeComponent(view: View) {
        showBottomNavigation(false)
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.text = getString(R.string.lbl_my_subsription)

        // With no arguments openFrom stays null, and a missing key gives an empty string; either
        // way the back and upgrade paths take their else branches.
        arguments?.let { args ->
            openFrom = args.getString("OpenFromFragment", "")
        }

        isShowBannerAds(false)
        observeData()
        mySubscriptionViewModel.getMySubscriptionPlan()
        setUpRecyclerView()
    }

    override fun setListener() {
        requireView().findViewById<AppCompatButton>(R.id.tvGetSubscriptionPlan)
            .setOnClickListener(singleClickListener)
        requireView().findViewById<AppCompatTextView>(R.id.tvEmailAddress)
            .setOnClickListener(singleClickListener)
    }

    private fun setUpRecyclerView() {
        mySubscriptionList = mutableListOf()
        requireView().findViewById<RecyclerView>(R.id.tvMySubscriptions).layoutManager = LinearLayoutManager(
            context!!,
            RecyclerView.VERTICAL,
            false
        )
        // The adapter receives the list held in mySubscriptionList, and later updates go through
        // clearAllItems and addAll on this same adapter instead of replacing it.
        mySubscriptionAdapter = MySubscriptionAdapter(mySubscriptionList!!, this)
        requireView().findViewById<RecyclerView>(R.id.tvMySubscriptions).adapter = mySubscriptionAdapter
    }

    fun observeData() {
        mySubscriptionViewModel.apistate.observe(this, Observer { apiRes ->
            apiRes?.let {
                handleApiView(
                    it,
                    requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout)
                ) {
                }
            }
        })

        mySubscriptionViewModel.successState.observe(this, Observer { it ->
            it?.let {
                val data = it.mySubscriptionData
                // A null list leaves the adapter's current rows untouched, while the placeholder
                // below shows for both null and empty data; for example, an empty list clears the
                // rows and makes noSubscription visible.
                data?.apply {
                    mySubscriptionAdapter?.apply {
                        clearAllItems()
                        addAll(data)
                    }
                }

                requireView().findViewById<View>(R.id.noSubscription).visibility = if (data.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.btnUpgradePlan, R.id.tvGetSubscriptionPlan -> {
                    // When this screen was opened from the plans screen, going back returns to it
                    // instead of adding another copy on top.
                    if (openFrom == SubscriptionPlanFragment::class.java.simpleName) {
                        onBack()
                    } else {
                        val homeFragment = SubscriptionPlanFragment()
                        val arguments = Bundle()
                        arguments.putString("OpenFromFragment", MySubscriptionFragment::class.java.simpleName)
                        homeFragment.arguments = arguments
                        // Adds the plans screen into homeContainer over this fragment, passing
                        // this class's simple name under the same key this fragment reads.
                        addFragment(R.id.homeContainer, this@MySubscriptionFragment, homeFragment, false)
                    }
                }

                R.id.tvEmailAddress -> {
                    (activity)?.openEmailApp()
                }
            }
        }
    }

    /**
     * Always reports the back press as handled; when opened from the plans screen it returns to
     * that fragment by its class name, otherwise it goes back one step.
     */
    override fun onBackPressed(): Boolean {
        if (openFrom == SubscriptionPlanFragment::class.java.simpleName) {
            onBackToFragment(SubscriptionPlanFragment::class.java.simpleName)
        } else {
            onBack()
        }
        return true
    }

    /**
     * Each time the fragment becomes visible again, for example after returning from the plans
     * screen, the plans are requested anew so the list is refreshed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mySubscriptionViewModel.getMySubscriptionPlan()
        }
    }

    /**
     * Row upgrade taps follow the same branching as the upgrade button in singleClickListener, so
     * a change to one path has to be made in both.
     */
    override fun onUpgradePlanClick() {
        if (openFrom == SubscriptionPlanFragment::class.java.simpleName) {
            onBack()
        } else {
            val homeFragment = SubscriptionPlanFragment()
            val arguments = Bundle()
            arguments.putString("OpenFromFragment", MySubscriptionFragment::class.java.simpleName)
            homeFragment.arguments = arguments
            addFragment(R.id.homeContainer, this@MySubscriptionFragment, homeFragment, false)
        }
    }
}
