/*
 * Reads and writes the envelope whose "data" array carries the language rows. The list adapter
 * passes each element to the adapter Moshi has for LanguageList. fromJson replaces the null
 * default only when "data" appears, and toJson writes just the "data" key.
 */
package com.welbeRo.ui.common.model.language

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for LanguageResponseModel: reads the "data" list and skips any other key.
 */
class LanguageResponseModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LanguageResponseModel>() {
    override fun toString(): String = "GeneratedJsonAdapter(LanguageResponseModel)"

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Built from List<LanguageList>, so "data": [] gives an empty list and "data": null gives
     * null.
     */
    private val nullableListOfLanguageListAdapter: JsonAdapter<List<LanguageList>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LanguageList::class.java), emptySet(),
            "languageList")

    override fun fromJson(reader: JsonReader): LanguageResponseModel {
        reader.beginObject()
        val defaultInstance = LanguageResponseModel()
        var languageList = defaultInstance.languageList; var languageListSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "data" key overwrites the list read before it.
                0 -> { languageList = nullableListOfLanguageListAdapter.fromJson(reader); languageListSet = true }
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()
        return defaultInstance.copy(
            languageList = if (languageListSet) languageList else defaultInstance.languageList,
        )
    }

    override fun toJson(writer: JsonWriter, value: LanguageResponseModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // A null list makes the writer drop the "data" name unless it serializes nulls, which
        // leaves {}.
        nullableListOfLanguageListAdapter.toJson(writer, value.languageList)
        writer.endObject()
    }
}
