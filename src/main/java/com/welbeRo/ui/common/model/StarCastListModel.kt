/*
 * Holds one cast member with a name, id and actor image, kept as a Room table keyed by id and read
 * from JSON.
 */
package com.welbeRo.ui.common.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Entity
@JsonClass(generateAdapter = true)
data class StarCastListModel(
    @Json(name = "name") var name: String? = null,
    @PrimaryKey @Json(name = "id") var id: Int? = null,
    @Json(name = "actorImage") var actorImage: String? = null
)
