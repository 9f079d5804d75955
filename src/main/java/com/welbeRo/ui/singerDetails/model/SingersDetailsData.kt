/*
 * Holds one singer-detail record whose properties are all nullable and default to null, so the
 * no-argument constructor gives an all-null instance. Each @Json name is that property's JSON key,
 * so for example "photo" maps to displayPremierBannerImage.
 */
package com.welbeRo.ui.singerDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingersDetailsData(
    @Json(name = "category_id")
    var categoryId: Int? = null,
    @Json(name = "category_name")
    var categoryName: String? = null,
    @Json(name = "created_at")
    var createdAt: String? = null,
    @Json(name = "description")
    var description: String? = null,
    @Json(name = "photo")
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
    var posterPortrait: String? = null)
