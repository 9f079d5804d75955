/*
 * One state record, with its id and name, each null unless present in the JSON.
 */
package com.welbeRo.ui.signup.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StateData(

    @Json(name = "id") var id: Int? = null,

    @Json(name = "state_name") var stateName: String? = null

)
