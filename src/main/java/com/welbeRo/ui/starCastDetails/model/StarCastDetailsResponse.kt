/*
 * Holds the parsed server reply: a nullable list of entries plus extra and meta sections, each
 * left null when the JSON omits it.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StarCastDetailsResponse (
    @Json(name = "data") var starCastDetailsData: MutableList<StarCastDetailsData?>? = null,
    @Json(name = "extra_meta") var starCastDetailsExtraMeta: StarCastDetailsExtraMeta? = null,
    @Json(name = "meta") var starCastDetailsMeta: StarCastDetailsMeta? = null)
