/*
 * Describes one rental plan decoded from JSON (id, name, price, title) together with a list of
 * subscription features whose entries may themselves be null.
 */
package com.welbeRo.ui.rentSubscription

import com.welbeRo.ui.myRental.SubscriptionFeature
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RentalPlansData(
    @Json(name = "id")
    var id: Int? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "rental_price")
    var rentalPrice: Float? = null,
    @Json(name = "subscription_feature")
    var subscriptionFeature: List<SubscriptionFeature?>? = null,
    @Json(name = "title")
    var title: String? = null
)
