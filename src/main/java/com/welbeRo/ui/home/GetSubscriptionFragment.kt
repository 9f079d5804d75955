/*
 * Shows a subscription prompt screen with the bottom navigation hidden. Its button adds a
 * SubscriptionPlanFragment into homeContainer, and its email label opens a send-mail chooser
 * addressed to a string resource.
 */
package com.welbeRo.ui.home

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment

class GetSubscriptionFragment : BaseFragment() {
    override fun initializeComponent(view: View) {
        showBottomNavigation(false)
    }

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_get_subscription
    }

    override fun setListener() {
        requireView().findViewById<AppCompatButton>(R.id.tvGetSubscriptionPlan)
            .setOnClickListener {
                addFragment(R.id.homeContainer, this@GetSubscriptionFragment,
                    SubscriptionPlanFragment(), false)
            }
        // The safe call means no listener is attached when the layout has no tvEmailAddress view.
        requireView().findViewById<AppCompatTextView>(R.id.tvEmailAddress)?.setOnClickListener {
            openEmailApp()
        }
    }

    private fun openEmailApp() {
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL,
                arrayOf(getString(R.string.lbl_nmahifilmsapp_gmail_com)))
            type = "text/html"
            // setPackage limits the intent to that one app package, so the chooser only lists
            // targets from it.
            setPackage("com.google.android.gm")
        }
        startActivity(Intent.createChooser(emailIntent, "Send mail"))
    }
}
