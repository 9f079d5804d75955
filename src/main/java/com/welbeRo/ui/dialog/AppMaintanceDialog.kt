/*
 * Shows a full-screen message dialog whose only action, OK, finishes the hosting activity.
 * newInstance stores the message in a field, and onCreate picks the style and closes a copy the
 * system has recreated. onCreateView inflates the layout, writes the message and wires OK. onStart
 * then stretches the window to the full screen over a translucent colour.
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

class AppMaintanceDialog() : DialogFragment() {
    var tvOk: AppCompatTextView? = null
    var message: String? = ""

    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.tvOk -> {
                    // Finishes the whole hosting activity, not only this dialog.
                    requireActivity().finish()
                }
            }
        }
    }

    private fun initializeDialogComponents(view: View) {
        this@AppMaintanceDialog.tvOk = view.findViewById(R.id.tvOk)
        // A null message leaves the text empty.
        view.findViewById<AppCompatTextView>(R.id.tvMessage).text = message

        setListener()
    }

    companion object {
        /**
         * The message is stored in a field, not in arguments, so an instance the system recreates
         * through the no-arg constructor gets the default "" back, and closes.
         */
        fun newInstance(message: String?): AppMaintanceDialog {
            val template = AppMaintanceDialog()
            template.message = message
            return template
        }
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
        return inflater.inflate(R.layout.dialog_app_maintance, container, false).apply {
            initializeDialogComponents(this)
            dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Clearing the dim flag keeps the content behind the dialog from being darkened, and
            // onStart also sets the dim amount to zero.
            dialog?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after onCreateView on every start, so this colour replaces the transparent
        // background set there and the window is resized each time the dialog becomes visible
        // again.
        dialog!!.window!!.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimAmount(0.0f)

            val color = ContextCompat.getColor(this@AppMaintanceDialog.context!!, R.color.colorWhiteTransparent)
            setBackgroundDrawable(ColorDrawable(color))
        }
    }
}
