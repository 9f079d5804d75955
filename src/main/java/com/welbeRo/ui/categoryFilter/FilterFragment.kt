/*
 * Builds the filter screen from the category filters the view model returns. Each category becomes
 * one collapsible row inflated into llFilters, holding a RecyclerView of options backed by its own
 * FiltersAdapter and an autocomplete search box. Data flows from getCategoryFilter through
 * successState into setFilterUI, once per category and in order. Text typed in a row's search box
 * is debounced through a Handler and sent to the singer or star cast search, whose shared result
 * LiveData feeds only the row whose title matches searchingTitle. Picking a suggestion appends its
 * id to a comma-separated preference list, stores it as searchId and leaves the screen through
 * onBack.
 */
package com.welbeRo.ui.categoryFilter

import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.ui.categoryFilter.model.CategoryFilterData
import com.welbeRo.ui.categoryFilter.model.CategoryFilterObject
import com.welbeRo.ui.categoryFilter.model.SingerSearchData
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.widget.ApiViewStateConstraintLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

class FilterFragment : BaseFragment() {

    /**
     * Resolved through Koin on first access, so the view model is created only when the fragment
     * first touches it.
     */
    val categoryFilterViewModel: CategoryFilterViewModel by lazy {
        getViewModel<CategoryFilterViewModel>()
    }
    private var filterList: MutableList<CategoryFilterObject>? = null
    private var filtersAdapter: FiltersAdapter? = null
    /**
     * Title of the row that sent the latest search; all rows share this one field, so only the row
     * whose title matches accepts search results.
     */
    private var searchingTitle: String? = null

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_filter
    }

    override fun initializeComponent(view: View) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.apply {
            text = getString(R.string.lbl_filters)
        }
        // Observers are registered before the request below is fired, so the category response
        // reaches them.
        observeData()
        if (preference.isAdsVisible) {
            isShowBannerAds(false)
        }
        categoryFilterViewModel.getCategoryFilter()
    }

    private fun observeData() {
        categoryFilterViewModel.apiState.observe(this, { apiResponse ->
            apiResponse?.let {
                it.handleApiView(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout))
            }
        })

        // Each non-null response adds one row per category; the index lets setFilterUI expand only
        // the first row.
        categoryFilterViewModel.successState.observe(this, { categoryFilterResponse ->
            categoryFilterResponse?.run {
                this.categoryFilterData?.forEachIndexed { index, categoryFilterData ->
                    setFilterUI(categoryFilterData, index)
                }
            }

        })
    }

    private fun setFilterUI(categoryFilterData: CategoryFilterData, index: Int) {

        val itemView = layoutInflater.inflate(
            R.layout.row_filter_layout,
            requireView().findViewById<LinearLayout>(R.id.llFilters),
            false
        )

        val clGroupRootLayout = itemView.findViewById<ConstraintLayout>(R.id.clGroupRootLayout)
        val ivCategoryIndicator = itemView.findViewById<AppCompatImageView>(R.id.ivCategoryIndicator)
        val rvFilterContent = itemView.findViewById<RecyclerView>(R.id.rvFilterContent)
        val btnClearSearch = itemView.findViewById<AppCompatImageButton>(R.id.ibtnClearSearch)
        val autoSearch = itemView.findViewById<AppCompatAutoCompleteTextView>(R.id.autoSearch)

        //Adapter
        val dropList: ArrayList<SingerSearchData> = ArrayList()
        // Only the exact title "Singer" gets the singer hint; every other title, "Star Cast"
        // included, gets the star cast hint.
        autoSearch.setHint(getString(if (categoryFilterData.title == "Singer") R.string.lbl_search_singers else R.string.lbl_search_star_cast))

        val singerSearchFilterAdapter = SearchFilterSpinnerAdapter(
            requireContext(),
            R.layout.row_playlist_spinner_drop_down_item,
            dropList
        )
        singerSearchFilterAdapter.searchType = categoryFilterData.title
        singerSearchFilterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // A threshold of 1 lets the dropdown filter from the first character, even though the
        // handler below starts a network search only from the third.
        autoSearch.threshold = 1
        autoSearch.setAdapter(singerSearchFilterAdapter)

        autoSearch.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val song =
                    singerSearchFilterAdapter.dataList[position]
                // Titles other than these two change no preference, but the screen is still closed
                // through onBack.
                when (singerSearchFilterAdapter.searchType) {
                    "Star Cast" -> {
                        val starCastList: ArrayList<String> = ArrayList()
                        val starCastListFromPref: String? = preference.starCastFilter
                        if (starCastListFromPref != null) {
                            // For example, a stored "4,7" with picked id 9 becomes "4,7,9"; no
                            // duplicate check is made, so picking 9 again gives "4,7,9,9".
                            starCastList.addAll(starCastListFromPref.split(","))
                        }
                        starCastList.add(song.id.toString())
                        preference.starCastFilter = TextUtils.join(",", starCastList)
                        preference.searchId = song.id.toString()
                    }
                    "Singer" -> {
                        val singerList: ArrayList<String> = ArrayList()
                        val singerListFromPref: String? = preference.singerFilter
                        if (singerListFromPref != null) {
                            singerList.addAll(singerListFromPref.split(","))
                        }
                        singerList.add(song.id.toString())
                        preference.singerFilter = TextUtils.join(",", singerList)
                        preference.searchId = song.id.toString()
                    }
                }
                onBack()
                Timber.d(song.name.toString())
            }
        }

        // Message 100 is the debounce token, and this callback runs when it is delivered.
        // Returning false passes the message on to the Handler's own handleMessage.
        val handler = Handler { msg ->
            if (msg.what == 100 && !TextUtils.isEmpty(autoSearch.text)) {
                val enterText = autoSearch.text.toString()
                // Three or more characters start a search; one or two characters empty the
                // suggestion adapter instead.
                if (enterText.length > 2) {
                    Timber.d("Handler ${autoSearch.text}")
                    // Set before the request so the shared result observer hands the response to
                    // this row and not to the other search row.
                    searchingTitle = categoryFilterData.title
                    if (categoryFilterData.title == "Singer") {
                        categoryFilterViewModel.getSearchSingerList(enterText)
                    } else {
                        categoryFilterViewModel.getStarCastList(enterText)
                    }
                } else {
                    singerSearchFilterAdapter.clearAll()
                }
            }
            false
        }

        // Registered once per inflated row. Each registration feeds this row's suggestion adapter
        // only when this row issued the latest search.
        categoryFilterViewModel.searchSingerSuccessState.observe(this, { singerResponse ->
            singerResponse?.takeIf { searchingTitle == categoryFilterData.title }?.let { response ->
                singerSearchFilterAdapter.addSuggestionList(response.singerSearchData!!)
            }
        })

        btnClearSearch.setOnClickListener { autoSearch.text.clear() }

        autoSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Typing "abc" quickly schedules and cancels the message twice; only the one
                // queued after "c" survives, so a single search fires 300 ms after the last key.
                handler.removeMessages(100)
                handler.sendEmptyMessageDelayed(100, 300)
            }
        })

        // This must run before the addAll below, because setupRecyclerView replaces filtersAdapter
        // with this row's new adapter.
        setupRecyclerView(rvFilterContent, categoryFilterData.title)

        // Only the first row starts expanded; the others stay GONE as setupRecyclerView left them.
        // isSelected serves as the expanded flag that the click handler reads.
        if (index == 0) {
            rvFilterContent.apply {
                visibility = View.VISIBLE
                isSelected = true
            }
            ivCategoryIndicator.setImageResource(R.drawable.ic_up_arrow)
        }

        // Tapping the header toggles on isSelected. The search box is shown or hidden only for the
        // Singer and Star Cast rows.
        clGroupRootLayout.setOnClickListener {
            if (rvFilterContent.isSelected) {
                if (categoryFilterData.title == "Singer" || categoryFilterData.title == "Star Cast") {
                    autoSearch.visibility = View.GONE
                }
                rvFilterContent.apply {
                    visibility = View.GONE
                    isSelected = false
                }
                ivCategoryIndicator.setImageResource(R.drawable.ic_down_arrow)
            } else {
                if (categoryFilterData.title == "Singer" || categoryFilterData.title == "Star Cast") {
                    autoSearch.visibility = View.VISIBLE
                }
                rvFilterContent.apply {
                    visibility = View.VISIBLE
                    isSelected = true
                }
                ivCategoryIndicator.setImageResource(R.drawable.ic_up_arrow)
            }

        }

        itemView.findViewById<AppCompatTextView>(R.id.tvCategoryTitle).text = categoryFilterData.title

        // A null option list leaves this row's adapter empty.
        categoryFilterData.CategoryFilterObjectList?.let { filterList ->
            filtersAdapter?.addAll(filterList)
        }

        requireView().findViewById<LinearLayout>(R.id.llFilters).addView(itemView)
    }

    /**
     * Each call allocates a fresh list and adapter and overwrites both fields, so once all rows
     * are built the fields refer to the last row's.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView, groupTitle: String?) {
        filterList = mutableListOf()
        recyclerView.layoutManager = LinearLayoutManager(context)
        filtersAdapter = FiltersAdapter(onSingleClickListener, filterList as MutableList<CategoryFilterObject>, groupTitle, preference)
        recyclerView.adapter = filtersAdapter
        recyclerView.visibility = View.GONE
    }

    override fun setListener() {
    }

    /**
     * Passed to every FiltersAdapter created in setupRecyclerView.
     */
    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
            }
        }
    }
}
