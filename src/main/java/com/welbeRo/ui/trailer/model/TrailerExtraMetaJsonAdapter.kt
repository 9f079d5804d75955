/*
 * Reads and writes TrailerExtraMeta as a JSON object with the single key "category_id", using
 * Moshi's nullable String adapter for its value. fromJson starts from a default TrailerExtraMeta
 * and replaces categoryId only when the key is present.
 */
package com.welbeRo.ui.trailer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrailerExtraMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrailerExtraMeta>() {

    /**
     * Index 0 is "category_id"; every other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "categoryId")

    override fun fromJson(reader: JsonReader): TrailerExtraMeta {
        reader.beginObject()
        var categoryId: String? = null
        // Marks whether the key was seen, so that an explicit null still replaces the default.
        var categoryIdSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categoryId = nullableStringAdapter.fromJson(reader)
                    categoryIdSet = true
                }
                -1 -> {
                    // Skips both the name and the value of unknown keys so the reader stays on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {} the default categoryId is kept; with {"category_id":null} the result has
        // categoryId null.
        val defaults = TrailerExtraMeta()
        return defaults.copy(categoryId = if (categoryIdSet) categoryId else defaults.categoryId)
    }

    override fun toJson(writer: JsonWriter, value: TrailerExtraMeta?) {
        // Only a non-null object can be written; nullSafe() is needed for null values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category_id")
        nullableStringAdapter.toJson(writer, value.categoryId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TrailerExtraMeta)"
}
