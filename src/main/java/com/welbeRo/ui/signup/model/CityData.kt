/*
 * One city record; each field stays null when its JSON key is absent.
 */
package com.welbeRo.ui.signup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityData(
    @Json(name = "city_name") var cityName: String? = null,
    @Json(name = "id") var id: Int? = null
)
