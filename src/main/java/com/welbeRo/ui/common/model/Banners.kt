/*
 * Banner record read from JSON through Moshi and stored as a Room entity; every field is nullable
 * and defaults to null.
 */
package com.welbeRo.ui.common.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Json annotations map snake_case keys to fields, and id also serves as the table's primary
 * key.
 */
@JsonClass(generateAdapter = true)
@Entity
data class Banners (
    @Json(name = "end_date")
    var endDate : String? = null,

    @PrimaryKey
    @Json(name = "id")
    var id : Int? = null,

    @Json(name = "name")
    var name : String? = null,

    @Json(name = "photo")
    var photo : String? = null,

    @Json(name = "start_date")
    var startDate : String? = null,

    @Json(name = "status")
    var status : String? = null
)
