/*
 * A search screen that asks for suggestions once typing pauses, lists them with native ad views
 * mixed in, and on a tap saves the choice and opens the detail screen for it. Each text change
 * posts a delayed message to a Handler, and the Handler asks the view model for suggestions. The
 * view model's LiveData then refills the adapter through the observers set up in observeData. A
 * tap stores the id in selectedContentId and asks for the search to be saved, and the detail
 * fragment is only built when that save succeeds.
 */
package com.welbeRo.ui.searchVideo

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.searchVideo.model.SearchSuggestionData
import com.welbeRo.ui.searchVideo.model.saveSearch.SaveSearchRequest
import com.welbeRo.ui.videoDetails.VideoDetailFragment
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.hideKeyboard
import com.welbeRo.utils.extention.showKeyboard
import com.welbeRo.widget.ApiViewStateConstraintLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchFragment : BaseFragment(),
    SearchVideoAdapter.OnSearchItemClickListener {

    private val searchSuggestionViewModel: SearchSuggestionViewModel by lazy {
        getViewModel<SearchSuggestionViewModel>()
    }

    private var searchSuggestionList: MutableList<Any>? = null
    private var searchVideoAdapter: SearchVideoAdapter? = null
    private var handler: Handler? = null
    private val TRIGGER_AUTO_COMPLETE = 100
    /**
     * Each keystroke restarts this 300 ms wait, so typing "abc" quickly sends one request for
     * "abc", not three.
     */
    private val AUTO_COMPLETE_DELAY: Long = 300
    /**
     * Set on each tap and read when the save result arrives, so a second tap before the first save
     * returns makes both results open the latest id.
     */
    var selectedContentId: Int? = null

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_search
    }

    /**
     * setupRecyclerview runs first because it creates the handler, which the text watcher posts to
     * through a null-safe call; if the order were reversed, typing would never trigger a request.
     */
    override fun initializeComponent(view: View) {
        setupRecyclerview()
        observeData()
        manageSpinnerListener()
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.autoSearchSuggestion)?.requestFocus()
        showBottomNavigation(false)
        context!!.showKeyboard(
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.autoSearchSuggestion)
        )
    }

    override fun setListener() {

    }

    private fun setupRecyclerview() {
        searchSuggestionList = mutableListOf()
        requireView()?.findViewById<RecyclerView>(R.id.rvSearchSuggestion).apply {
            this?.layoutManager = LinearLayoutManager(context)
            searchVideoAdapter = SearchVideoAdapter(this@SearchFragment, searchSuggestionList!!)
            this?.adapter = searchVideoAdapter
        }

        // Fires the suggestion request once typing has paused
        handler = Handler(Handler.Callback { msg ->
            if (msg.what == TRIGGER_AUTO_COMPLETE && view != null) {
                // The text is read when the message fires, not when it was posted. Empty text
                // sends no request, so the suggestions already shown stay in the list.
                if (!TextUtils.isEmpty(
                        requireView()?.findViewById<AppCompatAutoCompleteTextView>(R.id.autoSearchSuggestion)
                            ?.text
                    )
                ) {
                    searchSuggestionViewModel.getSearchSuggestion(
                        (requireView()?.findViewById<AppCompatAutoCompleteTextView>(R.id.autoSearchSuggestion)?.text
                            ?: null).toString()
                    )
                }
            }
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing for a plain Handler.
            false
        })
    }

    private fun observeData() {
        // Loading and failure states for both requests come through apiState and are drawn on
        // rootLayout by handleApiView.
        searchSuggestionViewModel.apiState.observe(
            this,
            Observer {
                it?.let {
                    handleApiView(
                        it,
                        requireView()?.findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout)
                    )
                }
            })
        searchSuggestionViewModel.searchSuggestion.observe(this, Observer {
            it?.let {
                // The response's own list is cast so that the ad views can be inserted into that
                // same list object in place.
                val suggestionList = it.searchSuggestionData as MutableList<Any>
                // Clearing first makes each response replace the previous results instead of
                // appending to them.
                searchVideoAdapter?.clearAllItems()
                addNativeAds(suggestionList)
            }
        })
        // saveSearchState is only set on a successful save, so a failed save leaves the user on
        // this screen.
        searchSuggestionViewModel.saveSearchState.observe(this, Observer {
            it?.let {
                selectedContentId?.let {
                    val videoDetailsFragment = VideoDetailFragment()
                    val args = Bundle()
                    args.putInt("ContentId", selectedContentId!!)
                    videoDetailsFragment.arguments = args
                    // Clearing the text fires the text watcher, which schedules a message; 300 ms
                    // later the Handler sees empty text and sends nothing.
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.autoSearchSuggestion).text.clear()
                    searchVideoAdapter?.clearAllItems()
                    hideKeyboard(
                        requireView()?.findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout)
                    )
                    addFragment(
                        R.id.homeContainer,
                        this@SearchFragment,
                        videoDetailsFragment,
                        false
                    )
                }
            }
        })
    }

    private fun addNativeAds(videoList: MutableList<Any>?) {
        videoList?.run {
            // With ads turned off, the list goes to the adapter unchanged.
            if (preference.isAdsVisible) {
                this.let {
                    // The range is walked from the end, so an insert never shifts a later index,
                    // giving one ad per started group of three. Example: [a,b,c,d] gives i = 3
                    // and 0 and ends as [ad,a,b,c,ad,d]. An empty list gets no ads.
                    for (i in (0 until it.size step 3).reversed()) {
                        val homeAdsModel =
                            UnifiedNativeAdView(context)
                        it.add(i, homeAdsModel)
                    }
                }
            }
            searchVideoAdapter?.addAll(videoList!!)
        }
    }

    /**
     * The fragment is shown and hidden rather than recreated, so initializeComponent's focus,
     * keyboard and bottom-navigation setup is repeated here each time it becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showBottomNavigation(false)
            requireView()?.findViewById<AppCompatAutoCompleteTextView>(R.id.autoSearchSuggestion)
                ?.run {
                    requestFocus()
                    this@SearchFragment.context!!.showKeyboard(this)
                }
        }
    }

    private fun manageSpinnerListener() {
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.autoSearchSuggestion)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // user typed: start the timer
                    handler?.removeMessages(TRIGGER_AUTO_COMPLETE)
                    handler?.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
    }

    /**
     * If the item or its id is null, selectedContentId is null and the save observer opens
     * nothing, even when the save succeeds.
     */
    override fun onSearchItemClick(searchSuggestionData: SearchSuggestionData?) {
        selectedContentId = searchSuggestionData?.id
        val saveSearchRequest = SaveSearchRequest()
        saveSearchRequest.contentId = searchSuggestionData?.id
        saveSearchRequest.text = searchSuggestionData?.name
        searchSuggestionViewModel.saveSelectedSearch(saveSearchRequest)
    }
}
