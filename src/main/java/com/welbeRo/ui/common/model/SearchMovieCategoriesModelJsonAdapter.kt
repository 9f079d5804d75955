/*
 * Reads and writes SearchMovieCategoriesModel as a JSON object with the keys categoryName, id and
 * categoryShadow. fromJson walks the object once, storing each recognised value with a set flag
 * and skipping unknown keys, then copies the flagged values onto a default instance. toJson writes
 * all three keys in that order and passes each value, null included, to the matching nullable
 * adapter.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchMovieCategoriesModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchMovieCategoriesModel>() {
    /**
     * Positions 0, 1 and 2 must stay aligned with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoryName", "id",
        "categoryShadow")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "categoryName")

    /**
     * One boxed Int adapter serves both id and categoryShadow; the "id" string is only a label
     * passed to the lookup.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "id")

    @Suppress("KotlinConstantConditions")
    override fun fromJson(reader: JsonReader): SearchMovieCategoriesModel {
        var categoryName: String? = null
        var id: Int? = null
        var categoryShadow: Int? = null
        var categoryNameSet = false
        var idSet = false
        var categoryShadowSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    categoryNameSet = true
                }
                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                2 -> {
                    categoryShadow = nullableIntAdapter.fromJson(reader)
                    categoryShadowSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = SearchMovieCategoriesModel()
        // Example: {"categoryName":"Drama","extra":1} gives categoryName Drama, and id and
        // categoryShadow keep the constructor defaults. An explicit "categoryShadow":null would
        // set that field to null instead.
        return result.copy(categoryName = if (categoryNameSet)
            categoryName
        else
            result.categoryName, id = if (idSet)
            id
        else
            result.id, categoryShadow = if (categoryShadowSet)
            categoryShadow
        else
            result.categoryShadow)
    }

    @Suppress("KotlinConstantConditions")
    override fun toJson(writer: JsonWriter, value: SearchMovieCategoriesModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryName")
        nullableStringAdapter.toJson(writer, value.categoryName)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("categoryShadow")
        nullableIntAdapter.toJson(writer, value.categoryShadow)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchMovieCategoriesModel)"
}
