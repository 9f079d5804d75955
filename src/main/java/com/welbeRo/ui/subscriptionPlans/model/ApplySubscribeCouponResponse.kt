/*
 * Holds one optional ExtraMeta, read from the JSON key extra_meta, which is null when that key is
 * absent.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApplySubscribeCouponResponse(
    @Json(name = "extra_meta")
    var extraMeta: ExtraMeta? = null
)
