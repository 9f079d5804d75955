/*
 * Holds a nullable video thumbnail string and id, mapped to JSON by Moshi and stored by Room with
 * id as the primary key.
 */
package com.welbeRo.ui.common.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Entity
data class RelatedTrendingVideoModel(

    @Json(name = "videoThumbnail")
    var videoThumbnail: String? = null,

    @PrimaryKey
    @Json(name = "id")
    var id: Int? = null

)
