/*
 * Shows a bottom sheet that names one playlist and offers delete and close buttons, handing a
 * delete tap back to the caller. newInstance stores the playlist and the listener in fields before
 * the fragment is shown, and onViewCreated later reads the name from that field and wires both
 * buttons to one single-click listener. Once shown, the sheet opens at full height and snaps back
 * to expanded whenever a drag starts. Back press and outside taps do not cancel it.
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
import com.welbeRo.ui.myWatchList.model.playlist.PlaylistData
import com.welbeRo.utils.listener.OnSingleClickListener

import timber.log.Timber

class PlayListBottomDialog : BottomSheetDialogFragment() {
    /**
     * Receives the delete button after its tag is set to playListData; while it is null, a delete
     * tap only dismisses the sheet.
     */
    var onClickListener: View.OnClickListener? = null

    var playListData: PlaylistData? = null

    /**
     * Shared by both buttons: it requests dismiss first, then branches on the view id, so the
     * caller's listener runs after dismissal has been requested.
     */
    private val singleClickDialogListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            dismiss()
            when (view.id) {
                R.id.ibtnClose -> {
                    dismiss()
                }
                R.id.ibtnDelete -> {
                    // The playlist rides on the button's tag because the caller's listener
                    // receives only a View; the tag is null if playListData was never set.
                    view.tag = playListData
                    onClickListener?.onClick(view)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has lost what its caller handed it, so it closes
        if (savedInstanceState != null) dismiss()
        // Set here because a DialogFragment style must be in place before onCreateDialog builds
        // the dialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container view exists only once the dialog is shown, so the expansion and
        // drag handling are set up in the show listener.
        dialog.setOnShowListener { dialogInner ->

            val bottomSheetDialog = dialogInner as BottomSheetDialog

            // design_bottom_sheet is the Material library's container for the sheet content; the
            // !! below throws if it is not found.
            val layout = bottomSheetDialog
                .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?

            val sheetBehavior = BottomSheetBehavior.from(layout!!)
            // Opens straight to full height instead of the peek height.
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

            val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(layout!!)

            // Keep the sheet expanded whenever the user starts dragging it
            bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    Timber.d("onSlide")
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Forcing the state back at the start of a drag stops the user from pulling
                    // the sheet down to hide it.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        val behaviour = BottomSheetBehavior.from<View>(layout)
                        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            })
        }
        // Cancel is turned off on the dialog and on the fragment, and outside taps are ignored as
        // well.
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
        // If playListData is null, the name text ends up empty.
        requireView().findViewById<AppCompatTextView>(R.id.tvPlayListName).text = playListData?.name
    }

    fun setListener() {

    }


    companion object {
        /**
         * The values are held in plain fields, not in the fragment's arguments Bundle, so they do
         * not survive recreation; call this before showing the dialog.
         */
        fun newInstance(playListData: PlaylistData, onClickListener: View.OnClickListener): PlayListBottomDialog {
            val playListDialog = PlayListBottomDialog()
            playListDialog.playListData = playListData
            playListDialog.onClickListener = onClickListener
            return playListDialog
        }
    }

}
