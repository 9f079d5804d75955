/*
 * Shows search movie categories as rows in a RecyclerView, each row inflated from
 * row_search_movie_categories and filled with a category's name and a background resource. The
 * adapter itself is the click listener of every row, and each row's tag holds its list position
 * when bound.
 */
package com.welbeRo.ui.trendingSearch

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.common.model.SearchMovieCategoriesModel
import com.welbeRo.utils.extention.inflate

import kotlinx.android.extensions.LayoutContainer

class SearchMovieCategoryAdapter(dataList: List<SearchMovieCategoriesModel>) :
    BaseAdapter<SearchMovieCategoriesModel>(dataList), View.OnClickListener {

    /**
     * The base class's binding runs first; only ItemViewHolder rows then get their data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder) {
            is ItemViewHolder -> holder.bind(dataList[position], position)
        }
    }

    override fun onClick(v: View?) {
        v?.tag?.also {
            val position: Int = it as Int
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(parent.inflate(R.layout.row_search_movie_categories))
    }

    inner class ItemViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        init {
            // One listener object serves all rows, which is why bind stores the position in the
            // tag.
            itemView.setOnClickListener(this@SearchMovieCategoryAdapter)
        }

        fun bind(model: SearchMovieCategoriesModel?, position: Int) {
            // Rebinding a recycled view overwrites the tag, so it always matches the row's current
            // position.
            itemView.tag = position
            containerView.findViewById<TextView>(R.id.tvCategoryName).text = model?.categoryName
            // categoryShadow must be non-null here; a null value throws NullPointerException
            // through the !! operator.
            containerView.findViewById<ImageView>(R.id.ivCategoryShadow).setBackgroundResource(model?.categoryShadow!!)
        }
    }
}
