/*
 * Converts MySubscriptionData to and from a JSON object whose keys are the snake_case names listed
 * in options. fromJson walks the object once, matching each key to a position, decoding its value
 * with one of three shared nullable adapters and raising a per-field flag. After the object
 * closes, it builds a default instance and copies in only the flagged fields. toJson writes all
 * thirteen keys in a fixed order. The three delegate adapters are looked up from Moshi once at
 * construction and reused for every call.
 */
package com.welbeRo.ui.mySubscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The moshi parameter is used only to initialize the three delegate fields below and is not kept
 * as a property.
 */
class MySubscriptionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MySubscriptionData>() {

    /**
     * selectName returns the position of a matched key in this list, so its order is the contract
     * with the when branches in fromJson. For example, "status" is position 7, and inserting a key
     * earlier would shift every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin_value",
        "coins",
        "coupon_value",
        "created_at",
        "id",
        "paid_amount",
        "plan",
        "status",
        "subscription_end_date",
        "subscription_plan_duration",
        "subscription_start_date",
        "total_amount",
        "transaction_id"
    )

    /**
     * Shared by coin_value, coins and id, so the "coinValue" argument only labels this lookup.
     * javaObjectType asks for the boxed Integer type so the adapter matches the nullable Int?
     * properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "coinValue"
    )

    /**
     * Shared by coupon_value, paid_amount and total_amount; amounts are held as Float, so a value
     * such as 19.99 keeps only float precision.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(),
        "couponValue"
    )

    /**
     * Shared by all six text properties, including the date fields, which stay as raw strings and
     * are not parsed.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "createdAt"
    )

    /**
     * The reader must be positioned at the start of an object, or beginObject throws. An empty
     * object {} still yields a non-null instance with every property null.
     */
    override fun fromJson(reader: JsonReader): MySubscriptionData {
        // Decoded values wait in locals so that the instance is built only once the whole object
        // has been read.
        var coinValue: Int? = null
        var coins: Int? = null
        var couponValue: Float? = null
        var createdAt: String? = null
        var id: Int? = null
        var paidAmount: Float? = null
        var plan: String? = null
        var status: String? = null
        var subscriptionEndDate: String? = null
        var subscriptionPlanDuration: String? = null
        var subscriptionStartDate: String? = null
        var totalAmount: Float? = null
        var transactionId: String? = null

        // A flag separates a key sent with null from a key never sent, since both leave the local
        // null. With today's all-null defaults the result is the same either way, but the flags
        // would matter if a default changed.
        var coinValueSet = false
        var coinsSet = false
        var couponValueSet = false
        var createdAtSet = false
        var idSet = false
        var paidAmountSet = false
        var planSet = false
        var statusSet = false
        var subscriptionEndDateSet = false
        var subscriptionPlanDurationSet = false
        var subscriptionStartDateSet = false
        var totalAmountSet = false
        var transactionIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1. A duplicate key is decoded again and overwrites the earlier
            // value, so the last occurrence wins.
            when (reader.selectName(options)) {
                // For {"coin_value": 5}, selectName gives 0, coinValue becomes 5 and coinValueSet
                // becomes true.
                0 -> {
                    coinValue = nullableIntAdapter.fromJson(reader)
                    coinValueSet = true
                }
                1 -> {
                    coins = nullableIntAdapter.fromJson(reader)
                    coinsSet = true
                }
                2 -> {
                    couponValue = nullableFloatAdapter.fromJson(reader)
                    couponValueSet = true
                }
                3 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    createdAtSet = true
                }
                4 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                5 -> {
                    paidAmount = nullableFloatAdapter.fromJson(reader)
                    paidAmountSet = true
                }
                6 -> {
                    plan = nullableStringAdapter.fromJson(reader)
                    planSet = true
                }
                7 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    statusSet = true
                }
                8 -> {
                    subscriptionEndDate = nullableStringAdapter.fromJson(reader)
                    subscriptionEndDateSet = true
                }
                9 -> {
                    subscriptionPlanDuration = nullableStringAdapter.fromJson(reader)
                    subscriptionPlanDurationSet = true
                }
                10 -> {
                    subscriptionStartDate = nullableStringAdapter.fromJson(reader)
                    subscriptionStartDateSet = true
                }
                11 -> {
                    totalAmount = nullableFloatAdapter.fromJson(reader)
                    totalAmountSet = true
                }
                12 -> {
                    transactionId = nullableStringAdapter.fromJson(reader)
                    transactionIdSet = true
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so skipName is needed before
                    // skipValue can discard the value. This lets extra fields from the server pass
                    // without failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace and fails if the reader is not at the end of the object.
        reader.endObject()

        // This default instance supplies the fallback for every key that was absent.
        val result = MySubscriptionData()

        // Each property takes its decoded local when its flag is set, and the default otherwise.
        // For {"plan":"gold"}, plan becomes "gold" and the other twelve properties come from
        // result as null.
        return result.copy(
            coinValue = if (coinValueSet) {
                coinValue
            } else {
                result.coinValue
            },
            coins = if (coinsSet) {
                coins
            } else {
                result.coins
            },
            couponValue = if (couponValueSet) {
                couponValue
            } else {
                result.couponValue
            },
            createdAt = if (createdAtSet) {
                createdAt
            } else {
                result.createdAt
            },
            id = if (idSet) {
                id
            } else {
                result.id
            },
            paidAmount = if (paidAmountSet) {
                paidAmount
            } else {
                result.paidAmount
            },
            plan = if (planSet) {
                plan
            } else {
                result.plan
            },
            status = if (statusSet) {
                status
            } else {
                result.status
            },
            subscriptionEndDate = if (subscriptionEndDateSet) {
                subscriptionEndDate
            } else {
                result.subscriptionEndDate
            },
            subscriptionPlanDuration = if (subscriptionPlanDurationSet) {
                subscriptionPlanDuration
            } else {
                result.subscriptionPlanDuration
            },
            subscriptionStartDate = if (subscriptionStartDateSet) {
                subscriptionStartDate
            } else {
                result.subscriptionStartDate
            },
            totalAmount = if (totalAmountSet) {
                totalAmount
            } else {
                result.totalAmount
            },
            transactionId = if (transactionIdSet) {
                transactionId
            } else {
                result.transactionId
            }
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MySubscriptionData?
    ) {
        // A null value is rejected rather than written. Wrapping the adapter with nullSafe() makes
        // it emit JSON null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the same order as options, and all thirteen are passed to the writer on each
        // call, whatever was present when the object was read.
        writer.beginObject()
        writer.name("coin_value")
        nullableIntAdapter.toJson(writer, value.coinValue)
        writer.name("coins")
        nullableIntAdapter.toJson(writer, value.coins)
        writer.name("coupon_value")
        nullableFloatAdapter.toJson(writer, value.couponValue)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("paid_amount")
        nullableFloatAdapter.toJson(writer, value.paidAmount)
        writer.name("plan")
        nullableStringAdapter.toJson(writer, value.plan)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("subscription_end_date")
        nullableStringAdapter.toJson(writer, value.subscriptionEndDate)
        writer.name("subscription_plan_duration")
        nullableStringAdapter.toJson(writer, value.subscriptionPlanDuration)
        writer.name("subscription_start_date")
        nullableStringAdapter.toJson(writer, value.subscriptionStartDate)
        writer.name("total_amount")
        nullableFloatAdapter.toJson(writer, value.totalAmount)
        writer.name("transaction_id")
        nullableStringAdapter.toJson(writer, value.transactionId)
        writer.endObject()
    }

    /**
     * Fixed label that identifies this adapter in logs and error messages.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(MySubscriptionData)"
    }
}
