/*
 * Holds one watch-list entry as Moshi maps it from a JSON object, with each property bound by
 * @Json to its snake_case key.
 */
package com.welbeRo.ui.myWatchList.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and defaults to null, so an empty object yields an instance with all
 * 13 properties null; posterLandscape is typed Any? and so takes any JSON value.
 */
@JsonClass(generateAdapter = true)
data class MyWatchListData(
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
    @Json(name = "playlist_id")
    var playlistId: Int? = null,
    @Json(name = "watchlist_id")
    var watchlistId: Int? = null,
    @Json(name = "poster_landscape")
    var posterLandscape: Any? = null,
    @Json(name = "poster_portrait")
    var posterPortrait: String? = null
)
