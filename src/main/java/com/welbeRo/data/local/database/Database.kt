/*
 * Local-storage contract with one method per Dao query, using its own parameter names and
 * getDiscountCoupons in place of getDiscountCoupon. DatabaseManager implements it and DataSource
 * extends it, so the Room types stay behind this interface.
 */
package com.welbeRo.data.local.database

import com.welbeRo.ui.common.model.Banners
import com.welbeRo.ui.common.model.DiscountCoupon
import com.welbeRo.ui.common.model.OfferCoupon
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData

interface Database {

    suspend fun addDiscountCoupons(couponList: List<DiscountCoupon>)

    suspend fun getDiscountCoupons(): List<DiscountCoupon>

    suspend fun deleteAllCouponCodes()

    suspend fun getOfferCoupons(): List<OfferCoupon>

    suspend fun addOffersCoupons(offerList: List<OfferCoupon>)

    suspend fun deleteAllOfferCodes()

    suspend fun getFullBanners(): List<Banners>

    suspend fun addFullBanners(bannerList: List<Banners>)

    suspend fun deleteAllBanners()

    suspend fun getDownloadedVideos(): List<DownloadedVideoData>

    suspend fun addDownloadedVideos(downloadList: DownloadedVideoData)

    suspend fun isVideoDownloaded(contentId: Int): List<DownloadedVideoData>

    suspend fun deleteDownloadedVideo(downloadedId: Int)

}
