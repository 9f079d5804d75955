/*
 * Empty model with no fields, so any JSON object maps to it.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Meta
