/*
 * Shows a full-screen dialog offering a rental discount coupon: its code, a coloured description
 * built from discountCoupon, and buttons to cancel, copy the code or go on to buy. newInstance
 * sets only the listener, so the caller must set discountCoupon before the view is created,
 * because initializeDialogComponents reads it once to fill the texts. Tapping the code copies it
 * and shows a snackbar. The buy button dismisses the dialog, copies the code and passes the coupon
 * to the listener. The window setup matches the confirmation dialog: it fills the screen with no
 * dim and a translucent white background.
 */
package com.welbeRo.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.welbeRo.R
import com.welbeRo.ui.common.model.DiscountCoupon
import com.welbeRo.utils.extention.copyToClipboard
import com.welbeRo.utils.extention.showSnackBar
import com.welbeRo.utils.listener.OnSingleClickListener

class DiscountCouponDialog : DialogFragment() {

    var discountCoupon: DiscountCoupon? = null
    var tvCouponCode: AppCompatTextView? = null
    var tvCancel: AppCompatTextView? = null
    var tvUseBelowCoupon: AppCompatTextView? = null
    var tvBuySubscription: AppCompatTextView? = null

    var onDiscountDialogListener: OnDiscountDialogListener? = null

    private fun initializeDialogComponents(view: View) {
        tvCancel = view.findViewById(R.id.tvCancel)
        tvBuySubscription = view.findViewById(R.id.tvBuySubscription)
        tvUseBelowCoupon = view.findViewById(R.id.tvUseBelowCoupon)
        tvCouponCode = view.findViewById(R.id.tvCouponCode)

        // With no coupon or no rentalDiscountCode, tvCouponCode keeps the text from the layout.
        discountCoupon?.let { discount ->
            discount.rentalDiscountCode?.let { coupon ->
                tvCouponCode?.let {
                    it.text = coupon
                }
            }
        }
        setCouponDescription()
        setListener()

    }

    private fun setCouponDescription() {
        // Five resource strings are joined with single spaces. A null coupon still builds, because
        // the template turns a null rentalDiscount into "null%".
        val lblOffer = getString(R.string.lbl_use_below_coupon_first_line)
        val lblPercentage = getString(
            R.string.lbl_percentage_off_second_line,
            "${discountCoupon?.rentalDiscount}%"
        )
        val lblRenting = getString(R.string.lbl_on_renting_third_line)
        val movieName = getString(R.string.lbl_movie_name_forth_line, discountCoupon?.name)
        val lblFirstOrder = getString(R.string.lbl_movie_fifth_line)

        val allText = "$lblOffer $lblPercentage $lblRenting $movieName $lblFirstOrder"
        val sp = SpannableString(allText)
        // Both ranges are counted back from the end of allText, and each space separator adds one.
        // For example, with lengths 5, 8, 3, 6 and 4 the text is 30 characters long: the blue span
        // starts at 6, where the percentage begins, and the orange span below runs from 20 to 24,
        // inside the movie name.
        sp.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(activity!!, R.color.colorBlue)),
            sp.length - lblPercentage.length - lblRenting.length - movieName.length - lblFirstOrder.length - 3,
            sp.length - lblRenting.length - movieName.length - lblFirstOrder.length - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    activity!!,
                    R.color.colorApproxOrange
                )
            ), sp.length - movieName.length - lblFirstOrder.length, sp.length - lblFirstOrder.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The transparent highlight stops touched text from being tinted once the movement method
        // is set.
        tvUseBelowCoupon?.movementMethod = LinkMovementMethod.getInstance()
        tvUseBelowCoupon?.text = sp
        tvUseBelowCoupon?.highlightColor = Color.TRANSPARENT
    }

    private fun setListener() {
        tvCancel?.setOnClickListener(onSingleClickListener)
        tvBuySubscription?.setOnClickListener(onSingleClickListener)
        tvCouponCode?.setOnClickListener(onSingleClickListener)
    }

    /**
     * Picks the action by view id. Only the cancel and buy buttons close the dialog, so copying
     * the code leaves it open.
     */
    val onSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.tvCancel -> {
                    dismiss()
                }
                R.id.tvCouponCode -> {
                    val code = tvCouponCode?.text
                    // code!! holds only after initializeDialogComponents has found tvCouponCode,
                    // which is true once the view exists.
                    context?.let { it.copyToClipboard(code!!) }
                    // The snackbar is placed in the dialog's own rootLayout so it appears over the
                    // dialog. view!! relies on the view still existing while it can be clicked.
                    context?.showSnackBar(
                        this@DiscountCouponDialog.view!!.findViewById<ConstraintLayout>(R.id.rootLayout),
                        getString(R.string.lbl_coupon_code_copied),
                        null,
                        false
                    )
                }
                R.id.tvBuySubscription -> {
                    // The code is copied even though the dialog is closing, and the listener gets
                    // discountCoupon, which may be null.
                    dismiss()
                    val code = tvCouponCode?.text
                    context?.let { it.copyToClipboard(code!!) }
                    onDiscountDialogListener?.onDiscountItemClick(discountCoupon)
                }
            }
        }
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
    ): View {
        val view = inflater.inflate(R.layout.dialog_discount_coupon, container, false)
        initializeDialogComponents(view)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.apply {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setDimAmount(0f)
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@DiscountCouponDialog.context!!,R.color.colorWhiteTransparent)))
        }
    }

    companion object {
        /**
         * The listener set here is lost when the system recreates the fragment, and onCreate then
         * dismisses it.
         */
        fun newInstance(onDiscountDialogListener: OnDiscountDialogListener): DiscountCouponDialog {
            val discountCouponDialog = DiscountCouponDialog()
            discountCouponDialog.onDiscountDialogListener = onDiscountDialogListener
            return discountCouponDialog
        }
    }

    /**
     * As a fun interface, it lets newInstance take a lambda.
     */
    fun interface OnDiscountDialogListener {
        fun onDiscountItemClick(discountCoupon: DiscountCoupon?)
    }
}
