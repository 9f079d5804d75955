/*
 * Converts ApplySubscribeCouponResponse to and from a JSON object whose only key is extra_meta.
 * Parsing that nested value is left to the ExtraMeta adapter that Moshi supplies at construction.
 * fromJson ignores any other keys, and toJson writes extra_meta even when its value is null.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApplySubscribeCouponResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApplySubscribeCouponResponse>() {

    /**
     * Index 0 from selectName means extra_meta, and -1 means any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("extra_meta")

    private val nullableExtraMetaAdapter: JsonAdapter<ExtraMeta?> = moshi.adapter(ExtraMeta::class.java,
            emptySet(), "extraMeta")

    override fun fromJson(reader: JsonReader): ApplySubscribeCouponResponse {
        var extraMeta: ExtraMeta? = null
        // The flag lets an explicit JSON null for extra_meta count as set, which is kept apart
        // from a missing key.
        var extraMeta_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    extraMeta = nullableExtraMetaAdapter.fromJson(reader)
                    extraMeta_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ApplySubscribeCouponResponse()
        // An empty JSON object yields a response whose extraMeta is null, the constructor default.
        return result.copy(
                extraMeta = if (extraMeta_set) extraMeta else result.extraMeta)
    }

    override fun toJson(writer: JsonWriter, value: ApplySubscribeCouponResponse?) {
        // Writing a null response throws instead of emitting JSON null; nullSafe wrapping is
        // needed for that.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("extra_meta")
        nullableExtraMetaAdapter.toJson(writer, value.extraMeta)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ApplySubscribeCouponResponse").append(
                ')')
    }
}
