/*
 * Callback contract for taps on home screen category items. Each method receives the tapped
 * HomeCategoryContent, which may be null, and the implementer decides what happens for each kind
 * of item, including showing a premium dialog.
 */
package com.welbeRo.ui.home

import com.welbeRo.ui.home.homeCategoryModel.HomeCategoryContent

interface OnHomeCategoryItemClickListener {
    fun otherCategoryItemClick(homeCategoryContent: HomeCategoryContent?)
    fun continueToWatchItemClick(homeCategoryContent: HomeCategoryContent?)
    fun onRentTrailerItemClick(homeCategoryContent: HomeCategoryContent?)
    fun onStarCastItemClick(homeCategoryContent: HomeCategoryContent?)
    fun onSingerItemClick(homeCategoryContent: HomeCategoryContent?)
    fun onSubscribeTrailerItemClick(trailerCategoryBanner: HomeCategoryContent?)
    fun onPremierBannerItemClick(homeCategoryContent: HomeCategoryContent?)
    fun showPremiumDialog(trailerCategoryBanner: HomeCategoryContent?)
}
