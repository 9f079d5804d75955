/*
 * Holds the decoded subscription plan response: a nullable list read from the JSON "data" field
 * and a nullable meta object read from "meta". Both are null when the field is absent.
 */
package com.welbeRo.ui.mySubscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MySubscriptionPlanResponse(
        @Json(name = "data")
        var mySubscriptionData: List<MySubscriptionData>? = null,
        @Json(name = "meta")
        var mySubscriptionMeta: MySubscriptionMeta? = null
) {
    override fun toString(): String {
        return "MySubscriptionPlanResponse(mySubscriptionData=$mySubscriptionData, mySubscriptionMeta=$mySubscriptionMeta)"
    }
}
