/*
 * Holds one episode record that Room stores as a table row keyed by id and that Moshi reads and
 * writes through VideoDetailEpisodesModelJsonAdapter.
 */
package com.welbeRo.ui.common.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Entity
@JsonClass(generateAdapter = true)
data class VideoDetailEpisodesModel(
    @Json(name = "episode")
    var episode: String? = null,
    @field:PrimaryKey
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "episodeThumbnail")
    var episodeThumbnail: String? = null,
)
