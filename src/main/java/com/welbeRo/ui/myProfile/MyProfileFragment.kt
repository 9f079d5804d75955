/*
 * Shows the user's picture, name and mobile number from preference above a paged coin history
 * list. initializeComponent builds the list adapter, subscribes to the view model, and only then
 * requests the first page. successState pages are appended to the list, with page 1 clearing it
 * first. apiState drives the loading and error view. While hasMoreData holds, the scroll listener
 * adds a placeholder row and asks for the next page.
 */
package com.welbeRo.ui.myProfile

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.editProfile.EditProfileFragment
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.extention.needLoadMore
import com.welbeRo.utils.glide.loadUrl
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.widget.ApiViewStateConstraintLayout
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyProfileFragment : BaseFragment() {
    private var linearLayoutManager: LinearLayoutManager? = null
    private val myProfileViewModel by viewModel<MyProfileViewModel>()
    private var coinHistoryAdapter: CoinHistoryAdapter? = null
    /**
     * This is the backing list handed to CoinHistoryAdapter in setupRecyclerView; after that only
     * the adapter changes it.
     */
    private var coinHistoryList: MutableList<MyProfileData>? = null


    override fun defineLayoutResource(): Int {
         return R.layout.fragment_my_profile
    }

    override fun initializeComponent(view: View) {
        loadInterstitialAds()
        showBottomNavigation(false)
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.text = getString(R.string.lbl_my_profile)

        // Must run before observeData, because the success observer uses coinHistoryAdapter and
        // dereferences it with !! when page 1 is empty.
        setupRecyclerView()

        requireView().findViewById<CircleImageView>(R.id.ivUserPicture).loadUrl(
            preference.profileImage, R.drawable.user_profile_default
        )
        requireView().findViewById<AppCompatTextView>(R.id.tvUserName).text = preference.profileData.name
        // The mobile line is set only for a non-null, non-empty number; otherwise the layout's own
        // text stays.
        preference.profileData.mobile?.let { mobile ->
            if (mobile.isNotEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.tvMobile).text = getString(R.string.lbl_mobile_with_country, mobile)
            }
        }

        observeData()

        myProfileViewModel.getMyProfileHistory(true)
    }

    /**
     * Each time the fragment becomes visible again, reloads the name and picture from preference,
     * so values changed while it was hidden appear.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (requireView().findViewById<AppCompatTextView>(R.id.tvUserName) != null) {
                requireView().findViewById<AppCompatTextView>(R.id.tvUserName).text = preference.profileData.name
            }
            if (requireView().findViewById<CircleImageView>(R.id.ivUserPicture) != null) {
                requireView().findViewById<CircleImageView>(R.id.ivUserPicture).loadUrl(
                    preference.profileImage,
                    R.drawable.user_profile_default
                )
            }
        }
    }

    override fun setListener() {
        requireView().findViewById<AppCompatImageView>(R.id.ivEdit).setOnClickListener(singleClickListener)
        requireView().findViewById<CircleImageView>(R.id.ivUserPicture).setOnClickListener(singleClickListener)
        // This listener drives pagination; see scrollListener.
        requireView().findViewById<RecyclerView>(R.id.rvCoinhistory).addOnScrollListener(scrollListener)

    }

    private fun observeData() {
        myProfileViewModel.apiState.observe(this, Observer {
            if (it != null) {
                // A failed page leaves no success to drop the load-more row; dropping it here lets
                // the next scroll ask again.
                if (it !is ApiResponse.Success<*> && it !is ApiResponse.Loading) coinHistoryAdapter?.removeLoadMore(isRetry = true)
                it.handleApiView(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout))
            }
        })

        myProfileViewModel.successState.observe(this, Observer {
            if (it == null) return@Observer
            val histoty = it.myProfileData
            val totalCoinData = it.myProfileExtraMeta
            // The total is shown only when all three levels are non-null; otherwise the label
            // keeps its previous text.
            totalCoinData?.totalCoins?.totalCoins?.let {totalCoin ->
                requireView().findViewById<AppCompatTextView>(R.id.tvTotalCoint).text = getString(R.string.lbl_total_coins, totalCoin)
            }
            // Maps an empty history to null, so the check below treats empty and missing pages
            // alike.
            val coinHistoryList: List<MyProfileData>? = if (histoty.isNullOrEmpty()) null else histoty

            // Page 1 is a fresh load, so old rows are cleared before the new ones are appended.
            if (myProfileViewModel.currentPage == 1) {
                coinHistoryAdapter?.clearAllItems()
            }
            setEmptyView(false)
            // The placeholder is removed before new rows are added, so it never stays between data
            // rows.
            coinHistoryAdapter?.removeLoadMore()
            histoty?.let { coinHistoryAdapter?.addAll(it) }

            // For example, page 1 returning [] hides the list, shows the empty layout and sets the
            // total to "0", replacing any total set above. An empty later page leaves the existing
            // rows alone.
            if (coinHistoryList == null && myProfileViewModel.currentPage == 1) {
                coinHistoryAdapter!!.clearAllItems()
                setEmptyView(true)
            }

        })
    }

     /**
      * ivEdit opens EditProfileFragment inside homeContainer. Other registered views have no
      * branch here.
      */
     val singleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.ivEdit -> addFragment(R.id.homeContainer, this@MyProfileFragment, EditProfileFragment(),false)
            }
        }
    }

    fun setupRecyclerView() {
        coinHistoryList = ArrayList()
        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvCoinhistory).layoutManager = linearLayoutManager
        // context!! requires the fragment to be attached when this runs.
        coinHistoryAdapter = CoinHistoryAdapter(context!!, coinHistoryList!!)
        requireView().findViewById<RecyclerView>(R.id.rvCoinhistory).adapter = coinHistoryAdapter
    }

    /**
     * Switches between the empty layout and the list. The empty case also resets the total coins
     * label to "0".
     */
    private fun setEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            requireView().findViewById<View>(R.id.emptyLayout).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvCoinhistory).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvTotalCoint).text = getString(R.string.lbl_total_coins, "0")
        } else {
            requireView().findViewById<View>(R.id.emptyLayout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvCoinhistory).visibility = View.VISIBLE
        }
    }


    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Load the next page only when the last item is real data, not the load-more placeholder
            if (linearLayoutManager!!.needLoadMore()) {
                 // While a placeholder (a null entry) is last, further scroll events add nothing.
                 // Only one request is in flight until the page arrives or a failure removes the
                 // placeholder.
                 if (coinHistoryAdapter!!.dataList.isNotEmpty() && coinHistoryAdapter!!.dataList[coinHistoryAdapter!!.dataList.lastIndex] != null && myProfileViewModel.hasMoreData) {
                    coinHistoryAdapter!!.addLoadMore()
                    myProfileViewModel.loadMoreData()
                }
            }
        }
    }


}
