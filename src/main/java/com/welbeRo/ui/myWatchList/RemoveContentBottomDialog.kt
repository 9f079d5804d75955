/*
 * Shows a bottom sheet naming one watch-list item, with delete and close buttons, and passes a
 * delete tap back to the caller's listener. newInstance fills the item and listener fields before
 * the fragment is shown. onViewCreated then displays the item's name and attaches one single-click
 * listener to both buttons. Once shown, the sheet opens fully and snaps back to expanded whenever
 * a drag starts, and back press and outside taps do not cancel it. On delete, the sheet dismisses
 * and the button, tagged with the item, goes to the listener.
 */
package com.welbeRo.ui.myWatchList

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welbeRo.R
import com.welbeRo.ui.myWatchList.model.MyWatchListData
import com.welbeRo.utils.listener.OnSingleClickListener

import timber.log.Timber

class RemoveContentBottomDialog  : BottomSheetDialogFragment() {
    /**
     * Set by newInstance; it is read when the name is shown and again when delete is tapped.
     */
    var myWatchListData: MyWatchListData? = null
    /**
     * While this is null, a delete tap only dismisses the sheet.
     */
    var onClickListener: View.OnClickListener? = null

    /**
     * Handles both buttons: dismiss is requested before the id check, so the caller's listener
     * runs after dismissal starts.
     */
    val singleClickDialogListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            dismiss()
            when (view.id) {
                R.id.ibtnClose -> {
                    dismiss()
                }
                R.id.ibtnDelete -> {
                    // The listener gets only a View, so the item is attached as its tag; the tag
                    // is null if myWatchListData was never set.
                    view.tag = myWatchListData
                    onClickListener?.onClick(view)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has lost what its caller handed it, so it closes
        if (savedInstanceState != null) dismiss()
        // The style has to be set before onCreateDialog builds the dialog, which is why this
        // happens in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container exists only after the dialog is shown, hence the show listener.
        dialog.setOnShowListener { dialogInner ->

            val bottomSheetDialog = dialogInner as BottomSheetDialog

            // The Material library's sheet container; the !! below throws if it cannot be found.
            val layout = bottomSheetDialog
                .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?

            val sheetBehavior = BottomSheetBehavior.from(layout!!)
            // Skips the peek height and opens the sheet fully.
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

            val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(layout!!)

            // Keep the sheet expanded whenever the user starts dragging it
            bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    Timber.d("onSlide")
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Resetting to expanded at the start of a drag keeps the user from dragging
                    // the sheet closed.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        val behaviour = BottomSheetBehavior.from<View>(layout)
                        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            })
        }
        // Both the dialog and the fragment are made non-cancelable, and outside taps are ignored
        // too.
        dialog.setCancelable(false)
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_remove_playlist_bottom, container,
            false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        requireView().findViewById<AppCompatImageButton>(R.id.ibtnDelete).setOnClickListener(singleClickDialogListener)
        requireView().findViewById<AppCompatImageButton>(R.id.ibtnClose).setOnClickListener(singleClickDialogListener)
        // If myWatchListData is null, the name text ends up empty.
        requireView().findViewById<AppCompatTextView>(R.id.tvPlayListName).text = myWatchListData?.name
    }

    fun setListener() {

    }


    companion object {
        /**
         * The values go into plain fields rather than the arguments Bundle, so they are lost on
         * recreation; call this before showing the dialog.
         */
        fun newInstance(myWatchListData: MyWatchListData, onClickListener: View.OnClickListener): RemoveContentBottomDialog {
            val removeContentBottomDialog = RemoveContentBottomDialog()
            removeContentBottomDialog.myWatchListData = myWatchListData
            removeContentBottomDialog.onClickListener = onClickListener
            return removeContentBottomDialog
        }
    }

    interface OnTransactionTypeClickListener {
        fun onAll()
        fun onEarned()
        fun onSpend()
    }
}
