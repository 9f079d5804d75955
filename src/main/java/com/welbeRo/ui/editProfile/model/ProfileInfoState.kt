/*
 * Holds a state's id and name, nullable strings keyed id and state_name in JSON.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileInfoState(
    @Json(name = "id") var id : String? = null,
    @Json(name = "state_name") var stateName : String? = null
)
