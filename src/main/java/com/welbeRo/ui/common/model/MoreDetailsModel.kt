/*
 * Room entity and Moshi model for a technician entry, keyed by a nullable id, with every field
 * defaulting to null.
 */
package com.welbeRo.ui.common.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Entity
@JsonClass(generateAdapter = true)
data class MoreDetailsModel(
    @Json(name = "technicianType")
    var technicianType: String? = null,
    @PrimaryKey
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "technicianName")
    var technicianName: String? = null
)
