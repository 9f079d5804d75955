/*
 * Converts CreateOrderData to and from JSON with Moshi's streaming reader and writer. The
 * constructor fetches one Moshi adapter per value type, and every field of that type shares it.
 * fromJson walks the object key by key, storing each value and whether its key appeared, then
 * builds the result by copying a default instance. toJson writes all twelve keys in a fixed order.
 * Keys missing from options are skipped, so extra server fields do not fail parsing.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateOrderDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateOrderData>() {
    /**
     * Key names in the order whose positions selectName returns; the branch numbers 0 to 11 in
     * fromJson depend on this order, so adding or moving a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin_value",
        "content_id",
        "coupon_value",
        "id",
        "paid_amount",
        "plan_id",
        "ref_order_id",
        "subscription_end_date",
        "subscription_plan_id",
        "subscription_start_date",
        "total_amount",
        "type"
    )

    /**
     * Shared by coin_value, id, plan_id and subscription_plan_id, though it is requested under the
     * coinValue name.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "coinValue"
    )

    /**
     * Reads content_id without a fixed type, so Moshi yields whatever the JSON holds, such as a
     * map, list, string, boolean or number; a value of 7 comes back as the Double 7.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "contentId"
    )

    /**
     * Shared by coupon_value, paid_amount and total_amount.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(),
        "couponValue"
    )

    /**
     * Shared by ref_order_id, both subscription dates and type; dates stay as raw strings with no
     * parsing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "refOrderId"
    )

    /**
     * Reads one JSON object; the reader must be positioned at its opening brace, and any other
     * token makes beginObject fail.
     */
    override fun fromJson(reader: JsonReader): CreateOrderData {
        var coinValue: Int? = null
        var contentId: Any? = null
        var couponValue: Float? = null
        var id: Int? = null
        var paidAmount: Float? = null
        var planId: Int? = null
        var refOrderId: String? = null
        var subscriptionEndDate: String? = null
        var subscriptionPlanId: Int? = null
        var subscriptionStartDate: String? = null
        var totalAmount: Float? = null
        var type: String? = null

        // Flags record which keys actually appeared, so a key sent with an explicit null is told
        // apart from an absent key; both end as null here because the defaults are null.
        var coinValueIsPresent = false
        var contentIdIsPresent = false
        var couponValueIsPresent = false
        var idIsPresent = false
        var paidAmountIsPresent = false
        var planIdIsPresent = false
        var refOrderIdIsPresent = false
        var subscriptionEndDateIsPresent = false
        var subscriptionPlanIdIsPresent = false
        var subscriptionStartDateIsPresent = false
        var totalAmountIsPresent = false
        var typeIsPresent = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching position in options, or -1 for any other name
            // without consuming it. A key repeated in the input is read again and the later value
            // wins.
            when (reader.selectName(options)) {

                0 -> {
                    coinValue = nullableIntAdapter.fromJson(reader)
                    coinValueIsPresent = true
                }
                1 -> {
                    contentId = nullableAnyAdapter.fromJson(reader)
                    contentIdIsPresent = true
                }
                2 -> {
                    couponValue = nullableFloatAdapter.fromJson(reader)
                    couponValueIsPresent = true
                }
                3 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idIsPresent = true
                }
                4 -> {
                    paidAmount = nullableFloatAdapter.fromJson(reader)
                    paidAmountIsPresent = true
                }
                5 -> {
                    planId = nullableIntAdapter.fromJson(reader)
                    planIdIsPresent = true
                }
                6 -> {
                    refOrderId = nullableStringAdapter.fromJson(reader)
                    refOrderIdIsPresent = true
                }
                7 -> {
                    subscriptionEndDate = nullableStringAdapter.fromJson(reader)
                    subscriptionEndDateIsPresent = true
                }
                8 -> {
                    subscriptionPlanId = nullableIntAdapter.fromJson(reader)
                    subscriptionPlanIdIsPresent = true
                }
                9 -> {
                    subscriptionStartDate = nullableStringAdapter.fromJson(reader)
                    subscriptionStartDateIsPresent = true
                }
                10 -> {
                    totalAmount = nullableFloatAdapter.fromJson(reader)
                    totalAmountIsPresent = true
                }
                11 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeIsPresent = true
                }
                -1 -> {
                    // The unmatched name is still pending, so both it and its value, however
                    // deeply nested, are skipped to keep the reader aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        val result = CreateOrderData()

        // Each property takes the parsed value when its key was seen and otherwise the default
        // instance's value; for example input {"id": 12} yields id 12 and every other property
        // null.
        return result.copy(
            coinValue = if (coinValueIsPresent) {
                coinValue
            } else {
                result.coinValue
            },
            contentId = if (contentIdIsPresent) {
                contentId
            } else {
                result.contentId
            },
            couponValue = if(couponValueIsPresent) {
                couponValue
            } else {
                result.couponValue
            },
            id = if (idIsPresent) {
                id
            } else {
                result.id
            },
            paidAmount = if(paidAmountIsPresent){
                paidAmount
            } else {
                result.paidAmount
            },
            planId = if(planIdIsPresent){
                planId
            } else {
                result.planId
            },
            refOrderId = if (refOrderIdIsPresent){
                refOrderId
            } else {
                result.refOrderId
            },
            subscriptionEndDate = if(subscriptionEndDateIsPresent){
                subscriptionEndDate
            } else {
                result.subscriptionEndDate
            },
            subscriptionPlanId = if(subscriptionPlanIdIsPresent){
                subscriptionPlanId
            } else {
                result.subscriptionPlanId
            },
            subscriptionStartDate = if(subscriptionStartDateIsPresent){
                subscriptionStartDate
            } else {
                result.subscriptionStartDate
            },
            totalAmount = if(totalAmountIsPresent){
                totalAmount
            } else {
                result.totalAmount
            },
            type = if(typeIsPresent){
                type
            } else {
                result.type
            }
        )
    }

    /**
     * Null input is rejected rather than written as JSON null; callers that may pass null need the
     * adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CreateOrderData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All twelve names are written on every call, including those whose value is null; whether
        // the null pairs reach the output depends on the writer's serializeNulls setting.
        writer.beginObject()

        writer.name("coin_value")
        nullableIntAdapter.toJson(writer, value.coinValue)

        writer.name("content_id")
        nullableAnyAdapter.toJson(writer, value.contentId)

        writer.name("coupon_value")
        nullableFloatAdapter.toJson(writer, value.couponValue)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("paid_amount")
        nullableFloatAdapter.toJson(writer, value.paidAmount)

        writer.name("plan_id")
        nullableIntAdapter.toJson(writer, value.planId)

        writer.name("ref_order_id")
        nullableStringAdapter.toJson(writer, value.refOrderId)

        writer.name("subscription_end_date")
        nullableStringAdapter.toJson(writer, value.subscriptionEndDate)

        writer.name("subscription_plan_id")
        nullableIntAdapter.toJson(writer, value.subscriptionPlanId)

        writer.name("subscription_start_date")
        nullableStringAdapter.toJson(writer, value.subscriptionStartDate)

        writer.name("total_amount")
        nullableFloatAdapter.toJson(writer, value.totalAmount)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CreateOrderData)"
}
