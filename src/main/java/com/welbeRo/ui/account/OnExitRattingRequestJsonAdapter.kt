/*
 * Moshi adapter that reads and writes OnExitRattingRequest as a JSON object with feedback and
 * rating keys. Both value adapters are resolved once from the Moshi instance in the constructor
 * and reused on every call. Reading matches keys through a prebuilt options table and tracks which
 * keys appeared, while writing always emits both keys.
 */
package com.welbeRo.ui.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OnExitRattingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<OnExitRattingRequest>() {
    /**
     * The order of names here fixes the 0 and 1 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("feedback", "rating")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "feedback"
    )
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType, emptySet(),
        "rating"
    )

    override fun fromJson(reader: JsonReader): OnExitRattingRequest {
        reader.beginObject()
        var feedback: String? = null
        var rating: Float? = null
        // The flags tell a key given as null apart from a missing key, although both end as null
        // because the defaults are null.
        var feedbackSet = false
        var ratingSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    feedback = nullableStringAdapter.fromJson(reader)
                    feedbackSet = true
                }
                1 -> {
                    rating = nullableFloatAdapter.fromJson(reader)
                    ratingSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = OnExitRattingRequest()
        // Missing keys keep the constructor defaults; for example {"rating":3} gives feedback null
        // and rating 3.0.
        return result.copy(
            feedback = if (feedbackSet) feedback else result.feedback,
            rating = if (ratingSet) rating else result.rating
        )
    }

    override fun toJson(writer: JsonWriter, value: OnExitRattingRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feedback")
        nullableStringAdapter.toJson(writer, value.feedback)
        writer.name("rating")
        nullableFloatAdapter.toJson(writer, value.rating)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("OnExitRattingRequest").append(')')
    }
}
