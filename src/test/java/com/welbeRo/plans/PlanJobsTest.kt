package com.welbeRo.plans

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.welbeRo.AppTest
import com.welbeRo.R
import com.welbeRo.signIn
import com.welbeRo.visibleFragment
import com.welbeRo.visibleTexts
import com.welbeRo.waitFor
import com.welbeRo.ui.subscriptionPlans.SubscriptionPlanFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlanJobsTest : AppTest() {

    @Test
    fun job46_buySubscriptionWithCoupon() {
        val main = signIn() as FragmentActivity
        println("ACT " + main.javaClass.simpleName + " " + main.visibleFragment())
        main.findViewById<View>(R.id.myAccountNavMenu).performClick()
        waitFor { main.visibleFragment()?.javaClass?.simpleName == "MyAccountFragment" }
        main.findViewById<View>(R.id.clUpgradePlans).performClick()
        waitFor { main.visibleFragment() is SubscriptionPlanFragment }
        waitFor { main.findViewById<TextView>(R.id.tvTotalAmount).text.isNotEmpty() }
        println(visibleTexts(main.window.decorView))
        main.findViewById<android.widget.EditText>(R.id.edtCouponCode).setText("WELCOME10")
        main.findViewById<View>(R.id.btnApplyCoupon).performClick()
        waitFor { main.findViewById<TextView>(R.id.btnApplyCoupon).text == main.getString(R.string.lbl_remove) }
        println(main.findViewById<TextView>(R.id.tvTotalAmount).text)
        main.findViewById<View>(R.id.btnPay).performClick()
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        println("INTENT " + i + " " + i.extras?.keySet()?.map { it + "=" + i.extras!!.get(it) })
        println("FOR RESULT " + shadowOf(main).nextStartedActivityForResult?.intent)
    }
}
