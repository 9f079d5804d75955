/*
 * A full-screen dialog offering two ways to watch, by subscription or by rental. Each button is
 * enabled only when its flag equals 1. The caller creates it through newInstance and must set
 * isMonthlyPlan and isRental before the view is built, because onCreateView reads them. Tapping an
 * enabled button calls the matching listener method through a single-click listener and then
 * dismisses. The listener and flags live only in fields, so an instance recreated by the system
 * closes itself in onCreate.
 */
package com.welbeRo.ui.videoDetails

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.welbeRo.R
import com.welbeRo.utils.listener.OnSingleClickListener

class WatchVideoDialog : DialogFragment() {

    /**
     * Not stored in arguments, so it is lost on recreation; when null, a tap only dismisses.
     */
    var onSubscriptionItemClickListener: OnSubscriptionItemClickListener? = null
    /**
     * Only 1 enables the subscription button; any other value, including the default 0, greys it
     * out and disables it.
     */
    var isMonthlyPlan = 0
    var isRental = 0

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
        return inflater.inflate(R.layout.dialog_watch_video, container, false).apply {
            initializeDialogComponents(this)
            dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs once the dialog window exists, so it is safe to resize it to full screen
        // here. The colorWhiteTransparent background set here replaces the transparent one set in
        // onCreateView.
        dialog!!.window!!.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimAmount(0.0f)
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@WatchVideoDialog.context!!, R.color.colorWhiteTransparent)))
        }
    }

    private fun initializeDialogComponents(view: View) {
        val tvWatchWithSubscription: TextView =
            view.findViewById<TextView>(R.id.tvWatchWithSubscription)
        val tvRentAMovie: TextView = view.findViewById<TextView>(R.id.tvRentAMovie)
        val viewLineGroup: Group = view.findViewById(R.id.viewLineGroup)
        // For example, isRental = 2 takes the else branch, so the rent button is grey and
        // disabled.
        if (isRental == 1) {
            tvRentAMovie.isEnabled = true
            tvRentAMovie.background =
                ContextCompat.getDrawable(context!!, R.drawable.gradient_orange_dark_orange)
        } else {
            tvRentAMovie.background =
                ContextCompat.getDrawable(context!!, R.drawable.gradient_grey_dark_grey)
            tvRentAMovie.isEnabled = false
        }

        if (isMonthlyPlan == 1) {
            tvWatchWithSubscription.isEnabled = true
            tvWatchWithSubscription.background =
                ContextCompat.getDrawable(context!!, R.drawable.gradient_orange_dark_orange)
        } else {
            tvWatchWithSubscription.background =
                ContextCompat.getDrawable(context!!, R.drawable.gradient_grey_dark_grey)
            tvWatchWithSubscription.isEnabled = false
        }

        tvWatchWithSubscription.setOnClickListener(singleClickListener)
        tvRentAMovie.setOnClickListener(singleClickListener)
    }

    /**
     * This property is initialised at construction, before onCreateView attaches it to both
     * buttons.
     */
    val singleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            // Any other view id returns early, so the dialog stays open.
            when (view.id) {
                R.id.tvRentAMovie -> {
                    onSubscriptionItemClickListener?.onWatchWithRentClick()
                }

                R.id.tvWatchWithSubscription -> {
                    onSubscriptionItemClickListener?.onWatchWithSubscriptionClick()
                }

                else -> return
            }
            // Runs after the callback, so the listener is called while the dialog is still
            // attached.
            dismiss()
        }
    }

    interface OnSubscriptionItemClickListener {
        fun onWatchWithSubscriptionClick()
        fun onWatchWithRentClick()
    }

    companion object {
        /**
         * Sets only the listener; the plan and rental flags must still be set on the returned
         * instance before it is shown.
         */
        fun newInstance(onSubscriptionItemClickListener: OnSubscriptionItemClickListener): WatchVideoDialog {
            return WatchVideoDialog().apply {
                this.onSubscriptionItemClickListener = onSubscriptionItemClickListener
            }
        }
    }
}
