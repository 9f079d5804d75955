/*
 * Shows a paged list of reviews for one content item, with its average rating and a write-review
 * button. initializeComponent builds the RecyclerView and its adapter, then subscribes to the view
 * model, and only then reads the arguments and requests the first page. Scrolling near the end
 * requests further pages while the view model reports more data. Two LiveData streams drive the
 * screen: apiState for loading and error views, and successState for page data. The adapter's
 * items and the view model's currentPage must stay in step for clearing and empty-state handling
 * to work.
 */
package com.welbeRo.ui.reviewList

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.welbeRo.R
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.feedback.FeedBackFragment
import com.welbeRo.ui.reviewList.model.ReviewListData
import com.welbeRo.utils.common.DividerItemDecorator
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.needLoadMore
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.widget.ApiViewStateConstraintLayout

import org.koin.androidx.viewmodel.ext.android.viewModel

class ReviewListFragment : BaseFragment() {

    /**
     * Read from arguments with Bundle.getInt, which yields 0 if the key is absent. It is
     * force-unwrapped when loading pages and when opening feedback.
     */
    var contentId: Int? = null
    /**
     * The same list instance is passed to the adapter in setupRecyclerView, so it must be assigned
     * first.
     */
    var reviewList: MutableList<ReviewListData>? = null
    var isContentAvailable: Boolean = false
    var reviewListAdapter: ReviewListAdapter? = null
    private var avgRating = ""
    private lateinit var linearLayoutManager: LinearLayoutManager
    val reviewListViewModel by viewModel<ReviewListViewModel>()

    override fun defineLayoutResource(): Int = R.layout.fragment_review_list

    override fun initializeComponent(view: View) {

        loadInterstitialAds()
        // Set Header Data
        requireView().findViewById<TextView>(R.id.tvTitle)?.text =
            getString(R.string.lbl_review_list_header)

        // Order matters here. setupRecyclerView force-unwraps reviewList, and observeData needs
        // the adapter to exist before any page arrives.
        reviewList = arrayListOf()
        setupRecyclerView()
        observeData()
        // Without arguments no request is made, and the list stays empty with no empty view shown.
        if (arguments != null) {
            contentId = arguments?.getInt("ContentId")
            avgRating = arguments?.getString("avg_rating", "") ?: ""
            isContentAvailable = arguments?.getBoolean("IsContentAvailable", false) ?: false

            requireView().findViewById<AppCompatTextView>(R.id.btnWriteReview).visibility =
                if (isContentAvailable)
                    View.VISIBLE
                else
                    View.GONE

            // Both branches restyle the button, even though the else branch styles a button that
            // was just hidden.
            if (isContentAvailable) {
                requireView().findViewById<AppCompatTextView>(R.id.btnWriteReview).setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorApproxOrange)
                )

                requireView().findViewById<AppCompatTextView>(R.id.btnWriteReview).background =
                    ContextCompat.getDrawable(context!!, R.drawable.drawable_orange_border)

            } else {
                requireView().findViewById<AppCompatTextView>(R.id.btnWriteReview).setTextColor(
                    ContextCompat.getColor(context!!, R.color.colorGrey)
                )

                requireView().findViewById<AppCompatTextView>(R.id.btnWriteReview).background =
                    ContextCompat.getDrawable(context!!, R.drawable.drawable_bg_rate_me_disable)
            }

            requireView().findViewById<AppCompatTextView>(R.id.tvAverageRating).text = avgRating
            // This is the only place the first page is requested. Later pages come from
            // scrollListener.
            reviewListViewModel.getReviewList(true, contentId!!)
        }
    }

    override fun setListener() {
        requireView().findViewById<AppCompatTextView>(R.id.btnWriteReview)
            .setOnClickListener(onSingleClickListener)
        requireView().findViewById<RecyclerView>(R.id.rvReviewList).addOnScrollListener(scrollListener)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Loads more only when the list is non-empty, its last entry is non-null and the view
            // model has more pages. These checks run again on every onScrolled call.
            if (linearLayoutManager.needLoadMore()) {
                if (reviewListAdapter!!.dataList.size > 0) {
                    if (reviewListAdapter!!.dataList[reviewListAdapter!!.dataList.lastIndex] != null) {
                        if (reviewListViewModel.hasMoreData) {
                            reviewListAdapter!!.addLoadMore()
                            reviewListViewModel.loadMoreData(contentId = contentId!!)
                        }
                    }
                }
            }
        }
    }
    /**
     * Only btnWriteReview is handled. It passes contentId to FeedBackFragment under the same
     * "ContentId" key this fragment reads.
     */
    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            when (v.id) {
                R.id.btnWriteReview -> {
                    val feedbackFragment = FeedBackFragment()
                    val bundle = Bundle()
                    bundle.putInt("ContentId", contentId!!)
                    feedbackFragment.arguments = bundle
                    // FeedBackFragment goes into homeContainer, with this fragment given as the
                    // current one. State loss is not allowed on commit.
                    addFragment(
                        R.id.homeContainer,
                        this@ReviewListFragment, feedbackFragment,
                        commitAllowingStateLoss = false
                    )
                }
            }
        }
    }

    // Drops the divider after the last item
    private fun handleLastDevider() {
        // This adds a second decoration on top of the one from setupRecyclerView. It only changes
        // offsets.
        requireView().findViewById<RecyclerView>(R.id.rvReviewList).addItemDecoration(object :
            DividerItemDecoration(context, RecyclerView.VERTICAL) {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {

                // With 10 items, state.itemCount - 1 is 9, so position 9 gets an empty rect and
                // all others get the normal divider offset.
                if (parent.getChildAdapterPosition(itemPosition) == state.itemCount - 1)
                    outRect.setEmpty() else super.getItemOffsets(
                    outRect,
                    itemPosition,
                    parent,
                    state
                )
            }
        })
    }

    private fun observeData() {
        reviewListViewModel.apiState.observe(this, Observer {
            // A failed page leaves no success to drop the load-more row; dropping it here lets
            // the next scroll ask again.
            if (it != null && it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) reviewListAdapter?.removeLoadMore(isRetry = true)
            // Every state is forwarded, success included, so the root layout can switch between
            // loading, error and content views.
            it?.handleApiView(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout))
        })
        // On page 1 the adapter is cleared before anything is added. On any page the load-more row
        // is removed and the new items appended. For example, an empty page 1 clears the list and
        // shows the empty view. An empty page 3 only drops the load-more row and keeps the earlier
        // items.
        reviewListViewModel.successState.observe(this, Observer { reviewListResponse ->
            if (reviewListResponse != null) {
                val reviewList = reviewListResponse.reviewListData

                var data =
                    if (reviewList != null && reviewList.isNotEmpty()) reviewList else null
                if (reviewListViewModel.currentPage == 1) {
                    reviewListAdapter?.clearAllItems()
                }
                val recyclerViewAdapter = reviewListAdapter

                // Called on every success, so a later non-empty response can bring the list back
                // after an empty view.
                setEmptyView(false)

                recyclerViewAdapter?.removeLoadMore()
                if (reviewList != null) {
                    recyclerViewAdapter?.addAll(reviewList)
                }

                if (data == null) {
                    if (reviewListViewModel.currentPage == 1) {
                        // Clears a second time on an empty first page. Any empty list that was
                        // appended above is therefore discarded too.
                        reviewListAdapter!!.clearAllItems()
                        setEmptyView(true)
                    }
                }
            }
        })
    }

    /**
     * Toggles three views together. The average rating is hidden whenever the empty view is shown.
     */
    private fun setEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            requireView().findViewById<View>(R.id.emptyLayout).visibility =
                View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvReviewList).visibility =
                View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvAverageRating).visibility =
                View.GONE
        } else {
            requireView().findViewById<View>(R.id.emptyLayout).visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvReviewList).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvAverageRating).visibility =
                View.VISIBLE
        }
    }

    private fun setupRecyclerView() {

        // scrollListener reads this lateinit field, so it must be set before the list can scroll.
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvReviewList).apply {
            layoutManager = linearLayoutManager
            reviewListAdapter = ReviewListAdapter(reviewList!!)
            adapter = reviewListAdapter
            addItemDecoration(
                DividerItemDecorator(
                    ContextCompat.getDrawable(requireContext(), R.drawable.drawable_recyclerview_devider)!!
                )
            )
            // Called inside apply, but it looks up the same RecyclerView by id again.
            handleLastDevider()
        }
    }

}
