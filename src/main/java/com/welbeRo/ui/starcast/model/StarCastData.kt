/*
 * Holds one star-cast entry read from JSON. Every property is nullable and defaults to null, so
 * any key can be missing.
 */
package com.welbeRo.ui.starcast.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The codegen flag makes Moshi look up StarCastDataJsonAdapter in this package.
 */
@JsonClass(generateAdapter = true)
data class StarCastData(

    @Json(name = "created_at")
    var createdAt: String? = null,

    @Json(name = "designation")
    var designation: String? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "is_show_home")
    var isShowHome: Int? = null,

    @Json(name = "name")
    var name: String? = null,

    @Json(name = "photo")
    var photo: String? = null,

    @Json(name = "rank")
    var rank: Any? = null,

    @Json(name = "status")
    var status: String? = null,

    @Json(name = "updated_at")
    var updatedAt: String? = null
)
