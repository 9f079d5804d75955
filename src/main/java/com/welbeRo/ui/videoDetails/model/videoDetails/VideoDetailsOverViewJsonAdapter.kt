/*
 * Converts VideoDetailsOverView to and from a JSON object, passing each number to a nullable boxed
 * Double or Int adapter obtained from the supplied Moshi. Reading walks the object once, matching
 * names by index against a prebuilt options table and skipping unknown keys. Writing names both
 * keys in a fixed order.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoDetailsOverViewJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDetailsOverView>() {
    /**
     * The index order here must match the 0 and 1 branches in fromJson; reordering these names
     * would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("average_rating", "count_rating")
    /**
     * javaObjectType requests java.lang.Double rather than the primitive double, so a JSON null
     * can be read into the nullable property.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "averageRating")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "countRating")

    override fun fromJson(reader: JsonReader): VideoDetailsOverView {
        var averageRating: Double? = null
        var countRating: Int? = null
        // These flags separate a key that is present with a null value from an absent key, which
        // keeps the constructor default.
        var averageRatingSet = false
        var countRatingSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching option index, or -1 for a name that is not in
            // options.
            when (reader.selectName(options)) {
                0 -> {
                    averageRating = nullableDoubleAdapter.fromJson(reader)
                    averageRatingSet = true
                }
                1 -> {
                    countRating = nullableIntAdapter.fromJson(reader)
                    countRatingSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A default instance is built first so that absent keys fall back to its values; for
        // example, {"count_rating":5} yields averageRating null and countRating 5.
        val result = VideoDetailsOverView()
        return result.copy(
                averageRating = if (averageRatingSet) averageRating else result.averageRating,
                countRating = if (countRatingSet) countRating else result.countRating
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoDetailsOverView?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("average_rating")
        nullableDoubleAdapter.toJson(writer, value.averageRating)
        writer.name("count_rating")
        nullableIntAdapter.toJson(writer, value.countRating)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoDetailsOverView)"
    }
}
