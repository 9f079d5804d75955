/*
 * Converts SubCategoryFilterData to and from JSON objects keyed by id and name, giving each value
 * to a Moshi adapter for Int or String. Reading walks the object once, matches each key against
 * options and skips any other key together with its value. A flag per field records whether its
 * key appeared. A key present with an explicit null therefore stays null, while an absent key
 * falls back to the data class default. Writing hands the id and then the name to their adapters.
 */
package com.welbeRo.ui.subCategoryFilter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubCategoryFilterDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubCategoryFilterData>() {
    /**
     * The order here fixes the indexes that selectName returns: 0 for id, 1 for name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    override fun fromJson(reader: JsonReader): SubCategoryFilterData {
        var id: Int? = null
        var idSet = false
        var name: String? = null
        var nameSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key not in options gives -1. A repeated key is read again, and the last value
            // wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    idSet = true
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    nameSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields absent from the JSON keep the default values.
        val instance = SubCategoryFilterData()
        val result = SubCategoryFilterData(
                id = if (idSet) id else instance.id,
                name = if (nameSet) name else instance.name)
        return result
    }

    override fun toJson(writer: JsonWriter, value: SubCategoryFilterData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Writing requires a non-null value, but its fields may be null. Each field adapter
        // decides how a null field is written.
        intAdapter.toJson(writer, value.id)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.endObject()
    }

    override fun toString(): String =
            buildString(48) {
                append("GeneratedJsonAdapter(").append("SubCategoryFilterData").append(')') }
}
