/*
 * Shows languages in a RecyclerView with a multi-select state kept in selectedLanguages, a list of
 * ids. Binding seeds that list once per id from rows whose isLanguageSelected() returns "1", then
 * draws the tick and selected state from it. Tapping a row toggles its id, redraws that row, and
 * reports the tapped item plus all selected ids joined with commas to OnItemClick.
 */
package com.welbeRo.ui.language

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.ui.common.model.language.LanguageList
import com.welbeRo.utils.extention.inflate
import kotlinx.android.extensions.LayoutContainer

class LanguageListAdapter(dataList: List<LanguageList>, private val itemClickListener: OnItemClick) :
        BaseAdapter<LanguageList>(dataList) {
    // region Member
    var selectedLanguages = ArrayList<Int>()
    /**
     * Records ids already seeded from isLanguageSelected(), so a row the user deselected is not
     * reselected when it is bound again after scrolling.
     */
    private val seededLanguages = HashSet<Int>()
// endregion

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.row_languages)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder) {
            is ItemViewHolder -> holder.bind(dataList[position], position)
        }
    }

    inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
            LayoutContainer {

        init {
            itemView.setOnClickListener {
                // bind stores the row's model in itemView.tag, so this reads whichever item the
                // holder last bound.
                val model = (it.tag as LanguageList)
                // Rows without an id change no selection but still notify the listener.
                model.id?.let {
                    if (selectedLanguages.contains(model.id))
                        selectedLanguages.remove(model.id)
                    else
                        selectedLanguages.add(model.id!!)

                    containerView.findViewById<AppCompatImageView>(R.id.ivLanguageTick).visibility =
                            if (selectedLanguages.contains(model.id)) View.VISIBLE else View.GONE
                    containerView.findViewById<RelativeLayout>(R.id.rlLanguage).isSelected =
                            selectedLanguages.contains(model.id)
                }
                // Example: selecting ids 3 and then 7 gives "3,7". The order follows the order of
                // selection, and an empty selection gives an empty string.
                itemClickListener.onItemClick(dataList[adapterPosition], TextUtils.join(",", selectedLanguages))
            }
        }

        fun bind(model: LanguageList?, position: Int) {
            if (model?.isLanguageSelected() == "1") {
                val id = model.id!!
                // Each server-marked id seeds the selection only on its first bind
                if (seededLanguages.add(id) && !selectedLanguages.contains(id)) {
                    selectedLanguages.add(id)
                }
            }
            // In bind, the tick and the selected state follow selectedLanguages.
            containerView.findViewById<AppCompatImageView>(R.id.ivLanguageTick).visibility =
                    if (selectedLanguages.contains(model?.id)) View.VISIBLE else View.GONE
            containerView.findViewById<RelativeLayout>(R.id.rlLanguage).isSelected =
                    selectedLanguages.contains(model?.id)
            itemView.tag = model
            containerView.findViewById<AppCompatTextView>(R.id.tvLanguage).text = model?.name
        }
    }

    interface OnItemClick {
        /**
         * selectedLanguage carries all selected ids joined with commas, not a single id.
         */
        fun onItemClick(languageList: LanguageList?, selectedLanguage: String)
    }
}
