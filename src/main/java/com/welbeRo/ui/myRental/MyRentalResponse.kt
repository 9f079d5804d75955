/*
 * Holds one page of rentals and its paging metadata, read from the JSON keys "data" and "meta".
 */
package com.welbeRo.ui.myRental

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyRentalResponse(
    @Json(name = "data")
    var myRentalData: MutableList<MyRentalData?>? = null,
    @Json(name = "meta")
    var myRentalMeta: MyRentalMeta? = null
)
