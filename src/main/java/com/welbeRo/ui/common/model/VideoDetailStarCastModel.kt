/*
 * Holds one cast member record that Room stores as a table row keyed by id and that Moshi reads
 * and writes through VideoDetailStarCastModelJsonAdapter.
 */
package com.welbeRo.ui.common.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Entity
@JsonClass(generateAdapter = true)
data class VideoDetailStarCastModel(
    @Json(name = "actorName")
    var actorName: String? = null,
    @field:PrimaryKey
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "actorDesignation")
    var actorDesignation: String? = null,
    @Json(name = "actorThumbnail")
    var actorThumbnail: String? = null,
)
