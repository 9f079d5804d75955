/*
 * Sets up two horizontal lists, rvTrending and rvTopRated, each with a LinearLayoutManager and a
 * HorizontalSpacingDecoration sized from dimen_10dp, and assigns the relatedTrendingVideoAdapter
 * field to both. initializeComponent first creates trendingVideoList and topRatedVideoList. It
 * then fills each with ten RelatedTrendingVideoModel items whose videoThumbnail is an empty
 * string.
 */
package com.welbeRo.ui.videoDetails

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbeRo.R
import com.welbeRo.ui.common.base.BaseFragment
import com.welbeRo.ui.common.model.RelatedTrendingVideoModel
import com.welbeRo.utils.spacingdecorator.HorizontalSpacingDecoration

class RelatedVideoFragment :  BaseFragment(){
    private var trendingVideoList: ArrayList<RelatedTrendingVideoModel>? = null
    private var relatedTrendingVideoAdapter: RelatedTrendingVideoAdapter? = null
    private var topRatedVideoList: ArrayList<RelatedTrendingVideoModel>? = null

    /**
     * Loops over 0..9 inclusive, adding ten models. The !! requires topRatedVideoList to exist
     * before this call, otherwise it throws.
     */
    private fun setTopRatedVideosDummyData() {
        for (i in 0..9) {
            val model = RelatedTrendingVideoModel()
            model.videoThumbnail = ""

            topRatedVideoList!!.add(model)
        }
    }

    /**
     * Mirrors the top-rated filler for trendingVideoList, with the same requirement that the list
     * be created before the call.
     */
    private fun setTrendingVideosDummyData() {
        for (i in 0..9) {
            val model = RelatedTrendingVideoModel()
            model.videoThumbnail = ""

            trendingVideoList!!.add(model)
        }
    }

    override fun defineLayoutResource(): Int { // defineLayoutResource
        return R.layout.fragment_related_videos
    }

    /**
     * Both lists are created before the fill calls because both fillers dereference them with !!.
     * The RecyclerViews are found through requireView, which throws if the fragment has no view
     * yet.
     */
    override fun initializeComponent(view: View) { // initializeComponent
        trendingVideoList = ArrayList()
        topRatedVideoList = ArrayList()
        setTrendingVideosDummyData()
        setTopRatedVideosDummyData()
        requireView().findViewById<RecyclerView>(R.id.rvTrending).apply {
            layoutManager = LinearLayoutManager(
                this@RelatedVideoFragment.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            // The spacing is converted from a dimension resource to pixels, and rvTopRated repeats
            // the same decoration setup.
            addItemDecoration(
                HorizontalSpacingDecoration(
                    this@RelatedVideoFragment.resources.getDimensionPixelSize(R.dimen.dimen_10dp),
                    false
                )
            )
            adapter = relatedTrendingVideoAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvTopRated).apply {
            layoutManager = LinearLayoutManager(
                this@RelatedVideoFragment.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            addItemDecoration(
                HorizontalSpacingDecoration(
                    this@RelatedVideoFragment.resources.getDimensionPixelSize(R.dimen.dimen_10dp),
                    false
                )
            )
            adapter = relatedTrendingVideoAdapter
        }
    }

    override fun setListener() { // setListener
    }
}
