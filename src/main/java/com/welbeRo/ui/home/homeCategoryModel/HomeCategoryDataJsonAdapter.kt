/*
 * Reads and writes HomeCategoryData as a JSON object, one field at a time. fromJson reads the
 * object's keys once, matching each against the options table by index and decoding it with a
 * shared typed adapter. Only after the object closes does it build the result from the data class
 * defaults. toJson writes all five keys in a fixed order.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("ANNOTATION_TARGETS_NON_EXISTENT_ACCESSOR")
public class HomeCategoryDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeCategoryData>() {
    /**
     * Order matters here: selectName returns the index of the matched name, and fromJson's
     * branches map 0 to categoryType through 4 to unique_name.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("categoryType", "contents", "id", "name", "unique_name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryType")

    private val nullableListOfHomeCategoryContentAdapter:
            JsonAdapter<List<HomeCategoryContent>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomeCategoryContent::class.java),
            emptySet(), "homeCategoryContents")

    /**
     * javaObjectType requests the boxed Integer, which matches the nullable Int? property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(HomeCategoryData)"

    override fun fromJson(reader: JsonReader): HomeCategoryData {
        var categoryType: String? = null
        var homeCategoryContents: List<HomeCategoryContent>? = null
        var id: Int? = null
        var name: String? = null
        var uniqueName: String? = null
        // Each flag tells a missing key apart from a key sent as null; in both cases the local
        // stays null, but only the flag makes the copy below override the default.
        var categoryTypeSet = false
        var homeCategoryContentsSet = false
        var idSet = false
        var nameSet = false
        var uniqueNameSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // categoryType
                    categoryType = nullableStringAdapter.fromJson(reader)
                    categoryTypeSet = true
                }
                1 -> {
                    // contents
                    homeCategoryContents = nullableListOfHomeCategoryContentAdapter.fromJson(reader)
                    homeCategoryContentsSet = true
                }
                2 -> {
                    // id
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                3 -> {
                    // name
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                4 -> {
                    // unique_name
                    uniqueName = nullableStringAdapter.fromJson(reader)
                    uniqueNameSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole unknown value, even a nested object or array, is consumed, so the
                    // next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        // This must follow the loop so that any enclosing adapter's reader sits past this object.
        reader.endObject()
        // Start from the defaults and take only the fields present in the JSON
        val result = HomeCategoryData()
        // Example: {"id":5,"foo":1} gives id 5, with foo skipped and the other four fields left at
        // their null defaults.
        return result.copy(
            categoryType = if (categoryTypeSet) categoryType else result.categoryType,
            homeCategoryContents = if (homeCategoryContentsSet) homeCategoryContents else result.homeCategoryContents,
            id = if (idSet) id else result.id,
            name = if (nameSet) name else result.name,
            uniqueName = if (uniqueNameSet) uniqueName else result.uniqueName
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeCategoryData?) {
        // A null value is rejected here rather than written as JSON null.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("categoryType")
        nullableStringAdapter.toJson(writer, value.categoryType)
        // The property homeCategoryContents is written under the JSON name contents, and
        // uniqueName below is written under unique_name.
        writer.name("contents")
        nullableListOfHomeCategoryContentAdapter.toJson(writer, value.homeCategoryContents)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("unique_name")
        nullableStringAdapter.toJson(writer, value.uniqueName)
        writer.endObject()
        }
}
