/*
 * Moshi model for one star cast entry. A generated adapter maps each snake_case JSON key to its
 * property. Every property is nullable and defaults to null, so a missing key leaves null instead
 * of failing the parse.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StarCastDetails(
    @Json(name = "created_at") var createdAt: String? = null,
    @Json(name = "designation") var designation: String? = null,
    @Json(name = "id") var id: Int? = null,
    @Json(name = "is_show_home") var isShowHome: Int? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "photo") var photo: String? = null,
    @Json(name = "rank") var rank: Any? = null,
    @Json(name = "status") var status: String? = null,
    @Json(name = "updated_at") var updatedAt: String? = null,

    @Json(name = "poster_landscape100_thumb_path_url") var landscap100: String? = null,
    @Json(name = "poster_landscape120_thumb_path_url") var landscap120: String? = null,
    @Json(name = "poster_landscape150_thumb_path_url") var landscap150: String? = null,
    @Json(name = "portrait160_thumb_path_url") var portrait160: String? = null,
    @Json(name = "portrait170_thumb_path_url") var portrait170: String? = null,

    )
