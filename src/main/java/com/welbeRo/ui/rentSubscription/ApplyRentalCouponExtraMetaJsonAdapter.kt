/*
 * Converts ApplyRentalCouponExtraMeta to and from JSON by hand, mapping the keys message,
 * rental_discount and rental_discount_code onto its three fields. fromJson walks the object one
 * key at a time and passes each known value to a shared nullable String or Int adapter taken from
 * the Moshi instance. It then builds the result from the defaults plus whichever keys it saw.
 * toJson writes the same three keys in a fixed order.
 */
package com.welbeRo.ui.rentSubscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApplyRentalCouponExtraMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApplyRentalCouponExtraMeta>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message",
        "rental_discount",
        "rental_discount_code")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "rentalDiscount")

    override fun fromJson(reader: JsonReader): ApplyRentalCouponExtraMeta {
        reader.beginObject()
        var message: String? = null
        var messageSet = false
        var rentalDiscount: Int? = null
        var rentalDiscountSet = false
        var rentalDiscountCode: String? = null
        var rentalDiscountCodeSet = false

        while (reader.hasNext()) {
            // Example: {"rental_discount": 50, "x": 1} sets rentalDiscount to 50, skips x, and
            // leaves the other two fields at their null defaults. A repeated key keeps its last
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    messageSet = true
                }
                1 -> {
                    rentalDiscount = nullableIntAdapter.fromJson(reader)
                    rentalDiscountSet = true
                }
                2 -> {
                    rentalDiscountCode = nullableStringAdapter.fromJson(reader)
                    rentalDiscountCodeSet = true
                }
            }
        }
        reader.endObject()
        // The Set flags tell a missing key apart from one sent as null. Because every default is
        // null, both cases give null here.
        return ApplyRentalCouponExtraMeta().copy(
                message = if (messageSet) message else ApplyRentalCouponExtraMeta().message,
                rentalDiscount = if (rentalDiscountSet) rentalDiscount else ApplyRentalCouponExtraMeta().rentalDiscount,
                rentalDiscountCode = if (rentalDiscountCodeSet) rentalDiscountCode else ApplyRentalCouponExtraMeta().rentalDiscountCode
        )
    }

    override fun toJson(writer: JsonWriter, value: ApplyRentalCouponExtraMeta?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("rental_discount")
        nullableIntAdapter.toJson(writer, value.rentalDiscount)
        writer.name("rental_discount_code")
        nullableStringAdapter.toJson(writer, value.rentalDiscountCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApplyRentalCouponExtraMeta)"
}
