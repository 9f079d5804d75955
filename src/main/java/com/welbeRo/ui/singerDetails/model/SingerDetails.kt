/*
 * Holds one singer record that Moshi reads from JSON, with each property mapped to a snake_case
 * key.
 */
package com.welbeRo.ui.singerDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property defaults to null, so the adapter can build an empty instance and copy in only the
 * keys it found.
 */
@JsonClass(generateAdapter = true)
data class SingerDetails(

    @Json(name = "created_at")
    var createdAt: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "is_show_home")
    var isShowHome: Int? = null,

    @Json(name = "name")
    var name: String? = null,

    @Json(name = "photo")
    var photo: String? = null,

    @Json(name = "rank")
    var rank: Int? = null,

    @Json(name = "status")
    var status: String? = null,

    @Json(name = "updated_at")
    var updatedAt: String? = null
)
