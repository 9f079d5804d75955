/*
 * Shows a user's subscriptions in a RecyclerView, one row per MySubscriptionData item. Each row
 * shows the plan name split over two lines and the end date in a display format. Every row's
 * upgrade button reports to the single listener passed in.
 */
package com.welbeRo.ui.subscriptionPlans.model

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.mySubscription.MySubscriptionData
import com.welbeRo.utils.common.DateUtils
import com.welbeRo.utils.extention.inflate

import kotlinx.android.extensions.LayoutContainer

class MySubscriptionAdapter(dataList: List<MySubscriptionData>,
                            val onUpgradeClickListener: OnUpgradeClickListener
): BaseAdapter<MySubscriptionData>(dataList) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            parent.inflate(R.layout.row_my_subscription_plan_adapter)
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        // The base class binds first; only rows created here as ItemViewHolder then receive their
        // data.
        super.onBindViewHolder(holder, position)
        if (holder is ItemViewHolder) holder.bind(dataList[position], position)
    }

    inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        val tvPlanDescription: AppCompatTextView = itemView.findViewById(R.id.tvPlanDescription)
        val tvPlanExpireDate: AppCompatTextView = itemView.findViewById(R.id.tvPlanExpireDate)
        val tvPlanName: AppCompatTextView = itemView.findViewById(R.id.tvPlanName)
        val btnUpgradePlan: AppCompatButton = itemView.findViewById(R.id.btnUpgradePlan)

        init {
            // The listener is attached once per holder, not on each bind, and passes no position,
            // so every row triggers the same callback.
            btnUpgradePlan.setOnClickListener {
                onUpgradeClickListener.onUpgradePlanClick()
            }
        }

        fun bind(model: MySubscriptionData?, position: Int) {
            // The end date is converted from "yyyy-MM-dd HH:mm:ss" to "dd MMM, yyyy"; the !!
            // throws if the model or its end date is null.
            val rate = DateUtils
                .convertDate(
                    "yyyy-MM-dd HH:mm:ss",
                    "dd MMM, yyyy",
                    model?.subscriptionEndDate!!
                )
            // A plan such as "Gold (Yearly)" splits into "Gold " and "Yearly)" and shows as "Gold
            // \n(Yearly)"; any text after a second "(" is dropped, and a name without "(" is shown
            // unchanged.
            val planNames = model.plan?.split("(")
            if (planNames != null){
                var str = StringBuilder()
                if (planNames.size > 1) {
                    str = str.append("\n(").append(planNames[1])
                }
                tvPlanName.text = StringBuilder().append(planNames[0]).append(str.toString()).toString()
            }
            tvPlanExpireDate.text = rate.toString()
        }
    }


}
