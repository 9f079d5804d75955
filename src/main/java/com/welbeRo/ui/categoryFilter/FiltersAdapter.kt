/*
 * Shows one group of category filter options as rows with a switch, and keeps each group's
 * selection as a comma-separated string in Preference. The group is picked by matching groupTitle
 * against fixed labels such as "Singer" or "Released Date", and each label maps to its own
 * Preference field. Tapping a switch reads that string, adds or removes the row's value, writes it
 * back and calls notifyDataSetChanged. bind then sets every visible switch from the stored string
 * rather than from the switch's own toggle. Released Date rows use the model's key, and every
 * other group uses its id.
 */
package com.welbeRo.ui.categoryFilter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.data.local.pref.Preference
import com.welbeRo.ui.categoryFilter.model.CategoryFilterObject
import com.welbeRo.ui.common.base.BaseAdapter
import com.welbeRo.utils.extention.inflate
import com.welbeRo.utils.listener.OnSingleClickListener
import kotlinx.android.extensions.LayoutContainer

/**
 * groupTitle selects which stored filter both the click handler and bind use. When it is null,
 * clicks store nothing and bind unchecks every switch. When preference is null, nothing is read or
 * written.
 */
class FiltersAdapter(
        val onClickListener: OnSingleClickListener? = null,
        dataList: List<CategoryFilterObject>,
        val groupTitle:String?=null,
        val preference: Preference? = null
) : BaseAdapter<CategoryFilterObject>(dataList) {

    /**
     * Runs the base class binding first, then fills the row only for ItemViewHolder, which is the
     * only holder type onCreateViewHolder makes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ItemViewHolder) {
            holder.bind(dataList[position], position)
        }
    }

    /**
     * Every row uses the same expanded row layout whatever the viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(parent.inflate(R.layout.row_category_filter_expanded))
    }

    /**
     * Views are looked up once per holder and the click listener is attached once in init. The
     * listener therefore reads adapterPosition at click time instead of keeping a position from
     * when the holder was created.
     */
    inner class ItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        val title: AppCompatTextView = itemView.findViewById(R.id.tvExpandChildItem)
        val clChildRootLayout: ConstraintLayout = itemView.findViewById(R.id.clChildRootLayout)
        val switchFilter:SwitchCompat =itemView.findViewById(R.id.switchFilter)
        init {
            switchFilter.setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View) {
                    // adapterPosition is NO_POSITION while the holder is not tied to an item, for
                    // example after its item was removed and before the next layout. Returning
                    // here avoids indexing dataList with -1.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    val model = dataList[adapterPosition]
                    // Inside this block, title is the group label and shadows the row's title text
                    // view. An unmatched label writes nothing, but the list is still refreshed
                    // below.
                    groupTitle?.let {title->
                        when {
                            // Every branch uses the same toggle: split the stored string, remove
                            // the value if present or append it, then join it back. For stored
                            // "3,7", tapping id 7 stores "3", and tapping id 5 stores "3,7,5".
                            // remove drops only the first match, so a value stored twice needs two
                            // taps to clear.
                            title.equals("Singer") -> {
                                val list = ArrayList<String>()
                                preference?.singerFilter?.let {
                                    list.addAll(it.split(","))
                                }
                                val item = model?.id.toString()
                                if (list.contains(item)){
                                    list.remove(item)
                                }else{
                                    list.add(item)
                                }
                                val str = TextUtils.join(",", list);
                                preference?.singerFilter=str
                            }
                            title.equals("Languages") -> {
                                val list = ArrayList<String>()
                                preference?.languageFilter?.let {
                                    list.addAll(it.split(","))
                                }
                                val item =model?.id.toString()
                                if (list.contains(item)){
                                    list.remove(item)
                                }else{
                                    list.add(item)
                                }
                                val str = TextUtils.join(",", list);
                                preference?.languageFilter=str
                            }
                            title.equals("Star Cast") -> {
                                val list = ArrayList<String>()
                                preference?.starCastFilter?.let {
                                    list.addAll(it.split(","))
                                }
                                val item =model?.id.toString()
                                if (list.contains(item)){
                                    list.remove(item)
                                }else{
                                    list.add(item)
                                }
                                val str = TextUtils.join(",", list);
                                preference?.starCastFilter=str
                            }
                            title.equals("Released Date") -> {
                                val list = ArrayList<String>()
                                preference?.releasedFilter?.let {
                                    list.addAll(it.split(","))
                                }
                                // Released Date entries are stored by model.key instead of id, and
                                // bind checks the same field.
                                val item =model?.key.toString()
                                if (list.contains(item)){
                                    list.remove(item)
                                }else{
                                    list.add(item)
                                }
                                val str = TextUtils.join(",", list);
                                preference?.releasedFilter=str
                            }
                            title.equals("Types") -> {
                                val list = ArrayList<String>()
                                preference?.typesFilter?.let {
                                    list.addAll(it.split(","))
                                }
                                val item =model?.id.toString()
                                if (list.contains(item)){
                                    list.remove(item)
                                }else{
                                    list.add(item)
                                }
                                val str = TextUtils.join(",", list);
                                preference?.typesFilter=str
                            }
                            title.equals("Genres") -> {
                                val list = ArrayList<String>()
                                preference?.genresFilter?.let {
                                    list.addAll(it.split(","))
                                }
                                val item =model?.id.toString()
                                if (list.contains(item)){
                                    list.remove(item)
                                }else{
                                    list.add(item)
                                }
                                val str = TextUtils.join(",", list);
                                preference?.genresFilter=str
                            }
                        }
                    }
                    // Rebinds all rows so every switch, including the tapped one, shows what is
                    // now stored. The toggle the switch made on its own when clicked is replaced
                    // by the stored state.
                    notifyDataSetChanged()
                }
            })
        }
        // Returns null (switch left untouched) when the stored filter for the group is missing
        fun bind(
                model: CategoryFilterObject?,
                position: Int
        ): Unit? {
            // Records the bound position on the row view.
            itemView.tag = position
            title.text = model?.name
            // A null group has no stored filter to look up, so the switch is forced off and Unit
            // is returned.
            if (groupTitle == null) {
                switchFilter.isChecked = false
                return Unit
            }
            // Each branch checks the switch when the row's id (its key for Released Date) is one
            // of the stored comma-separated entries. Matching is on whole entries, so id 3 is not
            // found in "13,30".
            return groupTitle.let {title->
                when {
                    title.equals("Singer") -> {
                        val list = ArrayList<String>()
                        preference?.singerFilter?.let {
                            list.addAll(it.split(","))
                            switchFilter.isChecked = list.contains(model?.id.toString())
                        }
                    }
                    title.equals("Languages") -> {
                        val list = ArrayList<String>()
                        preference?.languageFilter?.let {
                            list.addAll(it.split(","))
                            switchFilter.isChecked = list.contains(model?.id.toString())
                        }
                    }
                    title.equals("Star Cast") -> {
                        val list = ArrayList<String>()
                        preference?.starCastFilter?.let {
                            list.addAll(it.split(","))
                            switchFilter.isChecked = list.contains(model?.id.toString())
                        }
                    }
                    title.equals("Released Date") -> {
                        val list = ArrayList<String>()
                        preference?.releasedFilter?.let {
                            list.addAll(it.split(","))
                            switchFilter.isChecked = list.contains(model?.key.toString())
                        }
                    }
                    title.equals("Types") -> {
                        val list = ArrayList<String>()
                        preference?.typesFilter?.let {
                            list.addAll(it.split(","))
                            switchFilter.isChecked = list.contains(model?.id.toString())
                        }
                    }
                    title.equals("Genres") -> {
                        val list = ArrayList<String>()
                        preference?.genresFilter?.let {
                            list.addAll(it.split(","))
                            switchFilter.isChecked = list.contains(model?.id.toString())
                        }
                    }
                    else -> {
                        switchFilter.isChecked = false
                        Unit
                    }
                }
            }
        }
    }

}
