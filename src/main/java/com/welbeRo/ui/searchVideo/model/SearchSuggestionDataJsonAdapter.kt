/*
 * Converts SearchSuggestionData to and from JSON objects with Moshi. fromJson matches each key
 * against a fixed option list and hands recognised values to two nullable String and Int adapters
 * built once in the constructor, while toJson writes the three keys back in a fixed order.
 */
package com.welbeRo.ui.searchVideo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.Objects

@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog", "DEPRECATION")
class SearchSuggestionDataJsonAdapter(moshi: Moshi) : JsonAdapter<SearchSuggestionData>() {
    /**
     * The order here fixes the indices selectName returns, so it must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "description", "id", "name",
    )
    private val nullableStringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "description",
    )
    /**
     * Asking for the boxed Integer class lets a JSON null come back as a null Int.
     */
    private val nullableIntAdapter = moshi.adapter<Int>(
        Int::class.javaObjectType, emptySet(), "id",
    )

    override fun fromJson(reader: JsonReader): SearchSuggestionData {
        reader.beginObject()
        var description: String? = null
        var descriptionSet = false
        var id: Int? = null
        var idSet = false
        var name: String? = null
        var nameSet = false
        while (reader.hasNext()) {
            // Example: {"id": 5, "x": 1} gives index 1 for id and -1 for x, so id becomes 5 and
            // the other fields stay null; a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }

                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }

                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
            }
        }
        reader.endObject()
        // A key that never appeared keeps the constructor default, while a key that did appear
        // takes the value read, even if that value was null.
        val result = SearchSuggestionData()
        return result.copy(
            description = if (descriptionSet) description else result.description,
            id = if (idSet) id else result.id,
            name = if (nameSet) name else result.name
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchSuggestionData?) {
        // Throws NullPointerException with this message when value is null.
        Objects.requireNonNull(value) {
            "value was null! Wrap in .nullSafe() to write nullable values."
        }
        writer.beginObject()
        writer.name("description")
        nullableStringAdapter.toJson(writer, value?.description)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value?.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value?.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchSuggestionData)"
}
