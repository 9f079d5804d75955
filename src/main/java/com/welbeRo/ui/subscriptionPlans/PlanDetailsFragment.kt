/*
 * Shows one page of subscription plans. It has a row of radio-buttoned prices for each plan,
 * followed by feature labels. getInstance fills the plan data, page position and click callback
 * directly into fields before the view exists. initializeComponent then builds the rows from those
 * fields. Plans with isActivated == 1 are hidden. Clicking a row's button unchecks every row and
 * checks that one, so the separate rows act as one radio group, and it reports the plan and page
 * position through OnItemClick. On page 0, the first non-activated plan is preselected and
 * reported at once.
 */
package com.welbeRo.ui.subscriptionPlans

import android.view.View
import android.widget.RadioButton

import androidx.constraintlayout.widget.ConstraintLayout

import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.subscriptionPlans.model.SubscriptionFeature
import com.welbeRo.ui.subscriptionPlans.model.SubscriptionPlan
import com.welbeRo.ui.subscriptionPlans.model.SubscriptionPlanData
import com.welbeRo.utils.extention.getTwoDigit

import kotlinx.android.synthetic.main.fragment_plan_details.view.*
import kotlinx.android.synthetic.main.row_plan_featurs_lable.view.*
import kotlinx.android.synthetic.main.row_price_plan_detail.view.*

class PlanDetailsFragment : BaseFragment() {
    private var subscriptionPlanData: SubscriptionPlanData? = null
    private var subscriptionFeatures: List<SubscriptionFeature?>? = null
    private var subscriptionPlans: List<SubscriptionPlan?>? = null
    // Page index from the pager. It controls the default selection and the header's visibility.
    var currentItemNumber = 0
    private var onItemClick: PlanPagerAdapter.OnItemClick? = null

    fun clearPremiumSelection() {
        val childCount = requireView().llPlans.childCount
        // The range includes childCount, where getChildAt returns null. The ?.run skips that
        // index.
        for (i in 0..childCount) {
            val planView = requireView().llPlans.getChildAt(i)
            planView?.run {
                // This expects each row's root to be a ConstraintLayout whose first child is the
                // RadioButton, as row_price_plan_detail provides.
                val mPremiumType = (this as ConstraintLayout).getChildAt(0) as RadioButton
                mPremiumType.isChecked = false
            }
        }
    }

    override fun setListener() {

    }

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_plan_details
    }

    // This reads fields set by getInstance and needs the fragment's view. A fragment made without
    // getInstance builds no rows.
    override fun initializeComponent(view: View) {
        var isFirstPlan = true

        subscriptionPlans?.forEachIndexed { _, subscriptionPlan ->
            val planView =
                layoutInflater.inflate(R.layout.row_price_plan_detail, requireView().llFeatures, false)

            val mPremiumType = planView?.rbtnMonth
            val llPlanRootLayout = planView?.clPlanRootLayout
            val tvPrice = planView?.tvPrice
            tvPrice?.text = getString(R.string.rupees, subscriptionPlan?.price?.getTwoDigit())
            mPremiumType?.text = subscriptionPlan?.name
            llPlanRootLayout?.visibility = if(subscriptionPlan?.isActivated == 1) View.GONE else View.VISIBLE

            // On the first page, the first plan that is not activated is selected by default.
            if(currentItemNumber == 0 && subscriptionPlan?.isActivated == 0 && isFirstPlan) {
                isFirstPlan = false
                // The click listener is set only later, so this click only checks the button. The
                // selection is reported by the explicit callback on the next line.
                mPremiumType?.performClick()
                onItemClick?.onItemClick(subscriptionPlan, currentItemNumber)
            }

            mPremiumType?.setOnClickListener {
                clearPremiumSelection()
                mPremiumType.isChecked = true
                // A hidden, activated row can still hold a listener, but it cannot be clicked
                // while GONE.
                onItemClick?.onItemClick(subscriptionPlan!!, currentItemNumber)
            }
            requireView().llPlans.addView(planView)
        }

        // The header appears only on the first page, matching the page where a default plan is
        // selected.
        requireView().tvPlanHeader.visibility = if(currentItemNumber == 0) View.VISIBLE else View.GONE

        subscriptionFeatures?.forEach { subscriptionFeature ->
            val featureView =
                layoutInflater.inflate(R.layout.row_plan_featurs_lable, requireView().llFeatures, false)

            val tvFeatureTitle = featureView?.tvFeatureTitle
            tvFeatureTitle?.text = subscriptionFeature?.name
            requireView().llFeatures.addView(featureView)
        }
    }

    companion object {

        /**
         * position becomes currentItemNumber. The features and plans lists are taken out of
         * subscriptionPlanData, and either list stays null if the data is null.
         */
        fun getInstance(subscriptionPlanData: SubscriptionPlanData?, position: Int, onItemClick: PlanPagerAdapter.OnItemClick): PlanDetailsFragment {
            val fragment = PlanDetailsFragment()
            fragment.apply {
                this.subscriptionPlanData = subscriptionPlanData
                this.currentItemNumber = position
                this.onItemClick = onItemClick
                this.subscriptionFeatures = subscriptionPlanData?.subscriptionFeature
                this.subscriptionPlans = subscriptionPlanData?.subscriptionPlans
            }
            return fragment
        }
    }
}
