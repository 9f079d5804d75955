/*
 * Maps a FeedBackRequest to and from a JSON object with content_id, rating and review. fromJson
 * keeps a local value and a flag per key and skips any other key. It then copies a no-argument
 * FeedBackRequest with only the flagged values swapped in. toJson writes the three keys in the
 * same order they are matched.
 */
package com.welbeRo.ui.feedback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for FeedBackRequest.
 */
class FeedBackRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedBackRequest>() {
    /**
     * selectName returns the index in this list: content_id is 0, rating 1 and review 2. These
     * must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "content_id",
        "rating",
        "review"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "contentId")

    /**
     * Moshi's Float adapter reads a double and narrows it, so "rating": 4 gives 4.0f; a JSON null
     * gives null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "rating")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "review")

    override fun toString(): String = "GeneratedJsonAdapter(FeedBackRequest)"

    override fun fromJson(reader: JsonReader): FeedBackRequest {
        var contentId: Int? = null
        var rating: Float? = null
        var review: String? = null
        var contentIdSet = false
        var ratingSet = false
        var reviewSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contentId = nullableIntAdapter.fromJson(reader)
                    contentIdSet = true
                }
                1 -> {
                    rating = nullableFloatAdapter.fromJson(reader)
                    ratingSet = true
                }
                2 -> {
                    review = nullableStringAdapter.fromJson(reader)
                    reviewSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For keys absent from the JSON, the field keeps whatever the no-argument FeedBackRequest
        // sets, which may differ from an explicit null.
        val result = FeedBackRequest()
        return result.copy(
            contentId = if (contentIdSet) contentId else result.contentId,
            rating = if (ratingSet) rating else result.rating,
            review = if (reviewSet) review else result.review
        )
    }

    override fun toJson(writer: JsonWriter, value: FeedBackRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content_id")
        nullableIntAdapter.toJson(writer, value.contentId)
        writer.name("rating")
        // A null rating is left out of the output unless the writer serializes nulls.
        nullableFloatAdapter.toJson(writer, value.rating)
        writer.name("review")
        nullableStringAdapter.toJson(writer, value.review)
        writer.endObject()
    }
}
