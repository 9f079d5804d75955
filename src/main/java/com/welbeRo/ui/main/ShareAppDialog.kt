/*
 * Shows a full-screen share prompt with Cancel and Share actions. Both actions close the dialog,
 * and Share then notifies the optional OnShareAppListener passed to the constructor. One
 * View.OnClickListener handles both buttons and tells them apart by looking them up again in the
 * fragment's view. The window is made transparent and undimmed when the view is created. onStart
 * then sizes it to fill the screen and paints a translucent background colour.
 */
package com.welbeRo.ui.main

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

class ShareAppDialog(
    val onShareAppListener: OnShareAppListener? = null
) : DialogFragment(), View.OnClickListener {

    private fun initializeDialogComponents(view: View) {
        val tvCancel: AppCompatTextView = view.findViewById(R.id.tvCancel)
        val tvShare: AppCompatTextView = view.findViewById(R.id.tvShare)

        tvCancel.setOnClickListener(this)
        tvShare.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Compared by reference against the views found by id, so only the two wired buttons
            // match and any other view falls through with no effect.
            view!!.findViewById<AppCompatTextView>(R.id.tvCancel) -> {
                dismiss()
            }
            view!!.findViewById<AppCompatTextView>(R.id.tvShare) -> {
                // Dismissed before the callback runs, so the listener acts after the dialog has
                // begun closing.
                dismiss()
                onShareAppListener?.OnShareApp()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has lost what its caller handed it, so it closes
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_share_app, container, false)
        initializeDialogComponents(view)

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        return view
    }

    override fun onStart() {
        super.onStart()

        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog!!.window!!.setDimAmount(0.0f)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context!!, R.color.colorWhiteTransparent)))
    }

    interface OnShareAppListener {
        fun OnShareApp()
    }
}
