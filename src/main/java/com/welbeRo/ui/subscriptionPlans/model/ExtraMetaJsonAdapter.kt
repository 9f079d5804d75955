/*
 * Reads and writes ExtraMeta as a JSON object with the keys discount, coupon_id and message.
 * fromJson matches each key against the options table, decodes its value with the Float, Int or
 * String adapter built once from Moshi, and tracks which keys appeared so absent ones keep
 * constructor defaults. toJson writes the three keys in that same fixed order.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExtraMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtraMeta>() {

    /**
     * Positions 0, 1 and 2 here are the cases the when block in fromJson handles; adding a key
     * needs a new branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("discount",
        "coupon_id",
        "message")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "discount")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "couponId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    override fun fromJson(reader: JsonReader): ExtraMeta {
        var discount: Float? = null
        var couponId: Int? = null
        var message: String? = null
        var discountSet = false
        var couponIdSet = false
        var messageSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names return -1 and are skipped along with their value, so extra fields in
            // the input do not fail parsing.
            when (reader.selectName(options)) {
                0 -> {
                    discount = nullableFloatAdapter.fromJson(reader)
                    discountSet = true
                }
                1 -> {
                    couponId = nullableIntAdapter.fromJson(reader)
                    couponIdSet = true
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    messageSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // As all defaults are null, {"message":"ok"} decodes to discount null, couponId null and
        // message "ok"; a duplicated key keeps its last value.
        val result = com.welbeRo.ui.subscriptionPlans.model.ExtraMeta()
        return result.copy(
            discount = if (discountSet) discount else result.discount,
            couponId = if (couponIdSet) couponId else result.couponId,
            message = if (messageSet) message else result.message
        )
    }

    override fun toJson(writer: JsonWriter, value: com.welbeRo.ui.subscriptionPlans.model.ExtraMeta?) {
        // Writing a null ExtraMeta throws, so the adapter must be wrapped with nullSafe() for
        // nullable values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount")
        nullableFloatAdapter.toJson(writer, value.discount)
        writer.name("coupon_id")
        nullableIntAdapter.toJson(writer, value.couponId)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExtraMeta)"
}
