/*
 * Holds one trailer banner entry as decoded from JSON. Moshi maps each key named in @Json onto its
 * property. Every property is nullable and defaults to null, so any key missing from the payload
 * leaves its property null.
 */
package com.welbeRo.ui.trailer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use the generated TrailerCategoryBannerJsonAdapter for this
 * class instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class TrailerCategoryBanner(
    @Json(name = "category") var category: String? = null,
    @Json(name = "display_premier_banner_image") var displayPremierBannerImage: String? = null,
    @Json(name = "id") var id: Int? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "poster_landscape") var posterLandscape: Any? = null,
    @Json(name = "is_youtube") var isYoutube: Int? = null,
    @Json(name = "youtube_url") var youtubeUrl: String? = null,
    @Json(name = "preview_video") var previewVideo: String? = null,
    @Json(name = "premier_thumb_path_url") var premierThumbPathUrl: String? = null,
    @Json(name = "is_rental") var isRental: Int? = null,
    @Json(name = "is_show_content") var is_show_content: Int? = null,
    @Json(name = "is_monthly_plan") var isMonthlyPlan: Int? = null,
    @Json(name = "trailer_video_url") var trailer_video_url: String? = null
)
