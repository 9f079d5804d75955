/*
 * Shows a full-screen dialog offering a discount coupon. The caller gets an instance from
 * newInstance, which stores the listener, and sets offerCoupon before the view is built, because
 * initializeDialogComponents reads it only once to fill in the code and the description.
 * onCreateView inflates the layout, binds the text views and clears the window background and dim,
 * and onStart then stretches the window to full size. One click listener serves all three
 * clickable views: buying copies the code, notifies the listener and closes the dialog, cancel
 * closes it, and tapping the code copies it and shows a snackbar.
 */
package com.welbeRo.ui.videoDetails

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.welbeRo.R
import com.welbeRo.ui.common.model.OfferCoupon
import com.welbeRo.utils.extention.copyToClipboard
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.listener.OnSingleClickListener

class OfferCouponDialog : DialogFragment() {
    /**
     * Only newInstance sets this; while it is null, a buy click still copies the code and closes
     * the dialog.
     */
    var onSubscriptionDialogListener: OnSubscriptionDialogListener? = null
    var tvCancel: AppCompatTextView? = null
    var tvBuySubscription: AppCompatTextView? = null
    var tvUseBelowCoupon: AppCompatTextView? = null
    var tvCouponCode: AppCompatTextView? = null
    /**
     * Read only while the view is built, so setting it later does not update the texts; if it is
     * null, the code keeps the layout's text and the description reads "null%".
     */
    var offerCoupon: OfferCoupon? = null

    companion object {
        fun newInstance(onSubscriptionDialogListener: OnSubscriptionDialogListener): OfferCouponDialog {
            val fragment = OfferCouponDialog()
            fragment.onSubscriptionDialogListener = onSubscriptionDialogListener
            return fragment
        }
    }

    interface OnSubscriptionDialogListener {
        fun onSubscriptionBuyClick(offerCoupon: OfferCoupon?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has lost what its caller handed it, so it closes
        if (savedInstanceState != null) dismiss()
        setStyle(STYLE_NORMAL, R.style.StyleAlertDialogCommon)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.dialog_offer_coupon, container, false)
        initializeDialogComponents(rootView)
        // The window exists only from this point; onStart later replaces this transparent
        // background with colorWhiteTransparent.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the full-size layout and zero dim are applied again each time
        // the dialog becomes visible.
        val windowAttributes = dialog!!.window
        windowAttributes!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        windowAttributes!!.setDimAmount(0f)
        windowAttributes!!.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorWhiteTransparent
                )
            )
        )
    }

    private fun initializeDialogComponents(rootView: View) {
        tvCancel = rootView.findViewById(R.id.tvCancel)
        tvBuySubscription = rootView.findViewById(R.id.tvBuySubscription)
        tvUseBelowCoupon = rootView.findViewById(R.id.tvUseBelowCoupon)
        tvCouponCode = rootView.findViewById(R.id.tvCouponCode)
        // The code text changes only when the coupon and its name are both present; otherwise the
        // layout's own text stays.
        offerCoupon?.let {
            it.name?.let { tvCouponCode?.text = it }
        }
        setCouponDescription()
        tvCancel?.setOnClickListener(onSingleClickListener)
        tvBuySubscription?.setOnClickListener(onSingleClickListener)
        tvCouponCode?.setOnClickListener(onSingleClickListener)
    }

    private fun setCouponDescription() {
        val firstLine = getString(R.string.lbl_use_below_coupon_first_line)
        val secondLine = getString(
            R.string.lbl_percentage_off_second_line,
            offerCoupon?.discount.toString() + "%"
        )
        val thirdLine = getString(R.string.lbl_on_buying_third_line)
        // The span offsets below assume exactly these two single-space separators.
        val intent = "$firstLine $secondLine $thirdLine"
        val spannable = SpannableString(intent)
        val clr = ContextCompat.getColor(activity!!, R.color.colorApproxOrange)
        val colorSpan = ForegroundColorSpan(clr)
        // Colour only the middle (discount) line
        spannable.setSpan(
            colorSpan,
            spannable.length - thirdLine.length - secondLine.length - 2,
            spannable.length - thirdLine.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tvUseBelowCoupon?.let {
            it.movementMethod = LinkMovementMethod.getInstance()
            it.text = spannable
            it.highlightColor = Color.TRANSPARENT
        }

    }

    /**
     * Branches on view id, so any view not listed here does nothing.
     */
    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.tvBuySubscription -> {
                    // The code is copied from what the view shows, not from offerCoupon, and this
                    // happens before the listener is called and the dialog is dismissed.
                    val copyText = tvCouponCode?.text
                    context?.let { it.copyToClipboard(copyText!!) }
                    onSubscriptionDialogListener?.onSubscriptionBuyClick(offerCoupon)
                    dismiss()
                }
                R.id.tvCancel -> {
                    dismiss()
                }
                R.id.tvCouponCode -> {
                    val copyText = tvCouponCode?.text
                    context?.let { it.copyToClipboard(copyText!!) }
                    context?.let {
                        // The snackbar is anchored to a layout found in this dialog's own view,
                        // which requireView needs to exist.
                        showSnackBar(
                            it,
                            requireView().findViewById<ConstraintLayout>(R.id.rootLayout),
                            getString(R.string.lbl_coupon_code_copied)
                        )
                    }
                }
            }
        }
    }
}
