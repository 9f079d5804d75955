/*
 * Converts CreateRentalOrderRequest to and from JSON for the keys coins, content_id, coupon,
 * plan_id and price. One nullable Int adapter serves the three integer fields, with separate
 * String and Float adapters for coupon and price, all taken from the Moshi instance at
 * construction. fromJson records each known key's value and whether it appeared, then builds the
 * object from the defaults. toJson always writes all five keys in the same order.
 */
package com.welbeRo.ui.rentSubscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateRentalOrderRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateRentalOrderRequest>() {
    /**
     * The index of each name drives the when in fromJson: 0 is coins, 1 content_id, 2 coupon, 3
     * plan_id and 4 price.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coins",
        "content_id",
        "coupon",
        "plan_id",
        "price")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "coins")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "coupon")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "price")

    override fun fromJson(reader: JsonReader): CreateRentalOrderRequest {
        reader.beginObject()
        var coins: Int? = null
        var coinsSet = false
        var contentId: Int? = null
        var contentIdSet = false
        var coupon: String? = null
        var couponSet = false
        var planId: Int? = null
        var planIdSet = false
        var price: Float? = null
        var priceSet = false

        // Example: {"plan_id": 3, "coupon": null, "price": 199.0} gives planId 3, coupon null with
        // couponSet true, and price 199.0f. Coins and contentId stay at their null defaults.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    coins = nullableIntAdapter.fromJson(reader)
                    coinsSet = true
                }
                1 -> {
                    contentId = nullableIntAdapter.fromJson(reader)
                    contentIdSet = true
                }
                2 -> {
                    coupon = nullableStringAdapter.fromJson(reader)
                    couponSet = true
                }
                3 -> {
                    planId = nullableIntAdapter.fromJson(reader)
                    planIdSet = true
                }
                4 -> {
                    // A JSON decimal is narrowed to Float, so a value like 0.1 is held only
                    // approximately.
                    price = nullableFloatAdapter.fromJson(reader)
                    priceSet = true
                }
            }
        }
        reader.endObject()
        return CreateRentalOrderRequest().copy(
                coins = if (coinsSet) coins else CreateRentalOrderRequest().coins,
                contentId = if (contentIdSet) contentId else CreateRentalOrderRequest().contentId,
                coupon = if (couponSet) coupon else CreateRentalOrderRequest().coupon,
                planId = if (planIdSet) planId else CreateRentalOrderRequest().planId,
                price = if (priceSet) price else CreateRentalOrderRequest().price
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateRentalOrderRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written even when its field is null. Whether a null pair reaches the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("coins")
        nullableIntAdapter.toJson(writer, value.coins)
        writer.name("content_id")
        nullableIntAdapter.toJson(writer, value.contentId)
        writer.name("coupon")
        nullableStringAdapter.toJson(writer, value.coupon)
        writer.name("plan_id")
        nullableIntAdapter.toJson(writer, value.planId)
        writer.name("price")
        nullableFloatAdapter.toJson(writer, value.price)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreateRentalOrderRequest)"
}
