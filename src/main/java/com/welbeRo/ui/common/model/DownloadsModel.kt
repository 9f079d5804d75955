/*
 * Describes one downloaded item: its poster title, a validity date string and an Int poster
 * thumbnail.
 */
package com.welbeRo.ui.common.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The row is keyed by id, and the JSON keys match the property names.
 */
@JsonClass(generateAdapter = true)
@Entity
data class DownloadsModel(

    @Json(name = "posterTitle")
    var posterTitle: String? = null,

    @field:PrimaryKey
    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "validDate")
    var validDate: String? = null,

    @Json(name = "posterThumb")
    var posterThumb: Int? = null
)
