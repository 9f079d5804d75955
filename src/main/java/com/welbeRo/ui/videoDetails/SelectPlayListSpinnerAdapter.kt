/*
 * Backs a spinner of playlists, showing each PlaylistData's name in one layout for the selected
 * item and in another for drop-down rows. The dataList field holds the same list object that is
 * passed to the ArrayAdapter constructor. addSuggestionList replaces that list's contents in place
 * and then notifies the adapter.
 */
package com.welbeRo.ui.videoDetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.welbeRo.R
import com.welbeRo.ui.myWatchList.model.playlist.PlaylistData

class SelectPlayListSpinnerAdapter(context: Context, resLayout: Int, dataList: ArrayList<PlaylistData>) : ArrayAdapter<PlaylistData>(context, resLayout, dataList) {

    var dataList: ArrayList<PlaylistData>

    init {
        this.dataList = dataList
    }

    interface OnPlayListMenuItemClickListener{
        fun onPlayListMenuClick()
    }

    /**
     * Inflates a new row on every call without reusing convertView. It hides the ivMenu icon so
     * that drop-down rows show only the name.
     */
    private fun getCustomDromDownView(position: Int,  parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.row_playlist_spinner_drop_down_item, parent,false)
        val fixedName = view.findViewById<AppCompatTextView>(R.id.tvSpinnerDromDownItem)
        fixedName.text = dataList[position].name
        view.findViewById<AppCompatImageView>(R.id.ivMenu).visibility = View.GONE
        return view
    }

    private fun getCustomView(position: Int, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.row_playlist_spinner_selected_item, parent ,false)
        val fixedName = view.findViewById<AppCompatTextView>(R.id.tvSpinnerSelectedItem)
        fixedName.text = dataList[position].name
        return view
    }

    /**
     * The list is cleared before copying, so passing dataList itself would leave the list empty.
     */
    fun addSuggestionList(suggestionList: List<PlaylistData>) {
        dataList.clear()
        dataList.addAll(suggestionList)
        notifyDataSetChanged()
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return getCustomDromDownView(position, parent )
    }

    /**
     * Both this method and getDropDownView ignore convertView and the resLayout given to the
     * constructor, and build each view from a fixed layout instead.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position ,parent)
    }

}
