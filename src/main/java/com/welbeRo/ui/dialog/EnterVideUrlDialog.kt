/*
 * Shows a full-screen dialog with a text field and Start and Cancel controls, and hands the typed
 * text to a caller's listener. newInstance stores the listener in a field. The view's two controls
 * share one click handler: Start reads the field at click time, passes the text on and closes the
 * dialog, while Cancel only closes it. The window is first made transparent and undimmed, then
 * onStart sizes it to the screen and sets a colour-resource background.
 */
package com.welbeRo.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.welbeRo.R
import com.welbeRo.utils.listener.OnSingleClickListener

class EnterVideUrlDialog : DialogFragment() {
    var onDiscountDialogListener: OnStarVideoListener? = null
    var couponTitle: String? = null

    companion object {
        /**
         * Only a field holds the listener, so it lives as long as this instance; nothing is
         * written to fragment arguments.
         */
        fun newInstance(onDiscountDialogListener: OnStarVideoListener): EnterVideUrlDialog {
            val dialog = EnterVideUrlDialog()
            dialog.onDiscountDialogListener = onDiscountDialogListener
            return dialog
        }
    }

    private fun initializeDialogComponents(view: View) {
        val edtVideoUrl: AppCompatEditText = view.findViewById(R.id.edtVideoUrl)
        val tvStart: AppCompatTextView = view.findViewById(R.id.tvStart)
        val tvCancel: AppCompatTextView = view.findViewById(R.id.tvCancel)
        // One handler serves both controls and tells them apart by view id, so a new control needs
        // its own branch there.
        tvStart.setOnClickListener(onSingleClickListener)
        tvCancel.setOnClickListener(onSingleClickListener)
    }


    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            when (v.id) {
                R.id.tvCancel -> {
                    dismiss()
                }

                R.id.tvStart -> {
                    onDiscountDialogListener?.let {
                        // The field is looked up again from the fragment's root view, so the
                        // listener gets the text exactly as it stands at the moment of the click.
                        val edtUrl: AppCompatEditText = view!!.findViewById(R.id.edtVideoUrl)
                        it.onStart(edtUrl.text.toString())
                    }
                    // The dialog closes whether or not a listener was set, and only after any
                    // listener call returns.
                    dismiss()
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
    ): View? {
        val view = inflater.inflate(R.layout.dialog_enter_video_url, container, false)
        initializeDialogComponents(view)
        // onStart runs later and replaces this transparent background with the colour resource, so
        // the later background is the one that lasts.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return view
    }

    override fun onStart() {
        super.onStart()
        val window: Window = dialog!!.window!!
        // Done in onStart, after the dialog exists, so both dimensions become MATCH_PARENT and the
        // dialog covers the screen; a dim of zero leaves the screen behind it unshaded.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.setDimAmount(0f)
        window.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorWhiteTransparent
                )
            )
        )
    }
}
