/*
 * Holds one movie entry with its name, id and thumbnail, kept as a Room table keyed by id and read
 * from JSON by key name.
 */
package com.welbeRo.ui.common.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Entity
@JsonClass(generateAdapter = true)
data class StarCastDetailsMovieListModel(
    @Json(name = "movieName") var movieName: String? = null,
    @PrimaryKey @Json(name = "id") var id: Int? = null,
    @Json(name = "movieThumbnail") var movieThumbnail: String? = null
)
