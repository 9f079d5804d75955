/*
 * Wraps the city list sent under the response's data key.
 */
package com.welbeRo.ui.signup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityResponse(
    @Json(name = "data") var cityDataList: List<CityData>? = null
)
