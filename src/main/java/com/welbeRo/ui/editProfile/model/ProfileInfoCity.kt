/*
 * Holds a city's name and id as read from "city_name" and "id", both optional strings.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileInfoCity(
    @Json(name = "city_name") var cityName: String? = null,
    @Json(name = "id") var id: String? = null
)
