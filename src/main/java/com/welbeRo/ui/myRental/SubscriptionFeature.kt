/*
 * Holds one subscription feature's id and name, both nullable, parsed by Moshi.
 */
package com.welbeRo.ui.myRental

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionFeature(

	@Json(name = "id")
	var id: Int? = null,

	@Json(name = "name")
	var name: String? = null
)
