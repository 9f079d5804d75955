/*
 * Holds one trending item from video-details JSON. Each property is tied to a JSON key through
 * @Json, and every field is nullable with a null default, so any key may be missing.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailsTrending(
    @Json(name = "category")
    var category: String? = null,

    @Json(name = "display_premier_banner_image")
    var displayPremierBannerImage: String? = null,
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "title")
    var title: String? = null,
    @Json(name = "poster_landscape")
    var posterLandscape: String? = null,
    @Json(name = "poster_portrait")
    var posterPortrait: String? = null,
)
