/*
 * Maps one JSON object with snake_case keys onto nullable properties: an Int id and strings for
 * name, title, category, designation, photo, poster and banner images, rank and is_show_home.
 * Every field defaults to null, so any key may be absent; rank and is_show_home arrive as strings,
 * not numbers or booleans.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailsStarCast(

    @Json(name = "category")
    var category: String? = null,

    @Json(name = "display_premier_banner_image")
    var displayPremierBannerImage: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "name")
    var name: String? = null,

    @Json(name = "poster_landscape")
    var posterLandscape: String? = null,

    @Json(name = "poster_portrait")
    var posterPortrait: String? = null,

    @Json(name = "title")
    var title: String? = null,

    @Json(name = "photo")
    var photo: String? = null,

    @Json(name = "designation")
    var designation: String? = null,

    @Json(name = "rank")
    var rank: String? = null,

    @Json(name = "is_show_home")
    var isShowHome: String? = null

)
