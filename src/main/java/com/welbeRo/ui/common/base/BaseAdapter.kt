package com.welbeRo.ui.common.base

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the rows of a list. A null row is the load-more row shown while the next page loads.
 * The adapter holds the list it is given, so rows its caller adds to that list show too.
 */
abstract class BaseAdapter<T>(dataList: List<T?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read both as a property and through getDataList().
     */
    @get:JvmName("dataList")
    @Suppress("UNCHECKED_CAST")
    val dataList: MutableList<T?> = dataList as MutableList<T?>

    fun getDataList(): MutableList<T?> = dataList

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = dataList.size

    fun addAll(list: List<T?>) {
        val start = dataList.size
        dataList.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun clearAllItems() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun addLoadMore() {
        dataList.add(null)
        notifyItemInserted(dataList.lastIndex)
    }

    /**
     * Removes the load-more row if it is the last one. isRetry is passed when a page failed to
     * load; the row goes either way, so scrolling to the end asks for the page again.
     */
    fun removeLoadMore(isRetry: Boolean = false) {
        if (dataList.isNotEmpty() && dataList.last() == null) {
            dataList.removeAt(dataList.lastIndex)
            notifyItemRemoved(dataList.size)
        }
    }
}
