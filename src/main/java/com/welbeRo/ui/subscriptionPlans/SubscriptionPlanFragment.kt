/*
 * Lets the user pick a plan, apply a coupon and coins, and pay, keeping the choices in fields that
 * the observers and click handlers share. The plan response builds the pager pages. A page tap
 * sets selectedPlan, and updateTotalAmount turns the plan, discount and coin value into
 * totalPaidAmount, which Pay sends as the order price. The order response stores orderId and opens
 * Checkout. The payment listener registered on the host activity uses orderId to ask for
 * verification, and the verify response routes by openFrom. Observers and the payment listener are
 * set up before the plans are requested.
 */
package com.welbeRo.ui.subscriptionPlans

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.tabs.TabLayout
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.common.model.PaymentRequest
import com.welbeRo.ui.disclaimer.CopyrightDisclaimerFragment
import com.welbeRo.ui.language.SelectLanguageFragment
import com.welbeRo.ui.login.LoginActivity
import com.welbeRo.ui.login.SignInFragment
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.main.OnPaymentListener
import com.welbeRo.ui.mySubscription.MySubscriptionFragment
import com.welbeRo.ui.scan.ScanQRCodeFragment
import com.welbeRo.ui.signup.SignUpFragment
import com.welbeRo.ui.subscriptionPlans.model.ApplyCouponRequest
import com.welbeRo.ui.subscriptionPlans.model.CreateSubscriptionOrderRequest
import com.welbeRo.ui.subscriptionPlans.model.SubscriptionPlan
import com.welbeRo.ui.subscriptionPlans.model.VerifyOrderRequest
import com.welbeRo.ui.verifyOtp.VerifyOTPFragment
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.utils.extention.getTwoDigit
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.widget.ApiViewStateConstraintLayout
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Buys a subscription plan: the plans (subscription/plans) are pages of PlanDetailsFragment, a
 * coupon and the user's coins lower the price, the order is created and paid through Razorpay
 * Checkout, and only the server's verification of the paid order (order/verify) marks the user
 * subscribed.
 *
 * "OpenFromFragment" holds the simple class name of the opener. Opened from the sign-in/sign-up
 * flow, a verified order leads on to the languages, the disclaimer or MainActivity; opened from a
 * video it returns there; otherwise My Subscriptions opens over this screen, and its back pops
 * both (BaseFragment.onBackToFragment).
 */
class SubscriptionPlanFragment : BaseFragment(), PlanPagerAdapter.OnItemClick {

    private val subscriptionPlansViewModel by viewModel<SubscriptionPlansViewModel>()

    /**
     * Empty when the argument is missing; then isAuthFlow is false and a verified order opens My
     * Subscriptions.
     */
    private var openFrom: String = ""
    /**
     * Rebuilt on each plan response, and indexed like the pager pages and tabs.
     */
    private var planFragments: MutableList<Fragment> = mutableListOf()
    private var planPagerAdapter: PlanPagerAdapter? = null
    /**
     * Null until a plan is tapped. Pay and Apply do nothing while it is null, and
     * updateTotalAmount leaves the total text as it was.
     */
    private var selectedPlan: SubscriptionPlan? = null
    /**
     * The last total shown to the user, sent as price in the order request; it stays null until a
     * plan is chosen.
     */
    private var totalPaidAmount: Float? = null
    private var userCoin: Int = 0
    /**
     * The coin balance in currency, set from the plan response.
     */
    private var coinValue: Float = 0F
    /**
     * Coupon percent and id, both set only by a successful apply_coupon.
     */
    private var discount: Float? = null
    /**
     * A non-null couponId marks a coupon as applied, and the Apply button uses it as its toggle.
     */
    private var couponId: String? = null
    /**
     * Set when an order is created and read by onPaymentSuccess; without it no verification is
     * sent.
     */
    private var orderId: Int? = null

    /**
     * Compares openFrom with the simple class names of the four sign-in/sign-up screens.
     */
    private val isAuthFlow: Boolean
        get() = openFrom == LoginActivity::class.java.simpleName ||
                openFrom == SignUpFragment::class.java.simpleName ||
                openFrom == SignInFragment::class.java.simpleName ||
                openFrom == VerifyOTPFragment::class.java.simpleName

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_subscription_plan
    }

    override fun initializeComponent(view: View) {
        showBottomNavigation(false)
        isShowBannerAds(false)
        arguments?.let {
            // The "" default keeps openFrom non-null when the key is absent.
            openFrom = it.getString("OpenFromFragment", "")
        }
        observeData()
        // Registered before any order exists, so the Checkout result always finds a listener.
        registerPaymentListener()
        subscriptionPlansViewModel.getSubscriptionPlans()
    }

    override fun setListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnPay).setOnClickListener(singleClickListener)
        requireView().findViewById<AppCompatButton>(R.id.btnApplyCoupon).setOnClickListener(singleClickListener)
        requireView().findViewById<AppCompatTextView>(R.id.tvScanQRCode).setOnClickListener(singleClickListener)
        // Checking or unchecking the box recomputes the total; Pay reads the same box again.
        requireView().findViewById<MaterialCheckBox>(R.id.chkUseCoin).setOnCheckedChangeListener { _, _ ->
            updateTotalAmount()
        }
    }

    private fun observeData() {
        subscriptionPlansViewModel.apiState.observe(this, Observer {
            // handleApiView shows the loading and error states on the root layout.
            it?.handleApiView(rootLayout())
        })

        // A validation message, shown with focus moved to the coupon field it concerns.
        subscriptionPlansViewModel.validateResource.observe(this, Observer {
            it?.let { message ->
                requireView().findViewById<AppCompatEditText>(R.id.edtCouponCode).requestFocus()
                showSnackBar(rootLayout(), null, message, true)
            }
        })

        subscriptionPlansViewModel.successState.observe(this, Observer {
            it?.let { response ->
                val extraMeta = response.subscriptionPlanExtraMeta
                extraMeta?.title?.let { title ->
                    requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text = title
                }
                // A missing heading clears the text instead of leaving the layout default.
                requireView().findViewById<AppCompatTextView>(R.id.tvPlanHeading).text = extraMeta?.subscriptionPlanHeading

                // Coin balance in currency at coinRate coins per unit, e.g. 250 coins at a rate
                // of 10 are worth 25.
                userCoin = extraMeta?.userCoins ?: 0
                val coinRate = extraMeta?.coinRate
                // A missing or zero rate gives a coin value of 0, so the total does not drop, yet
                // Pay still sends the whole balance when the box is checked.
                coinValue = if (coinRate != null && coinRate > 0) userCoin.toFloat() / coinRate else 0F
                // The label gets the rate, the fixed "1" and the balance; a null rate appears as
                // "null".
                requireView().findViewById<MaterialCheckBox>(R.id.chkUseCoin).text =
                    getString(R.string.lbl_coin_breakup, coinRate.toString(), "1", userCoin.toString())

                // One page per plan group; the first page selects its first plan that is not
                // activated yet.
                val planDataList = response.subscriptionPlanData ?: listOf()
                // Cleared because the old pages are replaced; until a new plan tap, the total is
                // not recomputed.
                selectedPlan = null
                planFragments = planDataList.mapIndexed { position, subscriptionPlanData ->
                    PlanDetailsFragment.getInstance(subscriptionPlanData, position, this)
                }.toMutableList<Fragment>()
                // childFragmentManager makes the pages children of this fragment.
                planPagerAdapter = PlanPagerAdapter(childFragmentManager, requireContext(), planFragments)
                val viewPager = requireView().findViewById<ViewPager>(R.id.vpPlans)
                viewPager.adapter = planPagerAdapter
                val tabLayout = requireView().findViewById<TabLayout>(R.id.tabPlans)
                // setupWithViewPager builds the tabs from the adapter, so the plan names are set
                // afterwards.
                tabLayout.setupWithViewPager(viewPager)
                planDataList.forEachIndexed { position, subscriptionPlanData ->
                    tabLayout.getTabAt(position)?.text = subscriptionPlanData.name
                }
                updateTotalAmount()
            }
        })

        subscriptionPlansViewModel.applyCouponSuccessState.observe(this, Observer {
            it?.let { response ->
                val extraMeta = response.extraMeta
                // The coupon counts as applied only when the response has a discount; otherwise
                // nothing changes and the button still reads Apply.
                extraMeta?.discount?.let { discountPercent ->
                    discount = discountPercent
                    couponId = extraMeta.couponId?.toString()
                    // The field is locked while the coupon is applied, so the code sent stays the
                    // one that was checked.
                    requireView().findViewById<AppCompatEditText>(R.id.edtCouponCode).apply {
                        isEnabled = false
                        alpha = 0.5F
                    }
                    requireView().findViewById<AppCompatButton>(R.id.btnApplyCoupon).text = getString(R.string.lbl_remove)
                    updateTotalAmount()
                }
            }
        })

        subscriptionPlansViewModel.createSubscriptionOrder.observe(this, Observer {
            it?.let { createOrderResponse ->
                val createOrderData = createOrderResponse.createOrderData
                // Kept until the payment callback, which needs it to build the verify request.
                orderId = createOrderData?.id
                val paymentRequest = PaymentRequest()
                // The server's totalAmount goes to Checkout as is, not the locally computed total.
                paymentRequest.amount = createOrderData?.totalAmount?.toString()
                paymentRequest.payOrderId = createOrderData?.refOrderId
                val profileData = preference.profileData
                paymentRequest.email = profileData.email
                paymentRequest.description = createOrderData?.type
                // The contact is prefilled only when the profile has a mobile number.
                profileData.mobile?.let { mobile ->
                    paymentRequest.contact = mobile
                }
                startPayment(paymentRequest)
            }
        })

        // Set only when order/verify succeeds, i.e. the server has confirmed the payment.
        subscriptionPlansViewModel.verifySubscriptionOrder.observe(this, Observer {
            it?.let { verifyOrderResponse ->
                val message = verifyOrderResponse.verifyOrderExtraMeta?.message
                showSnackBar(rootLayout(), message, null, false)
                // Set locally before routing, so the next screen already sees the user as
                // subscribed.
                preference.setIsSubscribed(true)
                when {
                    isAuthFlow -> continueAuthFlow()
                    // These openers get the user back to where they came from.
                    openFrom == VideoDetailFragment::class.java.simpleName ||
                            openFrom == MySubscriptionFragment::class.java.simpleName -> onBack()
                    else -> {
                        val mySubscriptionFragment = MySubscriptionFragment()
                        mySubscriptionFragment.arguments = Bundle().apply {
                            putString("OpenFromFragment", SubscriptionPlanFragment::class.java.simpleName)
                        }
                        // Added rather than replaced, so this screen stays below My Subscriptions.
                        addFragment(R.id.homeContainer, this@SubscriptionPlanFragment, mySubscriptionFragment, false)
                    }
                }
            }
        })
    }

    /**
     * The same routing LoginActivity applies to a subscribed user.
     */
    private fun continueAuthFlow() {
        when {
            // The checks run in order: first the language is picked, then the disclaimer is
            // accepted, then MainActivity opens.
            !preference.isLanguageSelected -> replaceFragment(R.id.homeContainer, SelectLanguageFragment(), false)
            preference.isCopyRightAccepted -> {
                startActivity(Intent(context, MainActivity::class.java))
                // Finishing the host keeps back from returning to the auth screens.
                activity?.finish()
            }
            else -> replaceFragment(R.id.homeContainer, CopyrightDisclaimerFragment(), false)
        }
    }

    override fun onItemClick(subscriptionPlan: SubscriptionPlan, position: Int) {
        selectedPlan = subscriptionPlan
        // The adapter stores the page index, not the plan.
        planPagerAdapter?.selectedPlan = position
        // Each page keeps its own radio buttons, so the other pages' selection is cleared here.
        planFragments.forEachIndexed { index, fragment ->
            if (index != position && fragment.view != null) {
                (fragment as PlanDetailsFragment).clearPremiumSelection()
            }
        }
        // Each plan tap recomputes the total with the current coupon and coins.
        updateTotalAmount()
    }

    /**
     * Plan price, less the coupon percent, less the coins when they are used (never below 0).
     */
    private fun updateTotalAmount() {
        // Returning before any view is touched is what keeps the total text unchanged when no plan
        // is chosen.
        var totalAmount = selectedPlan?.price ?: return
        discount?.let {
            // Price 500 with a 10 percent coupon gives 500 - 50 = 450.
            totalAmount -= totalAmount * it / 100
        }
        if (requireView().findViewById<MaterialCheckBox>(R.id.chkUseCoin).isChecked) {
            // With 450 left, coins worth 25 give 425, and coins worth 600 give 0, never a negative
            // total.
            totalAmount = if (totalAmount > coinValue) totalAmount - coinValue else 0F
        }
        // Stored so that Pay sends exactly the amount shown.
        totalPaidAmount = totalAmount
        requireView().findViewById<AppCompatTextView>(R.id.tvTotalAmount).text =
            getString(R.string.lbl_only, totalAmount.getTwoDigit())
    }

    private fun registerPaymentListener() {
        val paymentListener = object : OnPaymentListener {
            override fun onPaymentSuccess(razorpayPaymentID: String?, paymentData: PaymentData?) {
                // Verification needs both the checkout result and the order created here; without
                // either nothing is sent.
                paymentData?.let { payment ->
                    orderId?.let { id ->
                        val verifyOrderRequest = VerifyOrderRequest()
                        // The ids and signature from the checkout result are passed through for
                        // the server to check.
                        verifyOrderRequest.razorpayOrderId = payment.orderId
                        verifyOrderRequest.transactionId = payment.paymentId
                        verifyOrderRequest.razorpaySignature = payment.signature
                        // The app's own order id, as opposed to the gateway's order id above.
                        verifyOrderRequest.orderId = id.toString()
                        subscriptionPlansViewModel.verifySubscriptionOrder(verifyOrderRequest)
                    }
                }
            }

            override fun onPaymentError(errorCode: Int, response: String?, paymentData: PaymentData?) {
                // The gateway's response text is shown as the message; the order stays created,
                // and orderId still holds its id.
                showSnackBar(rootLayout(), response, null, true)
            }
        }
        // The plan screen is hosted by MainActivity or, in the sign-in/sign-up flow, LoginActivity.
        when (val host = requireActivity()) {
            is MainActivity -> host.setOnPaymentSelectedListener(paymentListener)
            is LoginActivity -> host.setOnPaymentSelectedListener(paymentListener)
        }
    }

    private val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.btnApplyCoupon -> {
                    // The applied state is read from couponId, not from the button text.
                    if (couponId != null) {
                        // Second tap removes the applied coupon.
                        couponId = null
                        discount = null
                        requireView().findViewById<AppCompatEditText>(R.id.edtCouponCode).apply {
                            alpha = 1.0F
                            // The code is cleared as well, so the next Apply needs a new entry.
                            text?.clear()
                            isEnabled = true
                        }
                        requireView().findViewById<AppCompatButton>(R.id.btnApplyCoupon).text = getString(R.string.lbl_apply)
                        updateTotalAmount()
                    } else {
                        // Applying needs a plan, because the coupon is checked against the plan
                        // ids.
                        val plan = selectedPlan ?: return
                        subscriptionPlansViewModel.applyCouponCode(
                            ApplyCouponRequest(
                                coupon = requireView().findViewById<AppCompatEditText>(R.id.edtCouponCode).text.toString(),
                                planId = plan.planId,
                                subscriptionPlanId = plan.id
                            )
                        )
                    }
                }
                R.id.btnPay -> {
                    val plan = selectedPlan ?: return
                    // When checked, the whole coin balance is sent, even if fewer coins would
                    // bring the total to 0.
                    val useCoins = requireView().findViewById<MaterialCheckBox>(R.id.chkUseCoin).isChecked
                    subscriptionPlansViewModel.createSubscriptionOrder(
                        CreateSubscriptionOrderRequest(
                            coins = if (useCoins) userCoin else 0,
                            couponId = couponId,
                            planId = plan.planId,
                            subscriptionPlanId = plan.id,
                            price = totalPaidAmount
                        )
                    )
                }
                R.id.tvScanQRCode -> {
                    // A QR code can stand in for the payment; in the sign-in/sign-up flow the scan
                    // screen then goes on to the languages.
                    val scanQRCodeFragment = ScanQRCodeFragment()
                    scanQRCodeFragment.arguments = Bundle().apply {
                        putString("OpenFromFragment", SubscriptionPlanFragment::class.java.simpleName)
                        putBoolean("showNavigation", false)
                        // The scan screen gets the auth-flow flag, since it cannot see openFrom.
                        putBoolean("authFlow", isAuthFlow)
                    }
                    // Added above this screen, so back from the scan returns here.
                    addFragment(R.id.homeContainer, this@SubscriptionPlanFragment, scanQRCodeFragment, false)
                }
            }
        }
    }

    /**
     * Looked up on each call, so it is valid whenever the view exists.
     */
    private fun rootLayout(): ApiViewStateConstraintLayout =
        requireView().findViewById(R.id.rootLayout)

    private fun startPayment(paymentRequest: PaymentRequest) {
        // A new Checkout is made for each payment.
        val co = Checkout()
        try {
            var paymentMethod = JSONObject()
            // The payment methods come from state held on MainActivity; when it is null, none of
            // these entries are added.
            MainActivity.paymentMethod?.let {
                paymentMethod.put("netbanking", it.netbanking)
                paymentMethod.put("card", it.card)
                paymentMethod.put("upi", it.upi)
                paymentMethod.put("wallet", it.wallet)
            }
            // Without the methods from user/setting only the upi entry is sent, as for rentals.
            if (MainActivity.paymentMethod == null) {
                paymentMethod = JSONObject()
                paymentMethod.put("upi", "0")
            }

            val options = JSONObject()
            options.put("name", getString(R.string.app_name))
            options.put("description", paymentRequest.description)
            // The currency is fixed; the amount comes from the server order.
            options.put("currency", "INR")
            options.put("amount", paymentRequest.amount)
            options.put("order_id", paymentRequest.payOrderId)
            options.put("method", paymentMethod)
            val prefill = JSONObject()
            prefill.put("email", paymentRequest.email)
            prefill.put("contact", paymentRequest.contact)
            options.put("prefill", prefill)
            // open returns before the payment ends, and the result arrives later through the
            // listener registered in registerPaymentListener.
            co.open(activity, options)
        } catch (e: Exception) {
            // Any failure while building the options or opening Checkout shows this message; no
            // payment starts, and orderId keeps the order just created.
            showSnackBar(rootLayout(), "Error in payment: " + e.message, null, true)
            e.printStackTrace()
        }
    }
}
