/*
 * Adapts a list of playlists to a spinner, with one layout for the closed spinner and others for
 * the drop-down rows. addSuggestionList rebuilds the list with a fixed Watchlist entry at index 0
 * followed by the supplied playlists. The same ArrayList is handed to the ArrayAdapter parent, so
 * the clear and the adds are seen by both. In the drop-down, the last position uses a separate
 * layout with no name or menu. Other rows carry a menu icon whose tap hands that row's playlist to
 * the caller's listener.
 */
package com.welbeRo.ui.myWatchList

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.welbeRo.R
import com.welbeRo.ui.myWatchList.model.playlist.PlaylistData

class PlayListSpinnerAdapter(context: Context,
                        resLayout: Int,
                        var dataList: ArrayList<PlaylistData>,
                        val onClickListener: View.OnClickListener) : ArrayAdapter<PlaylistData>(context, resLayout, dataList) {

    /**
     * Inflates a fresh row on every call. Example with Watchlist plus two playlists (size 3):
     * position 0 shows Watchlist with its menu hidden, 1 shows a playlist with a menu, and 2 uses
     * the last-item layout.
     */
    private fun getCustomDromDownView(position: Int, parent: ViewGroup): View {
        val customView: View
        if (position == dataList.size - 1) {
            customView = LayoutInflater.from(context).inflate(R.layout.row_play_list_last_item, parent, false)
        } else {
            customView = LayoutInflater.from(context).inflate(R.layout.row_playlist_spinner_drop_down_item, parent, false)
            customView.findViewById<AppCompatTextView>(R.id.tvSpinnerDromDownItem).text = dataList[position].name

            val ivMenu: AppCompatImageView = customView.findViewById(R.id.ivMenu)
            ivMenu.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    // The tag carries the row's playlist because the listener receives only the
                    // icon view.
                    ivMenu.tag = dataList[position]
                    onClickListener.onClick(ivMenu)
                }
            })

            // The fixed Watchlist entry at index 0 gets no menu icon.
            if (position == 0)
                ivMenu.visibility = View.GONE

        }


        return customView
    }


    private fun getCustomView(position: Int, parent: ViewGroup): View {
        val customView: View
        customView = LayoutInflater.from(context).inflate(R.layout.row_playlist_spinner_selected_item, parent, false)
        val tvSelectedItem: AppCompatTextView = customView.findViewById(R.id.tvSpinnerSelectedItem)
        // At the last position the text keeps whatever the layout gives it.
        if (dataList.size-1 != position)
            tvSelectedItem.text = dataList[position].name

        return customView
    }

    fun addSuggestionList(suggestionList: List<PlaylistData>) {
        dataList.clear()
        // Index 0 is always this locally built entry, so each playlist passed in sits one position
        // higher than in suggestionList.
        var data = PlaylistData()
        data.name = "Watchlist"
        dataList.add(data)
        dataList.addAll(suggestionList)
        notifyDataSetChanged()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomDromDownView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, parent)
    }


    interface OnPlayListMenuItemClickListener {
        fun onPlayListMenuClick()
    }

}
