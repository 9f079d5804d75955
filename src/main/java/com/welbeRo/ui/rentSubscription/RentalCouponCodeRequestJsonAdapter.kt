/*
 * Converts RentalCouponCodeRequest to and from a JSON object with the keys content_id and coupon,
 * handing each value to Int and String adapters taken from the given Moshi. fromJson records which
 * keys appeared and overlays them on a default instance; toJson writes both keys in order.
 */
package com.welbeRo.ui.rentSubscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [RentalCouponCodeRequest]. Fields missing from the JSON keep the
 * default values of a freshly constructed instance.
 */
class RentalCouponCodeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RentalCouponCodeRequest>() {

    /**
     * Position 0 is content_id and position 1 is coupon, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content_id", "coupon")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(), "contentId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "coupon")

    override fun fromJson(reader: JsonReader): RentalCouponCodeRequest {
        var contentId: Int? = null
        var coupon: String? = null
        var contentIdSet = false
        var couponSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, and keys outside the table yield -1.
            when (reader.selectName(options)) {
                0 -> {
                    contentId = nullableIntAdapter.fromJson(reader)
                    contentIdSet = true
                }

                1 -> {
                    coupon = nullableStringAdapter.fromJson(reader)
                    couponSet = true
                }

                -1 -> {
                    // Both the name and its value must be skipped to keep the reader aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Because both defaults are null, an absent key and an explicit JSON null give the same
        // result here.
        val result = RentalCouponCodeRequest()
        return result.copy(
            contentId = if (contentIdSet) contentId else result.contentId,
            coupon = if (couponSet) coupon else result.coupon
        )
    }

    override fun toJson(writer: JsonWriter, value: RentalCouponCodeRequest?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("content_id")
        nullableIntAdapter.toJson(writer, value.contentId)
        writer.name("coupon")
        nullableStringAdapter.toJson(writer, value.coupon)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RentalCouponCodeRequest)"
}
