/*
 * Holds the plans-list response body, with "data" for the plans and "extra_meta" for extra
 * details; both fields are null when absent.
 */
package com.welbeRo.ui.rentSubscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RentalPlansResponse(
    @Json(name = "data")
    var rentalPlansData: List<RentalPlansData>? = null,
    @Json(name = "extra_meta")
    var rentPlanExtraMeta: RentPlanExtraMeta? = null
)
