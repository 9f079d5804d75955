/*
 * Reads and writes ReviewListExtraMeta as a JSON object with the single key average_rating.
 * fromJson decodes that key with a boxed Float adapter, skips every other name and builds the
 * result from the model's defaults. toJson always writes that one key.
 */
package com.welbeRo.ui.reviewList.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReviewListExtraMetaJsonAdapter(moshi: Moshi) : JsonAdapter<ReviewListExtraMeta>() {

    private val options: JsonReader.Options = JsonReader.Options.of("average_rating")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "averageRating")

    override fun fromJson(reader: JsonReader): ReviewListExtraMeta {
        reader.beginObject()
        var averageRating: Float? = null
        // Marks whether the key appeared. With a null default, an absent key and an explicit null
        // both give null; for example, {"average_rating":4.5} gives 4.5 and {} gives null.
        var averageRatingSet = false

        while (reader.hasNext()) {
            // Only index 0 matches. Any other name returns -1 and is skipped together with its
            // value, nested objects included.
            when (reader.selectName(options)) {
                0 -> {
                    averageRating = nullableFloatAdapter.fromJson(reader)
                    averageRatingSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing field keeps the model's default value
        val result = ReviewListExtraMeta()
        return result.copy(
                averageRating = if (averageRatingSet) averageRating else result.averageRating
                )
    }

    override fun toJson(writer: JsonWriter, value: ReviewListExtraMeta?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("average_rating")
        nullableFloatAdapter.toJson(writer, value.averageRating)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReviewListExtraMeta)"
}
