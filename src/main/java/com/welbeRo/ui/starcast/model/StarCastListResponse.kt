/*
 * Wraps a JSON response holding star-cast entries under "data" and a StarCastMeta under "meta",
 * both nullable.
 */
package com.welbeRo.ui.starcast.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StarCastListResponse(

    @Json(name = "data")
    var starCastData: MutableList<StarCastData?>? = null,

    @Json(name = "meta")
    var starCastMeta: StarCastMeta? = null
)
