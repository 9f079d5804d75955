/*
 * Maps HomeCategoryResponse to and from a JSON object with a single "data" key. Each list element
 * is decoded by the list adapter that Moshi builds for HomeCategoryData. This class handles only
 * the outer object, unknown keys and the difference between a null and an absent "data".
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HomeCategoryResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeCategoryResponse>() {
    override fun toString(): String = "GeneratedJsonAdapter(HomeCategoryResponse)"

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Types.newParameterizedType keeps the element type in List<HomeCategoryData>, which Moshi
     * needs in order to decode each array element as HomeCategoryData rather than as a map.
     */
    private val nullableListOfHomeCategoryDataAdapter: JsonAdapter<List<HomeCategoryData>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, HomeCategoryData::class.java),
            emptySet(),
            "homeCategoryData",
        )

    @Suppress("LongMethod", "ComplexMethod", "NestedBlockDepth")
    override fun fromJson(reader: JsonReader): HomeCategoryResponse {

        reader.beginObject()

        val defaultInstance = HomeCategoryResponse()

        var homeCategoryData = defaultInstance.homeCategoryData; var homeCategoryDataSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { homeCategoryData = nullableListOfHomeCategoryDataAdapter.fromJson(reader); homeCategoryDataSet = true }
                -1 -> {
                        reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent "data" key leaves homeCategoryData null, while "data": [] yields an empty list
        // rather than null.
        return defaultInstance.copy(
            homeCategoryData = if (homeCategoryDataSet) homeCategoryData else defaultInstance.homeCategoryData,
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeCategoryResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfHomeCategoryDataAdapter.toJson(writer, value.homeCategoryData)

        writer.endObject()
    }
}
