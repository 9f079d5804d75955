/*
 * Reads and writes SaveLanguageRequest as a JSON object with a single language_id field, and hands
 * the string value itself to a nullable String adapter obtained from Moshi. fromJson walks every
 * name in the object, keeps the language_id value and skips all other names.
 */
package com.welbeRo.ui.language.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [SaveLanguageRequest].
 */
class SaveLanguageRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SaveLanguageRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("language_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "languageId")

    override fun fromJson(reader: JsonReader): SaveLanguageRequest {
        var languageId: String? = null
        // Records whether the key was present, so an absent key keeps the constructor default
        // instead of counting as an explicit null.
        var languageIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    languageId = nullableStringAdapter.fromJson(reader)
                    languageIdSet = true
                }
                -1 -> {
                    // selectName returns -1 for any other key, so that name and its value are
                    // skipped and the loop moves on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"language_id":"en"} the copy carries "en". For {} the default instance's value is
        // kept unchanged.
        val result = SaveLanguageRequest()
        return result.copy(
            languageId = if (languageIdSet) languageId else result.languageId
        )
    }

    override fun toJson(writer: JsonWriter, value: SaveLanguageRequest?) {
        // Nulls are rejected here, so callers that may pass null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("language_id")
        nullableStringAdapter.toJson(writer, value.languageId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SaveLanguageRequest)"
}
