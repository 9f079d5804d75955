/*
 * Shows a full-screen confirmation dialog with a message and yes and cancel choices, and reports
 * the choice to a listener set by the caller. The caller must call setOnClickListener before the
 * view is built, because initializeDialogComponents copies displaMessage into tvOffers only once,
 * during onCreateView. Either button closes the dialog before the listener is told.
 */
package com.welbeRo.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.welbeRo.R
import com.welbeRo.utils.listener.OnSingleClickListener

class ConfirmationSubscriptionDialog : DialogFragment() {
    var tvOffers: AppCompatTextView? = null
    var tvYes: AppCompatTextView? = null
    var tvCancel: AppCompatTextView? = null
    /**
     * Stays empty until setOnClickListener fills it, so a dialog shown without that call shows
     * blank text.
     */
    private var displaMessage: String = ""
    var onDialogListener: OnConfirmationDialogListener? = null

    private fun initializeDialogComponents(view: View) {
        tvCancel = view.findViewById(R.id.tvCancel)
        tvYes = view.findViewById(R.id.tvYes)
        tvOffers = view.findViewById(R.id.tvOffers)
        setListener()

        tvOffers?.text = displaMessage

    }

    private fun setListener() {
        tvCancel?.setOnClickListener(onSingleClickListener)
        tvYes?.setOnClickListener(onSingleClickListener)
    }

    /**
     * One listener serves both buttons and picks the action by view id, ignoring any other id. The
     * dialog is dismissed first, and with no listener set a tap only closes it.
     */
    val onSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.tvCancel -> {
                    dismiss()
                    onDialogListener?.onNoClick()
                }
                R.id.tvYes -> {
                    dismiss()
                    onDialogListener?.onYesClick()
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
        val view = inflater.inflate(R.layout.dialog_confirmation_subscription, container, false)
        initializeDialogComponents(view)
        // These early window settings are overridden in onStart, which sets the full-screen size,
        // zero dim and a translucent white background.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.apply {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setDimAmount(0f)
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this@ConfirmationSubscriptionDialog.context!!,R.color.colorWhiteTransparent)))
        }
    }

    /**
     * A null message falls back to a string resource loaded with getString, which needs the
     * fragment attached to a context.
     */
    fun setOnClickListener(onConfirmationDialogListener: OnConfirmationDialogListener, message: String?) {
        this.onDialogListener = onConfirmationDialogListener
        this.displaMessage = message ?: getString(R.string.alert_confirmation_subscription_purchase)
    }

    interface OnConfirmationDialogListener {
        fun onYesClick()
        fun onNoClick()
    }
}
