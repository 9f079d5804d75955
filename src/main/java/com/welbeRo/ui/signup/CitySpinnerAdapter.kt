/*
 * Shows a list of CityData by city name in a spinner-style view and filters the cities by name
 * prefix. The same dataList object is handed to ArrayAdapter as its backing list, so clearing or
 * filling it changes what is shown. tempItems is a separate copy that serves as the pool the
 * filter searches. Because of this, replacing the shown list with matches does not lose the other
 * cities. addSuggestionList refills both lists, while the filter's publishResults rewrites only
 * the shown list.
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
import com.welbeRo.ui.signup.model.CityData

class CitySpinnerAdapter(
    context: Context,
    resLayout: Int,
    dataList: ArrayList<CityData>
) :
    ArrayAdapter<CityData>(context, resLayout, dataList), Filterable {

    /**
     * This is the very list given to the superclass, so changes to it change the items the adapter
     * shows.
     */
    var dataList: ArrayList<CityData> = dataList
    var tempItems: ArrayList<CityData>? = null
    var suggestion: ArrayList<CityData>? = null

    init {
        this.dataList = dataList
        // This is a copy, not the shared list, so the clear() in publishResults leaves the search
        // pool whole.
        tempItems = ArrayList(dataList)
        suggestion = ArrayList()
    }

    /**
     * A new row is inflated on every call, because convertView is not reused.
     */
    private fun getCustomDromDownView(position: Int, parent: ViewGroup): View {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.row_playlist_spinner_drop_down_item,
            parent,
            false)
        val tvSpinnerDromDownItem: AppCompatTextView =
            view.findViewById(R.id.tvSpinnerDromDownItem)
        // This reads dataList, which is the adapter's backing list, so position stays within the
        // shown items.
        tvSpinnerDromDownItem.text = dataList[position].cityName
        return view
    }

    private fun getCustomView(position: Int, parent: ViewGroup): View {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.row_playlist_spinner_selected_item, parent, false)
        val tvSpinnerSelectedItem: AppCompatTextView =
            view.findViewById(R.id.tvSpinnerSelectedItem)
        tvSpinnerSelectedItem.text = dataList[position].cityName
        return view
    }

    /**
     * This replaces the shown items and the filter pool with the same cities, then asks attached
     * views to redraw.
     */
    fun addSuggestionList(suggestionList: List<CityData>) {
        dataList.clear()
        dataList.addAll(suggestionList)
        tempItems = ArrayList(suggestionList)
        notifyDataSetChanged()
    }

    /**
     * This empties both the shown list and the pool, so any later filter finds nothing until
     * addSuggestionList is called.
     */
    fun clearAll() {
        dataList.clear()
        tempItems?.clear()
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return getCustomDromDownView(position, parent)
    }

    /**
     * A position outside dataList throws IndexOutOfBoundsException instead of returning null.
     */
    fun getObject(position: Int): CityData? {
        return dataList[position]
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return getCustomView(position, parent)
    }

    /**
     * This returns the prefix filter below instead of ArrayAdapter's own filter.
     */
    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    internal val filter: Filter = object : Filter() {
        // This gives the text the view uses for a chosen item; a null cityName throws here.
        override fun convertResultToString(resultValue: Any?): CharSequence {
            val customer: CityData = resultValue as CityData
            return customer.cityName!!
        }

        // Matching is a case-insensitive prefix test against the pool, so "mu" matches "Mumbai"
        // but not "Kamuthi". A null constraint yields empty results with a count of 0.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            return if (constraint != null) {
                // A fresh suggestion list is made on each run, so a list already handed out in
                // earlier results is never changed.
                suggestion = ArrayList()
                // The init block sets tempItems, so the !! holds unless tempItems is later set to
                // null.
                for (customer in tempItems!!) {
                    if (customer.cityName!!.toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestion?.add(customer)
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = suggestion
                filterResults.count = suggestion!!.size
                filterResults
            } else {
                FilterResults()
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Results with a count of 0 change nothing, so a query without matches leaves the
            // previous list on screen.
            if (results != null && results.count > 0) {
                val c: List<*> = results.values as List<*>
                // clear and addAll act on the shared dataList, which swaps in the matches while
                // tempItems keeps every city.
                clear()
                @Suppress("UNCHECKED_CAST")
                addAll(results.values as List<CityData>)
            }
        }
    }
}
