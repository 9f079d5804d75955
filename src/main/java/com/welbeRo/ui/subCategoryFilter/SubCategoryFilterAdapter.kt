/*
 * Shows each sub-category filter as a row with its name and a divider line, and hides the divider
 * on the last row. Clicking a row stores that row's SubCategoryFilterData in the clicked view's
 * tag, then passes the view to the given OnSingleClickListener, which reads the tag to act on the
 * choice. Only ItemViewHolder holders get bound.
 */
package com.welbeRo.ui.subCategoryFilter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.subCategoryFilter.model.SubCategoryFilterData
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.listener.OnSingleClickListener
import kotlinx.android.extensions.LayoutContainer

class SubCategoryFilterAdapter(dataList: List<SubCategoryFilterData>, val onSingleClickListener: OnSingleClickListener) : BaseAdapter<SubCategoryFilterData>(dataList) {

    interface OnItemClick {
        fun onItemClick(model: SubCategoryFilterModel?, view: View)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ItemViewHolder) {
            // Rows are indexed straight into dataList, so position must be within its bounds.
            holder.bind(dataList[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(parent.inflate(R.layout.row_sub_category_filter_adapter))
    }

    inner class ItemViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        val categoryTitle: AppCompatTextView = containerView.findViewById(R.id.tvCategoryTitle)
        val viewFilterLine: View = containerView.findViewById(R.id.viewFilterLine)
        val mainLayout: View = containerView.findViewById(R.id.clSubCategoryMainLayout)

        init {
            mainLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The item is looked up from adapterPosition when the click happens, not when
                    // the holder is created, so a reused holder hands over whichever item it shows
                    // now.
                    view.tag = dataList[adapterPosition]
                    onSingleClickListener.onSingleClick(view)
                }
            })
        }

        fun bind(model: SubCategoryFilterData?, position: Int) {
            // The row root's tag holds the bound index, while the click handler separately sets
            // the clicked view's tag to the data object.
            itemView.tag = position
            categoryTitle.text = model?.name
            // With three items, only position 2 (size 3 minus 1) hides the divider; positions 0
            // and 1 show it.
            viewFilterLine.visibility = if (position == dataList.size - 1) View.GONE else View.VISIBLE
        }
    }
}
