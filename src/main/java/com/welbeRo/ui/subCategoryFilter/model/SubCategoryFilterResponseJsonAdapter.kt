/*
 * Converts SubCategoryFilterResponse to and from a JSON object whose only known key is data,
 * holding an array of subcategory filter entries. Reading matches keys against options and skips
 * any other key with its value. It parses data through a list adapter that Moshi builds for the
 * element type, so each element goes through the adapter Moshi resolves for SubCategoryFilterData.
 * A flag separates a missing data key, which takes the class default, from an explicit null.
 * Writing emits only the data key through the same list adapter.
 */
package com.welbeRo.ui.subCategoryFilter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SubCategoryFilterResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubCategoryFilterResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Moshi needs the parameterized type to find the element adapter, because the element type is
     * lost at runtime. The list is declared with nullable elements, so entries may be null.
     */
    private val listAdapter: JsonAdapter<MutableList<SubCategoryFilterData?>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            SubCategoryFilterData::class.java), emptySet(), "subCategoryFilterData")

    override fun fromJson(reader: JsonReader): SubCategoryFilterResponse {
        var subCategoryFilterData: MutableList<SubCategoryFilterData?>? = null
        var subCategoryFilterDataSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // The only match is index 0, for data. Every other key lands in the -1 branch.
            when (reader.selectName(options)) {
                0 -> {
                    subCategoryFilterData = listAdapter.fromJson(reader)
                    subCategoryFilterDataSet = true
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
        val instance = SubCategoryFilterResponse()
        // With {} as input, the flag stays false and the list comes from the default instance,
        // which is null.
        val result = SubCategoryFilterResponse(
                subCategoryFilterData =
                        if (subCategoryFilterDataSet) subCategoryFilterData else instance.subCategoryFilterData)
        return result
    }

    override fun toJson(writer: JsonWriter, value: SubCategoryFilterResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listAdapter.toJson(writer, value.subCategoryFilterData)

        writer.endObject()
    }

    override fun toString(): String = buildString(52) { append("GeneratedJsonAdapter(").append("SubCategoryFilterResponse").append(')') }
}
