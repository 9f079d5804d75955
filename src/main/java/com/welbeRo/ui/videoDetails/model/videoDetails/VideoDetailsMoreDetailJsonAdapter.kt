/*
 * Reads and writes VideoDetailsMoreDetail with Moshi, using the same presence-flag pattern as the
 * parent adapter. fromJson records which of the two keys appeared and fills the rest from a
 * default instance, while toJson writes "name" then "value".
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoDetailsMoreDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoDetailsMoreDetail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

    /**
     * One String delegate is shared by both fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): VideoDetailsMoreDetail {
        var name: String? = null
        var value: String? = null
        var name_set = false
        var value_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "name" and 1 is "value", as listed in options; -1 marks any other key.
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    value_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = VideoDetailsMoreDetail()
        // For example, {"name":"Genre"} gives name "Genre" and keeps value at the default null.
        return result.copy(
            name = if (name_set) name else result.name,
            value = if (value_set) value else result.value
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoDetailsMoreDetail?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both properties are passed to the shared delegate in a fixed order, including nulls.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VideoDetailsMoreDetail)"
}
