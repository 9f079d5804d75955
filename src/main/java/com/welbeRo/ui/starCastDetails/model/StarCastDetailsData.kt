/*
 * Holds one record parsed from a JSON object whose snake_case keys map through the @Json names to
 * these nullable properties. Each property defaults to null, so a key missing from the input
 * leaves it null, and every property is a var that can change after parsing.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Being a data class, it provides the copy() that StarCastDetailsDataJsonAdapter.fromJson uses to
 * build its result.
 */
@JsonClass(generateAdapter = true)
data class StarCastDetailsData(
    @Json(name = "category_id")
    var categoryId: Int? = null,
    @Json(name = "category_name")
    var categoryName: String? = null,
    @Json(name = "created_at")
    var createdAt: String? = null,
    @Json(name = "description")
    var description: String? = null,
    @Json(name = "display_premier_banner_image")
    var displayPremierBannerImage: String? = null,
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "production_manager")
    var productionManager: String? = null,
    @Json(name = "updated_at")
    var updatedAt: String? = null,
    @Json(name = "poster_landscape")
    var posterLandscape: String? = null,
    @Json(name = "poster_portrait")
    var posterPortrait: String? = null
)
