/*
 * Backs a spinner-style drop-down of SingerSearchData entries and filters them by name as the user
 * types. tempItems holds the full set to search. The adapter's own list, which is the same
 * dataList passed in, holds what is currently shown. addSuggestionList resets both, and the filter
 * replaces the shown entries only when something matches.
 */
package com.welbeRo.ui.categoryFilter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatTextView
import com.welbeRo.R
import com.welbeRo.ui.categoryFilter.model.SingerSearchData

/**
 *  SearchFilterSpinnerAdapter for simple spinner
 */
class SearchFilterSpinnerAdapter(
        context: Context, resLayout: Int,
        var dataList:ArrayList<SingerSearchData>
) : ArrayAdapter<SingerSearchData>(context, resLayout, dataList), Filterable {
    var suggestion: ArrayList<SingerSearchData>? = ArrayList()
    /**
     * This is the unfiltered source for searching. It is a separate copy because publishing
     * results clears and refills dataList.
     */
    var tempItems: ArrayList<SingerSearchData>? = ArrayList(dataList)
    var searchType:String?=null
    internal val filter= object: Filter() {
        // Turns a chosen result back into its name.
        override fun convertResultToString(resultValue: Any?): CharSequence {
            val classPlaylistResult = resultValue as SingerSearchData
            return classPlaylistResult.name!!
        }

        // Does a case-insensitive substring match over tempItems, so typing "LIGHT" keeps a name
        // like "Starlight". A null constraint yields empty results and leaves the shown list
        // unchanged.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            return if (constraint != null) {
                suggestion = ArrayList()
                for (classPlaylistResult in tempItems!!) {
                    if (classPlaylistResult.name!!.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestion?.add(classPlaylistResult)
                    }
                }
                // Assign the data to the FilterResults
                val results = FilterResults()
                // suggestion is a new list for each run, so these results stay intact after the
                // next filtering starts.
                results.values = suggestion
                results.count = suggestion!!.size
                results
            } else FilterResults()
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // When nothing matches, the shown list is kept as it was rather than emptied.
            // Otherwise its contents are swapped for the matches, and because ArrayAdapter works
            // on the list it was given, dataList changes too.
            if (results != null && results.count > 0) {
                val filterList = results.values as List<*>
                clear()
                addAll(results.values as List<SingerSearchData>)
            }
        }
    }
    /**
     * Builds each drop-down row fresh from its own layout, ignoring convertView, and takes the
     * name from dataList at that position.
     */
    private fun getCustomDromDownView(position: Int,parent: ViewGroup):View {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.row_playlist_spinner_drop_down_item, parent, false)
        val companyName = view.findViewById(R.id.tvSpinnerDromDownItem) as AppCompatTextView
        companyName.text = dataList[position].name
        return view
    }

    /**
     * Works like the drop-down builder but uses the layout for the closed spinner's selected item.
     */
    private fun getCustomView(position: Int,parent: ViewGroup):View {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.row_playlist_spinner_selected_item, parent, false)
        val companyName = view.findViewById(R.id.tvSpinnerSelectedItem) as AppCompatTextView
        companyName.text = dataList[position].name
        return view
    }
    fun addSuggestionList(suggestionList:List<SingerSearchData>)
    {
        dataList.clear()
        dataList.addAll(suggestionList)
        // Makes a copy, so tempItems is not changed when the filter later clears and refills
        // dataList.
        tempItems = ArrayList(suggestionList)
        notifyDataSetChanged()
    }
    fun clearAll(){
        dataList.clear()
        tempItems?.clear()
    }
    /**
     * Returns the name of the entry currently shown at position; after filtering, positions refer
     * to the filtered list.
     */
    fun getObject(position: Int): String? {
        return dataList[position].name
    }

    override fun getDropDownView(position: Int,convertView: View?,parent: ViewGroup): View {
        return getCustomDromDownView(position,parent)
    }
    override fun getView(position: Int,convertView: View?,parent: ViewGroup): View {
        return getCustomView(position,parent)
    }
    /**
     * Returns the same filter object on every call.
     */
    override fun getFilter(): Filter {
        return filter
    }
}
