/*
 * Room data-access interface for four tables: discount coupons, offer coupons, banners and
 * downloaded videos. Room generates its implementation and runs each suspend query on its own
 * executor.
 */
package com.welbeRo.data.local.database

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welbeRo.ui.common.model.Banners
import com.welbeRo.ui.common.model.DiscountCoupon
import com.welbeRo.ui.common.model.OfferCoupon
import com.welbeRo.ui.videoDetails.model.DownloadedVideoData

@androidx.room.Dao
interface Dao {

    /**
     * REPLACE deletes any row with the same primary key before inserting, so re-adding a list
     * updates entries instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addDiscountCoupons(folderList: List<DiscountCoupon>)

    @Query("SELECT * FROM DiscountCoupon")
    suspend fun getDiscountCoupon(): List<DiscountCoupon>

    @Query("DELETE FROM DiscountCoupon")
    suspend fun deleteAllCouponCodes()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addOffersCoupons(folderList: List<OfferCoupon>)

    @Query("SELECT * FROM OfferCoupon")
    suspend fun getOfferCoupons(): List<OfferCoupon>

    @Query("DELETE FROM OfferCoupon")
    suspend fun deleteAllOfferCodes()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addFullBanners(folderList: List<Banners>)

    @Query("SELECT * FROM Banners")
    suspend fun getFullBanners(): List<Banners>

    @Query("DELETE FROM Banners")
    suspend fun deleteAllBanners()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addDownloadedVideos(folderList: DownloadedVideoData)

    @Query("SELECT * FROM DownloadedVideoData")
    suspend fun getDownloadedVideos(): List<DownloadedVideoData>

    /**
     * An empty list means the video is not stored; callers test emptiness rather than a boolean.
     */
    @Query("SELECT * FROM DownloadedVideoData where contentId= :contentId")
    suspend fun isVideoDownloaded(contentId: Int): List<DownloadedVideoData>

    /**
     * Deletes nothing and does not fail when no row matches.
     */
    @Query("DELETE FROM DownloadedVideoData where contentId= :downloadId")
    suspend fun deleteDownloadedVideo(downloadId: Int)


}
