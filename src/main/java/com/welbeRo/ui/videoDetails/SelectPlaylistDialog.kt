/*
 * Shows a full-screen dialog whose spinner lists the playlists given to newInstance, and reports
 * the chosen one through OnSelectPlaylistListener. newInstance stores the list and listener in
 * plain fields. onCreateView loads the list into the spinner adapter, and onClick reads the
 * spinner's selection back on submit. Because those fields live only on the instance, onCreate
 * closes a dialog that the system recreated from saved state. Window styling is set twice:
 * onCreateView clears dimming and sets a transparent background, then onStart, which runs later,
 * makes the window full-screen and replaces that background with colorWhiteTransparent.
 */
package com.welbeRo.ui.videoDetails

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.welbeRo.R
import com.welbeRo.ui.myWatchList.model.playlist.PlaylistData

class SelectPlaylistDialog : DialogFragment(), View.OnClickListener {
    /**
     * Set only by newInstance and held on the instance, not in fragment arguments, so it is null
     * after recreation.
     */
    var playlist: List<PlaylistData>? = null
    /**
     * Called before dismissal on submit; when it is null, submit just closes the dialog.
     */
    var onSelectPlaylistListener: OnSelectPlaylistListener? = null

    interface OnSelectPlaylistListener {
        fun onPlaylistSelected(playlistData: PlaylistData)
    }

    private fun initializeDialogComponents(view: View) {

        val tvCancel: TextView = view.findViewById(R.id.tvCancel)
        val tvSubmit: TextView = view.findViewById(R.id.tvSubmit)
        // Nullable: if the layout has no spinnerPlaylist, the adapter is simply not attached.
        val acsSelectPlaylist: AppCompatSpinner? = view.findViewById(R.id.spinnerPlaylist)
        tvCancel.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)

        val playListDataArray = ArrayList<PlaylistData>()

        // Copies into a new ArrayList for the spinner adapter. A recreated dialog has no playlist
        // and closes.
        playListDataArray.addAll(playlist.orEmpty())
        val selectPlayListAdapter = SelectPlayListSpinnerAdapter(
            context!!,
            R.layout.row_playlist_spinner_drop_down_item,
            playListDataArray
        )
        selectPlayListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        acsSelectPlaylist?.adapter = selectPlayListAdapter

    }

    companion object {
        fun newInstance(
            onSelectPlaylistListener: OnSelectPlaylistListener,
            playlist: List<PlaylistData>
        ): SelectPlaylistDialog {
            val intentMediaChooserDialog = SelectPlaylistDialog()
            intentMediaChooserDialog.playlist = playlist
            intentMediaChooserDialog.onSelectPlaylistListener = onSelectPlaylistListener
            return intentMediaChooserDialog
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // Matches by identity against the views that got listeners in
            // initializeDialogComponents. They are looked up again in the fragment's own view, so
            // they are the same instances.
            this.view?.findViewById<AppCompatTextView>(R.id.tvSubmit) -> {
                val playListData: PlaylistData =
                    view?.findViewById<AppCompatSpinner>(R.id.spinnerPlaylist)?.selectedItem as PlaylistData

                // The listener is notified before dismiss, so the selection is delivered while the
                // dialog is still showing.
                onSelectPlaylistListener?.onPlaylistSelected(playListData)
                dismiss()
            }
            this.view?.findViewById<AppCompatTextView>(R.id.tvCancel) -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has lost what its caller handed it, so it closes
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_select_playlist_layout, container, false)
        initializeDialogComponents(view)
        // DialogFragment has already created its dialog when onCreateView runs, so its window can
        // be styled here.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return view
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // Zero dim keeps the window consistent with the FLAG_DIM_BEHIND cleared in onCreateView,
        // so nothing behind it is darkened.
        window.setDimAmount(0.0f)
        val wallpaperTransparent =
            ContextCompat.getColor(context!!, R.color.colorWhiteTransparent)
        window.setBackgroundDrawable(ColorDrawable(wallpaperTransparent))
    }
}
