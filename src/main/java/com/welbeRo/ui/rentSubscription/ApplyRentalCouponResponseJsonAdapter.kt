/*
 * Converts ApplyRentalCouponResponse to and from JSON, reading and writing only the extra_meta
 * key. The nested object goes to whatever adapter the Moshi instance supplies for
 * ApplyRentalCouponExtraMeta, and its fields are parsed there. Every other key at this level is
 * skipped.
 */
package com.welbeRo.ui.rentSubscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApplyRentalCouponResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApplyRentalCouponResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("extra_meta")

    private val nullableApplyRentalCouponExtraMetaAdapter: JsonAdapter<ApplyRentalCouponExtraMeta?> =
            moshi.adapter(ApplyRentalCouponExtraMeta::class.java, emptySet(), "applyRentalCouponExtraMeta")

    override fun fromJson(reader: JsonReader): ApplyRentalCouponResponse {
        // beginObject and the endObject after the loop must bracket the reads. Without endObject,
        // the reader would be left inside the object for the caller.
        reader.beginObject()
        var applyRentalCouponExtraMeta: ApplyRentalCouponExtraMeta? = null
        var applyRentalCouponExtraMetaSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, including any nested object or array, so
                    // unknown keys do not upset parsing.
                    reader.skipValue()
                }
                0 -> {
                    applyRentalCouponExtraMeta = nullableApplyRentalCouponExtraMetaAdapter.fromJson(reader)
                    applyRentalCouponExtraMetaSet = true
                }
            }
        }
        reader.endObject()
        return ApplyRentalCouponResponse().copy(
                applyRentalCouponExtraMeta = if (applyRentalCouponExtraMetaSet) applyRentalCouponExtraMeta else
                    ApplyRentalCouponResponse().applyRentalCouponExtraMeta
        )
    }

    /**
     * A null value throws here instead of writing JSON null. Callers that need null output must
     * use the adapter's nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ApplyRentalCouponResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("extra_meta")
        nullableApplyRentalCouponExtraMetaAdapter.toJson(writer, value.applyRentalCouponExtraMeta)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApplyRentalCouponResponse)"
}
