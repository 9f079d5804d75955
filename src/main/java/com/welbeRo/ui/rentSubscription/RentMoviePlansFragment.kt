/*
 * Shows two rental plans for one content item and works out the amount to pay from the plan price,
 * an optional coupon discount and optional coin use. It then creates an order through
 * RentalPlansViewModel, opens Razorpay Checkout and asks the server to verify the payment.
 * initializeComponent attaches the LiveData observers, reads the arguments and requests the plans.
 * The plans response binds the UI and clicks plan 1. The coupon button, the coin checkbox and the
 * plan radio buttons all recompute the shared totalPaidAmout from selectedRentalPlan, discount,
 * discountPrice and coinValue. Pay sends that amount, the order response opens Checkout, and the
 * MainActivity payment callback sends the verify request whose result leaves this screen.
 */
package com.welbeRo.ui.rentSubscription

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer

import com.google.android.material.checkbox.MaterialCheckBox
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.common.model.PaymentRequest
import com.welbeRo.ui.main.MainActivity
import com.welbeRo.ui.main.OnPaymentListener
import com.welbeRo.ui.myRental.MyRentalFragment
import com.welbeRo.ui.subscriptionPlans.model.VerifyOrderRequest
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.utils.extention.getTwoDigit
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.widget.ApiViewStateConstraintLayout
import com.razorpay.Checkout
import com.razorpay.PaymentData

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RentMoviePlansFragment:BaseFragment(),View.OnClickListener {

    /**
     * Full plan list from the last plans response; onClick reads only indices 0 and 1 from it.
     */
    private var rentalPlansData:List<RentalPlansData?>?=null
    private var openFrom:String?=null
    private var videoUrl:String?=null
    private var contentId:Int=0
    /**
     * Set only in onClick, so it stays null until a plan radio button is clicked; the coin
     * listener does nothing while it is null.
     */
    private var selectedRentalPlan:RentalPlansData?=null
    /**
     * Coupon discount as an amount of money, subtracted from the plan price; null while no coupon
     * is applied.
     */
    private var discountPrice:Float?=null
    /**
     * Amount shown in tvTotalAmount and sent as price when Pay is tapped.
     */
    private var totalPaidAmout:Float?=null
    private var couponId=""
    private var couponCode=""
    /**
     * Money worth of the user's coins, userCoin / coinRate; for example 100 coins at rate 10 gives
     * 10.0.
     */
    private var coinValue:Float=0F
    private var userCoin:Int=0
    /**
     * Server order id from the create-order response; payment verification is only sent once this
     * is set.
     */
    private var orderId:Int?=null
    /**
     * Coupon discount percentage kept as a whole number, so a plan switch can recompute
     * discountPrice for the new price.
     */
    private var discount:Int?=null


    private val rentalPlansViewModel by viewModel<RentalPlansViewModel>()



    override fun defineLayoutResource(): Int {
        return R.layout.fragment_rent_movie_plans
    }

    /**
     * Observers are attached before getRentalPlans is called, so the plans response reaches
     * successState's observer.
     */
    override fun initializeComponent(view: View) {
        showBottomNavigation(false)
        isShowBannerAds(false)
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.text=getString(R.string.lbl_rental_plans_header)

        observeData()


        arguments?.let {
            // Compared with VideoDetailFragment's simple name after verification to decide where
            // to navigate.
            openFrom=it.getString("OpenFromFragment","")
            if(it.containsKey("VideoUrl")){
                videoUrl=it.getString("VideoUrl")
            }

            // If ContentId is absent, contentId stays 0 and plans are still requested with 0.
            if(it.containsKey("ContentId")){
                contentId=it.getInt("ContentId")
            }


            rentalPlansViewModel.getRentalPlans(contentId)

        }
        manageAvailableCoinListener()
        registerPaymentListener()


    }

    /**
     * Recomputes the total when coin use is toggled: plan price minus discountPrice, then minus
     * coinValue if checked. Example: price 199, discountPrice 20, coinValue 10 gives 169 when
     * checked and 179 when unchecked.
     */
    private fun manageAvailableCoinListener() {
        requireView().findViewById<MaterialCheckBox>(R.id.chkUseCoin).setOnCheckedChangeListener { _, isChecked ->

            if(selectedRentalPlan!=null){
                var totalAmout=selectedRentalPlan?.rentalPrice
                if(discountPrice!=null){
                    totalAmout=totalAmout?.minus(discountPrice!!)
                }
                if(isChecked){
                    // Coins can only bring the total down to zero, never below it.
                    if(totalAmout!! > coinValue){
                        totalPaidAmout= totalAmout - coinValue

                        requireView().findViewById<AppCompatTextView>(R.id.tvTotalAmount).text=getString(R.string.lbl_only,totalPaidAmout!!.getTwoDigit())
                    }else{
                        totalPaidAmout=0F
                        requireView().findViewById<AppCompatTextView>(R.id.tvTotalAmount).text=getString(R.string.lbl_only,totalPaidAmout!!.getTwoDigit())
                    }


                }else{
                    totalPaidAmout=totalAmout
                    requireView().findViewById<AppCompatTextView>(R.id.tvTotalAmount).text=getString(R.string.lbl_only,totalPaidAmout?.let { it.getTwoDigit() })
                }
            }

        }
    }

    fun observeData() {


        // Loading and error states are rendered by handleApiView on the root layout.
        rentalPlansViewModel.apiState.observe(this) { apiState ->
            apiState?.let {
                it.handleApiView(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout))

            }
        }
        // Validation messages concern the coupon field, so focus goes back to it before the
        // message is shown.
        rentalPlansViewModel.validateResource.observe(this) { message ->
            message?.let {
                requireView().findViewById<AppCompatEditText>(R.id.edtCouponCode).requestFocus()
                showSnackBar(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout), null, it, true)
            }
        }

        rentalPlansViewModel.successState.observe(this) { successState ->
            successState?.let {

                rentalPlansData = it?.rentalPlansData
                val rentPlanExtraMeta = it?.rentPlanExtraMeta
                rentalPlansData?.let {rentalPlansList ->

                    val coinRate = rentPlanExtraMeta?.coinRate
                    // A response without userCoins throws here, and a missing coinRate throws on
                    // the next line through coinRate!!.
                    userCoin = rentPlanExtraMeta?.userCoins?: throw NullPointerException()
                    coinValue = userCoin.toFloat() / coinRate!!

                    //Bind extra data
                    requireView().findViewById<AppCompatTextView>(R.id.lblExpireNote).text = rentPlanExtraMeta?.rent_expire_msg
                    // Coin checkbox label is filled with the coin rate, the literal "1" and the
                    // user's coin count.
                    requireView().findViewById<MaterialCheckBox>(R.id.chkUseCoin).text=getString(R.string.lbl_coin_breakup,coinRate.toString(),"1",userCoin.toString())


                    // Plan cards are bound only when the list holds at least two plans; any plan
                    // past index 1 is ignored.
                    if(rentalPlansList.size>=2){

                        //==========Bind Plan1 Detail Here=========
                        rentalPlansList[0]?.let {
                            it.subscriptionFeature?.forEach {
                                // Inflated against the features container for its layout params,
                                // but not attached until addView below.
                                val rowView = layoutInflater.inflate(R.layout.row_plan_featurs_lable, requireView().findViewById<LinearLayout>(R.id.llPlan1Features), false)
                                rowView.findViewById<AppCompatTextView>(R.id.tvFeatureTitle).text = it?.name

                                requireView().findViewById<LinearLayout>(R.id.llPlan1Features).addView(rowView)
                            }

                            it.rentalPrice?.let { price ->
                                requireView().findViewById<AppCompatTextView>(R.id.tvPlan1Primium).text=getString(R.string.rupees,price.getTwoDigit())
                            }

                        }

                        //==========Bind Plan2 Detail Here=========
                        rentalPlansList[1]?.let {
                            it.subscriptionFeature?.forEach {
                                val rowView = layoutInflater.inflate(R.layout.row_plan_featurs_lable, requireView().findViewById<LinearLayout>(R.id.llPlan2Features), false)
                                rowView.findViewById<AppCompatTextView>(R.id.tvFeatureTitle).text = it?.name

                                requireView().findViewById<LinearLayout>(R.id.llPlan2Features).addView(rowView)
                            }

                           it.rentalPrice?.let { price ->

                               requireView().findViewById<AppCompatTextView>(R.id.tvPlan2Primium).text=getString(R.string.rupees,price.getTwoDigit())
                           }


                        }
                    }

                }
                // Selects the first plan through the same onClick path as a user tap, so
                // selectedRentalPlan and the total are set as soon as plans load.
                requireView().findViewById<RadioButton>(R.id.rbtnPlan1).performClick()


            }
        }


        // Turns the created order into a PaymentRequest for Checkout and keeps the order id for
        // the later verify call.
        rentalPlansViewModel.createRentOrder.observe(this, Observer {
            it?.let { createOrderResponse ->
                val createOrderData = createOrderResponse.createOrderData
                orderId=createOrderData?.id
                val paymentRequest= PaymentRequest()
                // Amount comes from the server's order totalAmount as a string, not from
                // totalPaidAmout.
                paymentRequest.amount=createOrderData?.totalAmount?.toString()
                paymentRequest.payOrderId=createOrderData?.refOrderId
                //==========================
                //Get logged profile data
                //==========================
                val profileData= preference.profileData
                paymentRequest.email=profileData.email
                paymentRequest.description=createOrderData?.type
                // Contact is only filled when the stored profile has a mobile number.
                profileData.mobile?.let {
                    paymentRequest.contact=it
                }

                startPayment(paymentRequest)

            }
        })

        // Applies a coupon percentage to the selected plan price, after subtracting coinValue when
        // the coin checkbox is ticked. Example: price 200, coins checked with coinValue 10 gives
        // 190; 10 percent gives discountPrice 19 and a total of 171. It then locks the coupon
        // field and relabels the button to remove, which the click handler reads as state.
        rentalPlansViewModel.applyCouponSuccessState.observe(this) { applyRentalCouponResponse->
            applyRentalCouponResponse?.let {
                val applyRentalCouponExtraMeta = it.applyRentalCouponExtraMeta
                // Throws when the response carries no discount code.
                couponCode = applyRentalCouponExtraMeta?.rentalDiscountCode!!

                // Throws if no plan is selected yet.
                var totalAmount = selectedRentalPlan?.rentalPrice?:throw NullPointerException()


                if(requireView().findViewById<MaterialCheckBox>(R.id.chkUseCoin).isChecked) {

                    totalAmount = totalAmount.minus(coinValue)
                }



                applyRentalCouponExtraMeta.rentalDiscount?.let{ discountPercent->
                    //Discount Percent
                    discount = discountPercent.toInt()
                    //Discount amount
                    discountPrice = totalAmount * discount!! / 100
                    //Total Amount after Add discount
                    totalPaidAmout = totalAmount - discountPrice!!
                    requireView().findViewById<AppCompatTextView>(R.id.tvTotalAmount).text = getString(R.string.lbl_only, totalPaidAmout?.let { it.getTwoDigit() })

                    requireView().findViewById<AppCompatEditText>(R.id.edtCouponCode).apply {
                        isEnabled=false
                        alpha=0.5F
                    }
                    requireView().findViewById<AppCompatButton>(R.id.btnApplyCoupon).text = getString(R.string.lbl_remove)
                }

            }
        }

        // Verification result: shows the server message and closes this screen. When the screen
        // was not opened from VideoDetailFragment, it also opens MyRentalFragment in
        // homeContainer.
        rentalPlansViewModel.verifySubscriptionOrder.observe(this, Observer {
            it?.let { verifySubscriptionResponse ->
                val extraMeta= verifySubscriptionResponse.verifyOrderExtraMeta
                val message= extraMeta?.message
                showSnackBar(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout), message, null, false)

                if(openFrom==VideoDetailFragment::class.java.simpleName){
                    onBack()
                }else{
                    onBack()
                    addFragment(R.id.homeContainer, this@RentMoviePlansFragment, MyRentalFragment(), false)
                }

            }
        })

    }

    /**
     * MainActivity receives the Checkout result and passes it here. On success, the Razorpay order
     * id, payment id and signature are sent with the stored orderId for verification. Nothing is
     * sent when paymentData or orderId is null.
     */
    private fun registerPaymentListener() {
        (requireActivity() as MainActivity).setOnPaymentSelectedListener(object: OnPaymentListener {
            override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData?) {
                paymentData?.let { payment ->
                    orderId?.let {id->
                        val verifyOrderRequest = VerifyOrderRequest()
                        verifyOrderRequest.razorpayOrderId=payment.orderId
                        verifyOrderRequest.transactionId=payment.paymentId
                        verifyOrderRequest.razorpaySignature=payment.signature
                        verifyOrderRequest.orderId=id.toString()

                        rentalPlansViewModel.verifySubscriptionOrder(verifyOrderRequest)
                    }
                }
            }

            override fun onPaymentError(code: Int, description: String?, paymentData: PaymentData?) {
                // Payment failures only show Razorpay's description; no order state is reset.
                showSnackBar(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout), description, null, true)
            }
        })
    }

    /**
     * Handles the coupon and Pay buttons.
     */
    private val singleClickListener=object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            when(v.id){
                R.id.btnApplyCoupon->{

                    // The button label is the only record of whether a coupon is applied: the
                    // remove label means one is.
                    if(requireView().findViewById<AppCompatButton>(R.id.btnApplyCoupon).text== getString(R.string.lbl_remove)){

                        couponId=""
                        couponCode=""
                        requireView().findViewById<AppCompatEditText>(R.id.edtCouponCode).apply {
                            alpha=1.0F
                           requireView().findViewById<AppCompatEditText>(R.id.edtCouponCode).text?.clear()
                            isEnabled=true
                        }
                        if(discountPrice!=null){
                            // Adds the discount back to the current total; for example 171 plus
                            // discountPrice 19 gives 190.
                            totalPaidAmout=totalPaidAmout?.let { discountPrice!! + it }
                            requireView().findViewById<AppCompatTextView>(R.id.tvTotalAmount).text=getString(R.string.lbl_only,totalPaidAmout?.let { it.getTwoDigit() })
                        }
                        // Clearing the percentage stops later plan switches from applying the
                        // removed coupon again.
                        discount=null
                        discountPrice=null
                        requireView().findViewById<AppCompatButton>(R.id.btnApplyCoupon).text = getString(R.string.lbl_apply)
                    }else{
                        // Sends the typed coupon with the content id; the result arrives in
                        // applyCouponSuccessState or validateResource.
                        val rentalCouponCodeRequest = RentalCouponCodeRequest()
                        rentalCouponCodeRequest.contentId = contentId
                        rentalCouponCodeRequest.coupon=requireView().findViewById<AppCompatEditText>(R.id.edtCouponCode).text.toString()
                        rentalPlansViewModel.applyCouponCode(rentalCouponCodeRequest)
                    }

                }
                // Order request: all of userCoin when the checkbox is ticked, else 0, plus the
                // applied coupon code, the selected plan id and the current totalPaidAmout.
                R.id.btnPay->{
                    val level1CommissionValidity = CreateRentalOrderRequest()
                    level1CommissionValidity.coins= if(requireView().findViewById<MaterialCheckBox>(R.id.chkUseCoin).isChecked){userCoin}else {0}
                    level1CommissionValidity.contentId = contentId
                    level1CommissionValidity.coupon = couponCode
                    level1CommissionValidity.planId=selectedRentalPlan?.id
                    level1CommissionValidity.price = totalPaidAmout
                    rentalPlansViewModel.createRentalOrder(level1CommissionValidity)
                }
            }
        }

    }

    /**
     * Plan radio buttons are not grouped, so each branch unchecks the other one by hand. It then
     * recomputes the discount for the new plan's price, subtracts it, and subtracts coinValue with
     * a floor of zero.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            // Example: discount 10, price 299 gives discountPrice 29.9 and 269.1; with coins
            // checked and coinValue 10 the total is 259.1.
            R.id.rbtnPlan2->{
                requireView().findViewById<RadioButton>(R.id.rbtnPlan1).isChecked=false
                // Leaves the total untouched when there is no plan at index 1 or it has no price.
                selectedRentalPlan = rentalPlansData?.get(1)?: return
                var totalAmount= selectedRentalPlan?.rentalPrice?: return

                //Manage discount price
                if(discount!=null) {
                    //Discount amount
                    discountPrice = discount!! * totalAmount  / 100
                }

                if(discountPrice!=null){
                    totalAmount=totalAmount.minus(discountPrice!!)
                }

                if(requireView().findViewById<MaterialCheckBox>(R.id.chkUseCoin).isChecked) {
                    if (totalAmount > coinValue) {
                        totalPaidAmout = totalAmount - coinValue
                    } else {
                        totalPaidAmout = 0F
                    }
                }else{
                    totalPaidAmout = totalAmount
                }





                requireView().findViewById<AppCompatTextView>(R.id.tvTotalAmount).text=getString(R.string.lbl_only,totalPaidAmout!!.getTwoDigit())
            }

            R.id.rbtnPlan1->{
                requireView().findViewById<RadioButton>(R.id.rbtnPlan2).isChecked=false
                // Same calculation as plan 2, using the plan at index 0.
                selectedRentalPlan = rentalPlansData?.get(0)?: return
                var  totalAmount= selectedRentalPlan?.rentalPrice?: return

                //Manage discount price
                if(discount!=null) {
                    //Discount amount
                    discountPrice = discount!! * totalAmount / 100

                }

                if(discountPrice!=null){
                    totalAmount=totalAmount.minus(discountPrice!!)
                }
                if(requireView().findViewById<MaterialCheckBox>(R.id.chkUseCoin).isChecked) {
                    if (totalAmount > coinValue) {
                         totalPaidAmout = totalAmount - coinValue
                    } else {
                        totalPaidAmout = 0F
                    }
                }
                else{
                    totalPaidAmout = totalAmount
                }
                requireView().findViewById<AppCompatTextView>(R.id.tvTotalAmount).text=getString(R.string.lbl_only,totalPaidAmout!!.getTwoDigit())
            }
        }
    }

    /**
     * Plan buttons go to onClick, while Pay and the coupon button go through singleClickListener.
     */
    override fun setListener() {
        requireView().findViewById<RadioButton>(R.id.rbtnPlan1).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.rbtnPlan2).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnPay).setOnClickListener(singleClickListener)
        requireView().findViewById<AppCompatButton>(R.id.btnApplyCoupon).setOnClickListener(singleClickListener)

    }


    /**
     * Builds Razorpay Checkout options from the payment request and opens the payment screen. Any
     * exception while building or opening is shown in a snackbar and logged.
     */
    private fun startPayment(paymentRequest:PaymentRequest) {
        val co = Checkout()
        try {

            var paymentMethod=JSONObject()

            // Payment method flags come from MainActivity.paymentMethod when it is set.
            MainActivity.paymentMethod?.let {
                paymentMethod.put("netbanking", it.netbanking)
                paymentMethod.put("card", it.card)
                paymentMethod.put("upi", it.upi)
                paymentMethod.put("wallet", it.wallet)
            }

            // When no method flags are set, the method object carries only upi set to "0".
            if(MainActivity.paymentMethod==null){
                paymentMethod=JSONObject()
                paymentMethod.put("upi", "0")
            }

            val options = JSONObject()
            options.put("name",getString(R.string.app_name))
            options.put("description",paymentRequest.description)
            options.put("currency", "INR")
            options.put("amount", paymentRequest.amount)
            options.put("order_id",paymentRequest.payOrderId)
            options.put("method",paymentMethod)
            val prefill = JSONObject()
            prefill.put("email", paymentRequest.email)
            prefill.put("contact",paymentRequest.contact)
            options.put("prefill", prefill)
            // Results come back through the OnPaymentListener registered in
            // registerPaymentListener.
            co.open(activity, options)
        } catch (e: Exception) {
            showSnackBar(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout), "Error in payment: " + e.message, null, true)
            e.printStackTrace()
        }

    }


}
