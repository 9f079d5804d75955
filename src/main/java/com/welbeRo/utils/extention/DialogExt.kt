/*
 * Helpers that show dialogs from any possibly-null Context: a standard alert built from string
 * resources, a custom layout that collects a text entry and hands it to a listener, and a
 * spinner-only progress dialog. The progress dialog is kept in the file-level weak reference, so
 * showProgressDialog must run before dismissProgressDialog can close anything. A null Context
 * makes each show call do nothing.
 */
package com.welbeRo.utils.extention

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.welbeRo.R
import com.welbeRo.ui.dialog.OnStarVideoListener
import java.lang.ref.WeakReference

/**
 * Held weakly so this global does not keep the dialog or its Context alive; once collected,
 * dismissProgressDialog finds nothing to close.
 */
var dialogWeekReference: WeakReference<Dialog>? = null

fun Context?.showAlertDialog(
    @StringRes messageResId: Int,
    @StringRes titleResId: Int = R.string.app_name,
    isCancelable: Boolean = false,
    @StringRes positiveButtonResId: Int = R.string.button_ok,
    positiveClickListener: DialogInterface.OnClickListener? = null,
    @StringRes negativeButtonResId: Int? = null,
    negativeClickListener: DialogInterface.OnClickListener? = null,
    @StringRes neutralButtonResId: Int? = null,
    neutralClickListener: DialogInterface.OnClickListener? = null
) {
    // A null Context shows nothing and reports nothing.
    if (this == null) return

    val builder = AlertDialog.Builder(this).setMessage(messageResId)
    builder.setTitle(titleResId)
    builder.setPositiveButton(
        positiveButtonResId
    ) { di, i -> positiveClickListener?.onClick(di, i) }
    // The negative and neutral buttons appear only when a label id is given; without a listener, a
    // click just dismisses the dialog.
    negativeButtonResId?.let {
        builder.setNegativeButton(
            it
        ) { di, i ->
            negativeClickListener?.onClick(di, i) ?: di.dismiss()
        }
    }
    neutralButtonResId?.let {
        builder.setNeutralButton(
            it
        ) { di, i ->
            neutralClickListener?.onClick(di, i) ?: di.dismiss()
        }
    }
    builder.create().also { dialog ->
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(isCancelable)
        dialog.show()
    }
}

fun Context?.showCustomDialog(
    isCancelable: Boolean = false,
    @LayoutRes dialogLayout: Int? = null,
    onDialogClickListner: OnStarVideoListener? = null,
    isErrorDialog:Boolean,
) {
    // Nothing is shown unless both a Context and a layout are given.
    if (this == null || dialogLayout == null) return
    val dialog = Dialog(this)
    dialog.setContentView(LayoutInflater.from(this).inflate(dialogLayout, null))
    // The layout must contain views with the ids edtVideoUrl, tvStart and tvCancel, typed as these
    // fields expect.
    val url: AppCompatEditText = dialog.findViewById(R.id.edtVideoUrl)
    val dialogButton: AppCompatTextView = dialog.findViewById(R.id.tvStart)
    val cancel: AppCompatTextView = dialog.findViewById(R.id.tvCancel)
    dialog.also {
        it.setCancelable(isCancelable)
        it.setCanceledOnTouchOutside(isCancelable)
    }
    // The button handlers are attached only when a listener is given.
    onDialogClickListner?.let { listener ->
        dialogButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Empty input closes the dialog without calling onStart; whitespace such as " " is
                // not empty and is passed on untrimmed.
                if (!url.text.isNullOrEmpty()) {
                    listener.onStart(url.text.toString())
                }
                dialog.dismiss()
            }
        })
        cancel?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
               dialog.dismiss()
            }
        })
    }

    dialog.show()
    // Window styling is applied after show: a transparent background lets the layout draw its own
    // shape, and the width fills the screen.
    dialog.window!!.apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}

fun dismissProgressDialog() {
    // Does nothing when no dialog is held or it is already hidden.
    dialogWeekReference?.get()?.apply { if (isShowing) dismiss() }
}

@SuppressLint("InflateParams")
fun Context?.showProgressDialog() {
    // Reuses the held dialog while it lives and belongs to this Context; otherwise creates one, or
    // none for a null Context.
    val dialog = dialogWeekReference?.get()?.takeIf { (it.context as? ContextWrapper)?.baseContext == this }
        ?: this?.let { Dialog(it) }
    // Replaced on every call, and set to hold null when the Context is null.
    dialogWeekReference = WeakReference(dialog)
    dialog?.apply {
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        setTitle(null)
        // Not cancellable, so only dismissProgressDialog closes it.
        setCancelable(false)
        setOnCancelListener(null)
        // Each call puts in a new spinner, replacing whatever content a reused dialog had.
        setContentView(
            ProgressBar(this@showProgressDialog),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        show()
    }
}
