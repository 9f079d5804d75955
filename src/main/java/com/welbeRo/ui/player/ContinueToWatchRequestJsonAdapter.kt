/*
 * Converts ContinueToWatchRequest to and from JSON with Moshi, matching keys by position in a
 * fixed options table and handing each value to a nullable Int or String adapter. Reading walks
 * the object once, keeps the last value seen for each known key and skips any other key. Writing
 * always emits all four keys in the same order. The property duration travels as total_time and
 * currentPosition as last_time, so for those two the JSON names differ from the Kotlin names.
 */
package com.welbeRo.ui.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.Objects

class ContinueToWatchRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ContinueToWatchRequest>() {
    /**
     * Order matters here: selectName returns the index of a matching name, and the when branches
     * in fromJson rely on 0 to 3 standing for these four keys.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("content_id", "minutes", "total_time", "last_time")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(), "contentId"
    )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "minutes")

    override fun fromJson(reader: JsonReader): ContinueToWatchRequest {
        // Each flag records whether its field was present in the JSON
        var contentIdSet = false
        var minutesSet = false
        var totalTimeSet = false
        var lastTimeSet = false

        var contentId: Int? = null
        var minutes: String? = null
        var totalTime: String? = null
        var lastTime: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 selectName has not consumed the name, so both the name and its value
                    // must be skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    contentId = nullableIntAdapter.fromJson(reader)
                    contentIdSet = true
                }
                1 -> {
                    minutes = nullableStringAdapter.fromJson(reader)
                    minutesSet = true
                }
                2 -> {
                    totalTime = nullableStringAdapter.fromJson(reader)
                    totalTimeSet = true
                }
                3 -> {
                    lastTime = nullableStringAdapter.fromJson(reader)
                    lastTimeSet = true
                }
            }
        }
        reader.endObject()

        val result =
            ContinueToWatchRequest()
        // Keys that were absent keep the constructor defaults, which are all null, so reading {}
        // yields a request with every field null.
        return result.copy(
            contentId = if (contentIdSet) contentId else result.contentId,
            minutes = if (minutesSet) minutes else result.minutes,
            duration = if (totalTimeSet) totalTime else result.duration,
            currentPosition = if (lastTimeSet) lastTime else result.currentPosition
        )
    }

    override fun toJson(writer: JsonWriter, value: ContinueToWatchRequest?) {
        // A null value throws here, so the safe calls below only satisfy the nullable parameter
        // type.
        Objects.requireNonNull<ContinueToWatchRequest?>(
            value,
            "value was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("content_id")
        nullableIntAdapter.toJson(writer, value?.contentId)
        writer.name("minutes")
        nullableStringAdapter.toJson(writer, value?.minutes)
        writer.name("total_time")
        nullableStringAdapter.toJson(writer, value?.duration)
        writer.name("last_time")
        nullableStringAdapter.toJson(writer, value?.currentPosition)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContinueToWatchRequest)"
}
