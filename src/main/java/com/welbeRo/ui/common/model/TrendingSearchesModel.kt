/*
 * Holds one trending search poster with a title, id and integer thumbnail value, kept as a Room
 * table keyed by id and read from JSON.
 */
package com.welbeRo.ui.common.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Entity
@JsonClass(generateAdapter = true)
data class TrendingSearchesModel (
    @Json(name = "posterTitle") var posterTitle: String? = null,
    @PrimaryKey @Json(name = "id") var id: Int? = null,
    @Json(name = "posterThumb") var posterThumb: Int? = null
)
