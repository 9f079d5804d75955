/*
 * Holds the list decoded from a JSON object's "data" field, which defaults to null.
 */
package com.welbeRo.ui.signup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StateResponse(
    @Json(name = "data")
    var stateDataList: List<StateData>? = null
)
