/*
 * Holds one rental entry as Moshi maps it from JSON: each @Json name gives the wire key, and every
 * property is nullable with a null default, so any subset of keys may be absent.
 */
package com.welbeRo.ui.myRental

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyRentalData(

    @Json(name = "display_premier_banner_image")
    var displayPremierBannerImage: String? = null,

    @Json(name = "end_date")
    var endDate: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "name")
    var name: String? = null,

    @Json(name = "premier_thumb_path_url")
    var premierThumbPathUrl: String? = null,

    @Json(name = "start_date")
    var startDate: String? = null,

    @Json(name = "poster_landscape")
    var posterLandscape: String? = null,

    @Json(name = "poster_portrait")
    var posterPortrait: String? = null,

    @Json(name = "content_id")
    var contentId: Int? = null
)
