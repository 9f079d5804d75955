/*
 * Holds one downloadable title as a single model used for both Moshi JSON parsing and a Room
 * table, so a parsed object can be stored as it is. Every property is nullable and defaults to
 * null, so a key missing from the JSON leaves that property null.
 */
package com.welbeRo.ui.downloads

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Entity
@JsonClass(generateAdapter = true)
data class DownloadData(
    @Json(name = "category_id") var categoryId: Int? = null,

    @Json(name = "category_name") var categoryName: String? = null,

    @Json(name = "created_at") var createdAt: String? = null,

    @Json(name = "description") var description: String? = null,

    @Json(name = "display_premier_banner") var displayPremierBanner: String? = null,

    @Json(name = "display_premier_banner_image") var displayPremierBannerImage: String? = null,

    @Json(name = "home_screen_rank") var homeScreenRank: Int? = null,

    @PrimaryKey
    @Json(name = "id") var id: Int? = null,

    @Json(name = "is_coupon_code_popup") var isCouponCodePopup: Int? = null,

    @Json(name = "is_offline_download") var isOfflineDownload: Int? = null,

    @Json(name = "is_premier") var isPremier: Int? = null,

    @Json(name = "is_qrcode") var isQrcode: Int? = null,

    @Json(name = "is_rental") var isRental: Int? = null,

    @Json(name = "is_show_rating") var isShowRating: Int? = null,

    @Json(name = "name") var name: String? = null,

    @Json(name = "preview_video") var previewVideo: String? = null,

    @Json(name = "updated_at") var updatedAt: String? = null,

    @Json(name = "download_id") var downloadId: Int? = null,

    @Json(name = "poster_landscape") var posterLandscape: String? = null,

    @Json(name = "poster_portrait") var posterPortrait: String? = null
)
