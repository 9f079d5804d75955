/*
 * Holds one downloaded video's metadata in a single class that serves as both a Moshi JSON model
 * and a Room table row, with id as the row key.
 */
package com.welbeRo.ui.videoDetails.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Entity
data class DownloadedVideoData(
    @Json(name = "category_id")
    var categoryId: Int? = null,
    @Json(name = "category_name")
    var categoryName: String? = null,
    @Json(name = "content_id")
    var contentId: Int? = null,
    @Json(name = "created_at")
    var createdAt: String? = null,
    @Json(name = "description")
    var description: String? = null,
    @Json(name = "display_premier_banner")
    var displayPremierBanner: String? = null,
    @Json(name = "display_premier_banner_image")
    var displayPremierBannerImage: String? = null,
    @Json(name = "download_id")
    var downloadId: Int? = null,
    @Json(name = "id")
    @PrimaryKey
    var id: Int? = null,
    @Json(name = "is_offline_download")
    var isOfflineDownload: Int? = null,
    @Json(name = "is_premier")
    var isPremier: Int? = null,
    @Json(name = "is_qrcode")
    var isQrcode: Int? = null,
    @Json(name = "is_rental")
    var isRental: Int? = null,
    @Json(name = "is_show_rating")
    var isShowRating: Int? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "poster_landscape")
    var posterLandscape: String? = null,
    @Json(name = "poster_portrait")
    var posterPortrait: String? = null,
    @Json(name = "premier_datetime")
    var premierDatetime: String? = null,
    @Json(name = "preview_video")
    var previewVideo: String? = null,
    @Json(name = "updated_at")
    var updatedAt: String? = null,
    @Json(name = "expire_date")
    var expiryDate: String? = null,
)
