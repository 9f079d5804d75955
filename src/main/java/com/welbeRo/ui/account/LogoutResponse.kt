/*
 * JSON body with a single optional nested "extra_meta" object of type ExtraMeta.
 */
package com.welbeRo.ui.account

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoutResponse(
        @Json(name = "extra_meta")
        var extraMeta: ExtraMeta? = null
)
