/*
 * Shows a full-screen dialog in one of two layouts, chosen by isAppUpdate: an update prompt with
 * the new version number, or an up-to-date panel. Callers build it through newInstance, which
 * copies the options into fields that are read later, when the view is inflated. Cancel finishes
 * the hosting activity when the update is forced and otherwise only dismisses; OK dismisses. The
 * Play Store link hands control to OnAppUpdateListener and leaves the dialog open. onCreate closes
 * a recreated instance, and onStart stretches the window to the full screen over a translucent
 * colour.
 */
package com.welbeRo.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.welbeRo.R
import com.welbeRo.utils.listener.OnSingleClickListener

class AppUpdateDialog() : DialogFragment() {
    var tvOk: AppCompatButton? = null
    var tvCancel: AppCompatTextView? = null
    var tvOpenPlaystore: AppCompatTextView? = null
    /**
     * Picks the visible layout: true shows clUpdateApp and false shows layoutAppUpdated. It is
     * read only once, when the view is built.
     */
    var isAppUpdate: Boolean = false
    /**
     * When true, Cancel closes the whole activity instead of only this dialog.
     */
    var isForseUpdate: Boolean = false
    var newVersion: String = ""
    /**
     * Receives the Play Store tap; if it is null, that tap does nothing.
     */
    var onAppUpdateListener: OnAppUpdateListener? = null
    var tvUseBelowCoupon: AppCompatTextView? = null

    /**
     * Event Listener to detect click events in the layout
     */
    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.tvCancel -> {
                    // A forced update offers no way back into the app: cancelling ends the
                    // activity.
                    if (isForseUpdate) {
                        activity?.finish()
                    } else {
                        dismiss()
                    }
                }
                R.id.tvOk -> {
                    dismiss()
                }
                R.id.tvOpenPlaystore -> {
                    // The dialog is not dismissed here, so it stays on screen after the listener
                    // returns.
                    onAppUpdateListener?.onAppUpdate()
                }
            }
        }
    }

    private fun initializeDialogComponents(view: View) {
        this@AppUpdateDialog.tvCancel = view.findViewById(R.id.tvCancel)
        this@AppUpdateDialog.tvOk = view.findViewById(R.id.tvOk)
        this@AppUpdateDialog.tvOpenPlaystore = view.findViewById(R.id.tvOpenPlaystore)
        this@AppUpdateDialog.tvUseBelowCoupon = view.findViewById(R.id.tvUseBelowCoupon)

        val layoutAppUpdated = view.findViewById<ConstraintLayout>(R.id.layoutAppUpdated)
        val clUpdateApp = view.findViewById<ConstraintLayout>(R.id.clUpdateApp)
        val tvNewVersion = view.findViewById<AppCompatTextView>(R.id.tvNewVersion)
        // For newVersion "2.1" the text reads "New version 2.1"; an empty value leaves "New
        // version " with a trailing space.
        tvNewVersion.text = "${"New version"} $newVersion"

        // Exactly one of the two layouts is visible. Because visibility is set only here, changing
        // isAppUpdate later does not affect a view that is already built.
        if (isAppUpdate) {
            clUpdateApp.visibility = View.VISIBLE
            layoutAppUpdated.visibility = View.GONE
        } else {
            clUpdateApp.visibility = View.GONE
            layoutAppUpdated.visibility = View.VISIBLE
        }

        setListener()
    }

    /**
     * Method to set listener with view
     */
    private fun setListener() {
        // Only these three views respond, and the when branches above match their ids.
        tvCancel?.setOnClickListener(onSingleClickListener)
        tvOpenPlaystore?.setOnClickListener(onSingleClickListener)
        tvOk?.setOnClickListener(onSingleClickListener)
    }

    companion object {
        /**
         * Values go into fields, not arguments, so an instance the system recreates reverts to
         * isAppUpdate=false, isForseUpdate=false, newVersion="" and a null listener, and closes.
         */
        fun newInstance(
            onAppUpdateListener: OnAppUpdateListener,
            isAppUpdate: Boolean,
            newVersion: String,
            isForseUpdate: Boolean
        ): AppUpdateDialog {
            val template = AppUpdateDialog()
            template.onAppUpdateListener = onAppUpdateListener
            template.isAppUpdate = isAppUpdate
            template.newVersion = newVersion
            template.isForseUpdate = isForseUpdate
            return template
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has lost what its caller handed it, so it closes
        if (savedInstanceState != null) dismiss()
        setStyle(STYLE_NORMAL, R.style.StyleAlertDialogCommon)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_app_update, container, false).apply {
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

            // Replaces the transparent background set in onCreateView each time the dialog starts.
            val color = ContextCompat.getColor(this@AppUpdateDialog.context!!, R.color.colorWhiteTransparent)
            setBackgroundDrawable(ColorDrawable(color))
        }
    }

    /**
     * Interface to listen update event
     */
    interface OnAppUpdateListener {
        fun onAppUpdate()
    }
}
