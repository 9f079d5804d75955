/*
 * Holds one playlist entry as nine nullable fields, each mapped by @Json to a snake_case JSON key.
 * Every field defaults to null, which lets PlaylistDetailsDataJsonAdapter build a no-argument
 * instance as its base.
 */
package com.welbeRo.ui.myWatchList.model.playlist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistDetailsData(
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
    var updatedAt: String? = null
)
