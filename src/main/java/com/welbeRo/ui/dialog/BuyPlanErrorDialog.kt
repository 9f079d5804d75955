/*
 * Shows a full-screen error dialog with a message and an OK button that only dismisses it. The
 * message must be handed in through setOnClickListener before the view is created, because
 * initializeDialogComponents copies it into the text view once. onCreate closes a recreated
 * instance, and onStart stretches the window over a translucent colour.
 */
package com.welbeRo.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.welbeRo.R
import com.welbeRo.utils.listener.OnSingleClickListener

class BuyPlanErrorDialog() : DialogFragment() {
    var tvOk: AppCompatTextView? = null
    var tvOffers: AppCompatTextView? = null
    /**
     * Never null, because setOnClickListener maps null to an empty string.
     */
    private var displaMessage: String = ""

    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                // Matches the id textViewOk, which is the view bound to tvOk here, not R.id.tvOk.
                R.id.textViewOk -> {
                    this@BuyPlanErrorDialog.dismiss()
                }
            }
        }
    }

    private fun initializeDialogComponents(view: View) {
        tvOk = view.findViewById(R.id.textViewOk)
        // tvOffers is bound to the message text, tvAlertMessage.
        tvOffers = view.findViewById(R.id.tvAlertMessage)
        setListener()
        // Copied only once, here, so a later setOnClickListener call does not update a view
        // already on screen.
        tvOffers?.text = displaMessage
    }

    private fun setListener() {
        tvOk?.setOnClickListener(onSingleClickListener)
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
        return inflater.inflate(R.layout.dialog_buy_plan_error, container, false).apply {
            initializeDialogComponents(this)
            dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimAmount(0.0f)

            val color = ContextCompat.getColor(this@BuyPlanErrorDialog.context!!, R.color.colorWhiteTransparent)
            setBackgroundDrawable(ColorDrawable(color))
        }
    }

    /**
     * Stores the text to display rather than registering a click listener; null becomes an empty
     * string.
     */
    fun setOnClickListener(message: String?) {
        displaMessage = message ?: ""
    }
}
