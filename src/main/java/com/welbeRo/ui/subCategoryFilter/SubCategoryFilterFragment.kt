/*
 * Lists sub-category filters and opens a video list for the chosen one. initializeComponent sets
 * the title, builds the adapter over an empty list, registers observers and requests data only
 * when the view model holds no successful result yet. apiState drives the loading and error views
 * on rootLayout, while successState feeds items into the adapter. A row click reads the data
 * object from the view tag and adds a VideoListFragment into homeContainer.
 */
package com.welbeRo.ui.subCategoryFilter

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.data.remote.ApiResponse
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.subCategoryFilter.model.SubCategoryFilterData
import com.welbeRo.ui.videoList.VideoListFragment
import com.welbeRo.utils.extention.handleApiView
import com.welbeRo.utils.listener.OnSingleClickListener
import com.welbeRo.widget.ApiViewStateConstraintLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.ArrayList

class SubCategoryFilterFragment : BaseFragment(), SubCategoryFilterAdapter.OnItemClick {

    var filterAdapter: SubCategoryFilterAdapter? = null
    var filterList: List<SubCategoryFilterData>? = null

    /**
     * Resolved through Koin on first access, not at fragment construction.
     */
    val subCategoryFilterViewModel: SubCategoryFilterViewModel by lazy {
        getViewModel<SubCategoryFilterViewModel>()
    }

    private fun observeData() {
        // Observers are tied to the view's lifecycle, so updates stop once the view is destroyed.
        subCategoryFilterViewModel.apiState.observe(viewLifecycleOwner, Observer { apiState: ApiResponse<Any>? ->
            if (apiState != null) {
                apiState.handleApiView(requireView().findViewById<ApiViewStateConstraintLayout>(R.id.rootLayout))
            }
        })
        subCategoryFilterViewModel.successState.observe(viewLifecycleOwner, Observer { response ->
            if (response != null) {
                // A response whose list is null adds nothing.
                response.subCategoryFilterData?.let { filterAdapter?.addAll(it) }
            }
        })
    }

    val onSingleClickListener: OnSingleClickListener = object : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            when (view.id) {
                R.id.clSubCategoryMainLayout -> {
                    // The adapter's row click handler sets this tag just before calling here.
                    val model = view.tag as SubCategoryFilterData
                    val fragment = VideoListFragment()
                    val bundle = Bundle()
                    bundle.putString("CategoryTitle", model.name)
                    // The id must be non-null here; a null id throws.
                    bundle.putInt("CategoryId", model.id!!)
                    bundle.putString("CategoryType", "category")
                    // This class's simple name tells the video list which screen opened it.
                    bundle.putString("OpenFromFragment", SubCategoryFilterFragment::class.java.simpleName)
                    fragment.arguments = bundle
                    addFragment(R.id.homeContainer, this@SubCategoryFilterFragment, fragment, false)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter starts on this empty list; items arrive later through addAll.
        filterList = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.rvSubCategoryFilter).hasFixedSize()
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvSubCategoryFilter).layoutManager = linearLayoutManager
        filterAdapter = SubCategoryFilterAdapter(filterList!!, onSingleClickListener)

        requireView().findViewById<RecyclerView>(R.id.rvSubCategoryFilter).adapter = filterAdapter
    }

    override fun onItemClick(model: SubCategoryFilterModel?, view: View) {
    }

    override fun defineLayoutResource(): Int {
        return R.layout.fragment_sub_category_filter
    }

    override fun initializeComponent(view: View) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle)?.text = getString(R.string.lbl_filters)
        if (preference.isAdsVisible()) {
            // When the ads preference is on, this screen still hides the banner.
            isShowBannerAds(false)
        }
        // The adapter is built first so filterAdapter is set before successState updates reach the
        // observer; the safe call would otherwise drop them.
        setupRecyclerView()
        observeData()

        // A value cached in the view model, for example after the view is recreated, is shown
        // again by the observer, and no new request is made.
        if (subCategoryFilterViewModel.successState.value == null) {
            subCategoryFilterViewModel.getSubCategoryFilter()
        }
    }

    override fun setListener() {
    }
}
