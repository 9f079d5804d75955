/*
 * Holds a single optional message object read from the JSON key message.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationError (@Json(name = "message") var validationErrorMessage: ValidationErrorMessage? = null)
