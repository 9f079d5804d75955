/*
 * Shows a list of StateData by stateName in both its dropdown rows and its selected row, and
 * narrows that list by a case-insensitive prefix. The filter always searches tempItems, which is a
 * separate copy, and puts its results into dataList. ArrayAdapter holds dataList as its own list,
 * so its clear and addAll rewrite dataList itself, and both views read the filtered items from it
 * by position.
 */
package com.welbeRo.ui.signup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.widget.AppCompatTextView

import com.welbeRo.R
import com.welbeRo.ui.signup.model.StateData

class StateSpinnerAdapter(context: Context, resLayout: Int, var dataList: ArrayList<StateData>) :
    ArrayAdapter<StateData>(context, resLayout,dataList), Filterable {

    /**
     * Matches from the latest filtering run, rebuilt for each non-null constraint.
     */
    var suggestion: ArrayList<StateData>?=ArrayList<StateData>()
    /**
     * The pool the filter searches. addSuggestionList replaces it, and it keeps every loaded state
     * while dataList shrinks to the matches.
     */
    var tempItems: ArrayList<StateData>? = ArrayList(dataList);

    private fun getCustomDromDownView(position: Int, parent: ViewGroup): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.row_playlist_spinner_drop_down_item, parent, false)
        val textView = view.findViewById<AppCompatTextView>(R.id.tvSpinnerDromDownItem)
        textView.text = dataList[position].stateName
        return view
    }

    private fun getCustomView(position: Int, parent: ViewGroup): View {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.row_playlist_spinner_selected_item, parent, false)
        val textView = layout.findViewById<AppCompatTextView>(R.id.tvSpinnerSelectedItem)
        textView.text = dataList[position].stateName
        return layout
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomDromDownView(position, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, parent)
    }


    fun getObject(position: Int): StateData? {
        return dataList[position]
    }

    /**
     * Loads the new items into both lists. tempItems gets its own copy, so filtering, which
     * changes only dataList, leaves it whole.
     */
    fun addSuggestionList(suggestionList: List<StateData>) {
        dataList.clear()


        dataList.addAll(suggestionList)
        tempItems = ArrayList(suggestionList)
        notifyDataSetChanged()
    }

    fun clearAll() {
        dataList.clear()
        tempItems?.clear()
    }

     override fun getFilter(): Filter {
        return filter
    }

    internal val filter: Filter = object : Filter() {
        // Turns a picked StateData into its stateName; a null stateName throws.
        override fun convertResultToString(resultValue: Any?): CharSequence {
            return (resultValue as StateData).stateName!!
        }

        // Example: with tempItems holding Goa and Gujarat, the constraint "gu" keeps only Gujarat,
        // because both sides are lowercased before startsWith. A null constraint returns empty
        // results.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            if (constraint != null) {
                suggestion = ArrayList<StateData>()
                for (data in tempItems!!) {

                    if (data.stateName!!.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestion?.add(data)
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = suggestion
                filterResults.count = suggestion!!.size
                return filterResults
            } else {
                return FilterResults()
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Only a non-empty result replaces the items, so a constraint with no match, or a null
            // one, leaves the previous list shown.
            if (results != null && results?.count!! > 0) {
                val filterList = results.values as List<*>
                clear()
                addAll(results.values as List<StateData>)
            }
        }
    }

}
