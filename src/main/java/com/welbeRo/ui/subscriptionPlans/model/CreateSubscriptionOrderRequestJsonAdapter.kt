/*
 * Converts CreateSubscriptionOrderRequest to and from a JSON object by mapping each of its five
 * keys onto the matching property. Reading matches names against the options table, hands each
 * value to a shared nullable Int, String or Float adapter, and records which keys appeared.
 * Writing emits all five keys in a fixed order through the same adapters. The three value adapters
 * are built once from the supplied Moshi instance and reused on every call.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateSubscriptionOrderRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateSubscriptionOrderRequest>() {

    /**
     * The order here fixes the indices that selectName returns in fromJson, so reordering these
     * names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of( "coins",
        "coupon_id",
        "plan_id",
        "subscription_plan_id",
        "price")

    /**
     * One Int adapter serves coins, plan_id and subscription_plan_id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "coins")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "couponId")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "price")

    override fun fromJson(reader: JsonReader): CreateSubscriptionOrderRequest {
        var coins: Int? = null
        var couponId: String? = null
        var planId: Int? = null
        var subscriptionPlanId: Int? = null
        var price: Float? = null
        // Each flag separates a key that was present, even with an explicit null, from one that
        // was absent, so absent keys keep the constructor default.
        var coinsSet = false
        var couponIdSet = false
        var planIdSet = false
        var subscriptionPlanIdSet = false
        var priceSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> {
                    coins = nullableIntAdapter.fromJson(reader)
                    coinsSet = true
                }
                1 -> {
                    couponId = nullableStringAdapter.fromJson(reader)
                    couponIdSet = true
                }
                2 -> {
                    planId = nullableIntAdapter.fromJson(reader)
                    planIdSet = true
                }
                3 -> {
                    subscriptionPlanId = nullableIntAdapter.fromJson(reader)
                    subscriptionPlanIdSet = true
                }
                4 -> {
                    price = nullableFloatAdapter.fromJson(reader)
                    priceSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example {"coins":5,"x":1} yields coins 5 with the other four fields left null, and
        // the unknown "x" is skipped.
        val result = com.welbeRo.ui.subscriptionPlans.model.CreateSubscriptionOrderRequest()
        return result.copy(
            coins = if (coinsSet) coins else result.coins,
            couponId = if (couponIdSet) couponId else result.couponId,
            planId = if (planIdSet) planId else result.planId,
            subscriptionPlanId = if (subscriptionPlanIdSet) subscriptionPlanId else result.subscriptionPlanId,
            price = if (priceSet) price else result.price
        )
    }

    override fun toJson(writer: JsonWriter, value: com.welbeRo.ui.subscriptionPlans.model.CreateSubscriptionOrderRequest?) {
        // A null request is refused with an exception rather than written as JSON null; callers
        // that need null output must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coins")
        nullableIntAdapter.toJson(writer, value.coins)
        writer.name("coupon_id")
        nullableStringAdapter.toJson(writer, value.couponId)
        writer.name("plan_id")
        nullableIntAdapter.toJson(writer, value.planId)
        writer.name("subscription_plan_id")
        nullableIntAdapter.toJson(writer, value.subscriptionPlanId)
        writer.name("price")
        nullableFloatAdapter.toJson(writer, value.price)
        writer.endObject()
    }

    override fun toString(): String = ("GeneratedJsonAdapter(" +
            "CreateSubscriptionOrderRequest)")
}
