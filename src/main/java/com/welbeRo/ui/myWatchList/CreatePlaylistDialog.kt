/*
 * Shows a full-screen dialog for typing the name of a new playlist and reports the result to a
 * listener passed in through newInstance. The listener lives only in a field, so an instance
 * recreated by the system dismisses itself in onCreate. onCreateView inflates the layout and wires
 * the two buttons, and onStart then stretches the window to fill the screen with no dim and a
 * color background. Create passes the typed text to the listener without closing the dialog, while
 * Cancel notifies the listener and then dismisses.
 */
package com.welbeRo.ui.myWatchList

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.welbeRo.R

class CreatePlaylistDialog : DialogFragment(), View.OnClickListener {
    /**
     * This is not kept in arguments or saved state, so it is null after recreation; onClick checks
     * it before each call.
     */
    var onPlaylistCreateListener: OnPlaylistCreateListener? = null

    companion object {
        fun newInstance(onPlaylistCreateListener: OnPlaylistCreateListener): CreatePlaylistDialog {
            val f = CreatePlaylistDialog()
            f.onPlaylistCreateListener = onPlaylistCreateListener
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has lost what its caller handed it, so it closes
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_create_playlist, container, false)
        initializeDialogComponents(view)
        /*set the dialog background to transparent*/
        val dialog = getDialog()
        dialog?.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        getDialog()?.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return view
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()!!
        val window = dialog.getWindow()!!
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        window.setLayout(width, height)
        // onStart runs after onCreateView, so the dim setting and this background replace the
        // window settings made there.
        window.setDimAmount(0f)
        val color = ContextCompat.getColor(getContext()!!, R.color.colorWhiteTransparent)
        val drawable = ColorDrawable(color)
        window.setBackgroundDrawable(drawable)
    }

    private fun initializeDialogComponents(view: View) {
        val tvCreate = view.findViewById<TextView>(R.id.tvCreate)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        tvCreate.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Buttons are matched by looking their views up again, so getView() must be non-null here.
        // An empty name is still passed through unchanged.
        if (view == getView()!!.findViewById<AppCompatTextView>(R.id.tvCreate)) {
            if (onPlaylistCreateListener != null) {
                onPlaylistCreateListener!!.onPlaylistCreate((getView()!!.findViewById<View>(R.id.etPlaylistName) as AppCompatEditText).text.toString())
            }
        } else if (view == getView()!!.findViewById<AppCompatTextView>(R.id.tvCancel)) {
            onPlaylistCreateListener?.onPlaylistCancel()
            dismiss()
        }
    }

    /**
     * onPlaylistCreate receives the raw EditText text, and onPlaylistCancel fires before the
     * dialog dismisses.
     */
    interface OnPlaylistCreateListener {
        fun onPlaylistCreate(playlistName: String)
        fun onPlaylistCancel()
    }
}
