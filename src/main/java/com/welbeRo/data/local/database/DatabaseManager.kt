/*
 * Implements Database by passing each call unchanged to the Room-generated Dao, with no caching,
 * threading or error handling, so SQLite exceptions reach the caller as thrown.
 */
package com.welbeRo.data.local.database

import com.welbeRo.ui.common.model.Banners
import com.welbeRo.ui.common.model.DiscountCoupon
import com.welbeRo.ui.common.model.OfferCoupon
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData

class DatabaseManager(roomDatabase: RoomDatabase) : Database {

    /**
     * Taken once at construction from the database passed in; every method below uses this same
     * Dao.
     */
    private val dao: Dao = roomDatabase.dao()

    override suspend fun addDiscountCoupons(couponList: List<DiscountCoupon>) =
        dao.addDiscountCoupons(couponList)

    /**
     * The only place where the names differ: the interface's plural maps to the Dao's singular
     * query.
     */
    override suspend fun getDiscountCoupons(): List<DiscountCoupon> = dao.getDiscountCoupon()

    override suspend fun deleteAllCouponCodes() = dao.deleteAllCouponCodes()

    override suspend fun getOfferCoupons(): List<OfferCoupon> = dao.getOfferCoupons()

    override suspend fun addOffersCoupons(offerList: List<OfferCoupon>) =
        dao.addOffersCoupons(offerList)

    override suspend fun deleteAllOfferCodes() = dao.deleteAllOfferCodes()

    override suspend fun getFullBanners(): List<Banners> = dao.getFullBanners()

    override suspend fun addFullBanners(bannerList: List<Banners>) =
        dao.addFullBanners(bannerList)

    override suspend fun deleteAllBanners() = dao.deleteAllBanners()

    override suspend fun getDownloadedVideos(): List<DownloadedVideoData> =
        dao.getDownloadedVideos()

    /**
     * Takes one row despite the parameter name; a repeated key replaces the stored row.
     */
    override suspend fun addDownloadedVideos(downloadList: DownloadedVideoData) =
        dao.addDownloadedVideos(downloadList)

    override suspend fun isVideoDownloaded(contentId: Int): List<DownloadedVideoData> =
        dao.isVideoDownloaded(contentId)

    override suspend fun deleteDownloadedVideo(downloadedId: Int) =
        dao.deleteDownloadedVideo(downloadedId)

}
