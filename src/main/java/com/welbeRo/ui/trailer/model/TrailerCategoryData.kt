/*
 * Wraps the two lists of a trailer category payload, banners under Banners and content under
 * Content; either may be absent.
 */
package com.welbeRo.ui.trailer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrailerCategoryData(
    @Json(name = "Banners")
    var trailerCategoryBanners: List<TrailerCategoryBanner?>? = null,
    @Json(name = "Content")
    var trailerCategoryContent: List<TrailerCategoryContent?>? = null
)
