/*
 * Moshi-parsed JSON body whose optional "error" object becomes validationError.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorResponse(
    @Json(name = "error") var validationError: ValidationError? = null
)
