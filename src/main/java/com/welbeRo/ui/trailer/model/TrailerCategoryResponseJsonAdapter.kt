/*
 * Converts TrailerCategoryResponse to and from a JSON object with the keys "data" and
 * "extra_meta", handing each value to a nested Moshi adapter. fromJson accepts the keys in any
 * order, notes which ones appeared, and builds the result from a default TrailerCategoryResponse.
 * toJson writes both keys on every call, passing each field as it stands, null included.
 */
package com.welbeRo.ui.trailer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrailerCategoryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrailerCategoryResponse>() {

    /**
     * selectName returns 0 for "data", 1 for "extra_meta" and -1 for any other key, which the
     * branches in fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "extra_meta")

    /**
     * The empty set means no qualifier annotations; the name string labels this property in
     * Moshi's error messages.
     */
    private val nullableTrailerCategoryDataAdapter: JsonAdapter<TrailerCategoryData?> =
        moshi.adapter<TrailerCategoryData?>(TrailerCategoryData::class.java, emptySet(), "categoryData")

    private val nullableTrailerExtraMetaAdapter: JsonAdapter<TrailerExtraMeta?> =
        moshi.adapter<TrailerExtraMeta?>(TrailerExtraMeta::class.java, emptySet(), "trailerExtraMeta")

    override fun fromJson(reader: JsonReader): TrailerCategoryResponse {
        reader.beginObject()
        var categoryData: TrailerCategoryData? = null
        var trailerExtraMeta: TrailerExtraMeta? = null
        // These flags tell an absent key apart from one sent as JSON null, since both leave the
        // variable null.
        var categoryDataSet = false
        var trailerExtraMetaSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categoryData = nullableTrailerCategoryDataAdapter.fromJson(reader)
                    categoryDataSet = true
                }
                1 -> {
                    trailerExtraMeta = nullableTrailerExtraMetaAdapter.fromJson(reader)
                    trailerExtraMetaSet = true
                }
                -1 -> {
                    // Unknown keys are dropped with their values, so {"data":{},"foo":1} parses as
                    // if foo were absent.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields whose key never appeared keep the constructor defaults; for {"extra_meta":null},
        // categoryData keeps its default and trailerExtraMeta becomes null.
        val defaults = TrailerCategoryResponse()
        return defaults.copy(
            categoryData = if (categoryDataSet) categoryData else defaults.categoryData,
            trailerExtraMeta = if (trailerExtraMetaSet) trailerExtraMeta else defaults.trailerExtraMeta
        )
    }

    override fun toJson(writer: JsonWriter, value: TrailerCategoryResponse?) {
        // A null response object cannot be written here; callers must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableTrailerCategoryDataAdapter.toJson(writer, value.categoryData)
        writer.name("extra_meta")
        nullableTrailerExtraMetaAdapter.toJson(writer, value.trailerExtraMeta)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TrailerCategoryResponse)"
}
