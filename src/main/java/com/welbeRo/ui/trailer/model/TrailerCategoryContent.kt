/*
 * Holds one trailer category content entry decoded from JSON, with each nullable property mapped
 * from its snake_case key.
 */
package com.welbeRo.ui.trailer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so missing keys leave null.
 */
@JsonClass(generateAdapter = true)
data class TrailerCategoryContent(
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
    var posterPortrait: String? = null
)
