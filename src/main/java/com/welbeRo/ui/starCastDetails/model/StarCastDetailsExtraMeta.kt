/*
 * Wraps the object found under the JSON key "starcast" as a nullable StarCastDetails, which stays
 * null when the key is absent.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StarCastDetailsExtraMeta(
    @Json(name = "starcast")
    var starCastDetails: StarCastDetails? = null
)
