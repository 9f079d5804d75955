/*
 * Models one singer entry, keyed by the snake_case JSON names in the annotations. Every field is
 * nullable and defaults to null, and rank is untyped, so its JSON shape is not fixed.
 */
package com.welbeRo.ui.singers.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingersData (

    @Json(name = "created_at"    ) var createdAt    : String? = null,
    @Json(name = "id"            ) var id           : Int?    = null,
    @Json(name = "is_show_home"  ) var isShowHome   : Int?    = null,
    @Json(name = "name"          ) var name         : String? = null,
    @Json(name = "photo"         ) var photo        : String? = null,
    @Json(name = "rank"          ) var rank         : Any?    = null,
    @Json(name = "status"        ) var status       : String? = null,
    @Json(name = "updated_at"    ) var updatedAt    : String? = null

        )
