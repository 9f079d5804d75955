/*
 * Reads and writes a SaveSearchRequest as a JSON object with the keys content_id and text, using
 * Moshi. fromJson accepts the keys in any order. It parses content_id with a nullable Int adapter
 * and text with a String adapter, and it skips any other key together with its value. A key that
 * is absent falls back to the constructor default through copy. toJson always writes both keys.
 */
package com.welbeRo.ui.searchVideo.model.saveSearch

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SaveSearchRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SaveSearchRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content_id", "text")
    /**
     * Int::class.javaObjectType is the boxed Integer type, which can hold null, unlike the
     * primitive type that Int::class.java names.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "contentId")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "text")

    override fun fromJson(reader: JsonReader): SaveSearchRequest {
        var contentId: Int? = null
        var text: String? = null
        reader.beginObject()
        var seenContentId = false
        var seenText = false
        while (reader.hasNext()) {
            // Index 0 is content_id and 1 is text, following the order given to options.
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated content_id key overwrites the earlier value, so the last one
                    // wins.
                    contentId = intAdapter.fromJson(reader)
                    seenContentId = true
                }
                1 -> {
                    text = stringAdapter.fromJson(reader)
                    seenText = true
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaults are null, so for {"text":"yoga"} the result has contentId null and text
        // "yoga".
        val result = SaveSearchRequest()
        return result.copy(
            contentId = if (seenContentId) contentId else result.contentId,
            text = if (seenText) text else result.text)
    }

    override fun toJson(writer: JsonWriter, value: SaveSearchRequest?) {
        if (value == null) {
            // A null value is rejected here rather than written as JSON null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content_id")
        intAdapter.toJson(writer, value.contentId)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SaveSearchRequest)"
}
