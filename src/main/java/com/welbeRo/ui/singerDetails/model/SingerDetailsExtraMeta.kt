/*
 * Wraps the optional singer object that the response carries under its extra_meta key.
 */
package com.welbeRo.ui.singerDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingerDetailsExtraMeta(

    @Json(name = "singer")
    var singerDetails: SingerDetails? = null
)
