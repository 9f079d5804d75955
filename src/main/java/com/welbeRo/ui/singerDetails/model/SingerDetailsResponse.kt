/*
 * Top-level singer-details response holding the data list, the extra_meta wrapper with the singer,
 * and meta, each left null when its key is absent.
 */
package com.welbeRo.ui.singerDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingerDetailsResponse(

    @Json(name = "data")
    var singersDetailsData: List<SingersDetailsData>? = null,

    @Json(name = "extra_meta")
    var singerDetailsExtraMeta: SingerDetailsExtraMeta? = null,

    @Json(name = "meta")
    var singersDetailsMeta: SingersDetailsMeta? = null
)
