/*
 * Converts ApplyCouponRequest to and from a JSON object with the keys coupon, plan_id and
 * subscription_plan_id. The String and Int adapters are fetched from Moshi once, at construction,
 * and reused on every call. fromJson matches each key by its position in options and then builds
 * the result from the defaults plus whichever keys appeared. toJson always writes the three keys
 * in the same fixed order.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApplyCouponRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApplyCouponRequest>() {

    /**
     * The order of these names sets the indexes 0, 1 and 2 that selectName returns below, so
     * reordering them would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coupon", "plan_id",
        "subscription_plan_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "coupon")

    /**
     * One adapter serves both plan ids; javaObjectType requests boxed Integer so that a JSON null
     * can be read.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "planId")

    override fun fromJson(reader: JsonReader): ApplyCouponRequest {
        var coupon: String? = null
        var planId: Int? = null
        var subscriptionPlanId: Int? = null
        // These flags separate a key sent as null from a key that is absent, so an explicit null
        // still replaces the default.
        var coupon_set = false
        var planId_set = false
        var subscriptionPlanId_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    coupon = nullableStringAdapter.fromJson(reader)
                    coupon_set = true
                }
                1 -> {
                    planId = nullableIntAdapter.fromJson(reader)
                    planId_set = true
                }
                2 -> {
                    subscriptionPlanId = nullableIntAdapter.fromJson(reader)
                    subscriptionPlanId_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ApplyCouponRequest()
        // Each field takes the parsed value only if its key was seen; otherwise it keeps the
        // constructor default, which is null here.
        return result.copy(
                coupon = if (coupon_set) coupon else result.coupon,
                planId = if (planId_set) planId else result.planId,
                subscriptionPlanId = if (subscriptionPlanId_set) subscriptionPlanId else
                    result.subscriptionPlanId)
    }

    override fun toJson(writer: JsonWriter, value: ApplyCouponRequest?) {
        // A null value is rejected here rather than written, so callers wanting JSON null must
        // wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coupon")
        nullableStringAdapter.toJson(writer, value.coupon)
        writer.name("plan_id")
        // Null fields are passed on to the adapters; whether their keys then appear in the output
        // depends on the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.planId)
        writer.name("subscription_plan_id")
        nullableIntAdapter.toJson(writer, value.subscriptionPlanId)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ApplyCouponRequest").append(')')
    }
}
