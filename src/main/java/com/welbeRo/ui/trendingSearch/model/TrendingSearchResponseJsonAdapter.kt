/*
 * Converts the top-level trending-search JSON to and from TrendingSearchResponse. The data array
 * is handed to a list adapter built for TrendingSearchData, and the meta object is delegated to
 * whatever adapter Moshi supplies for TrendingSearchMeta. Any other top-level key is skipped.
 * Reading and writing follow the same two keys, with data always written before meta.
 */
package com.welbeRo.ui.trendingSearch.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TrendingSearchResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrendingSearchResponse>() {

    /**
     * Index 0 is data and index 1 is meta, which the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    /**
     * The parameterized type describes a list of TrendingSearchData, so Moshi resolves the element
     * adapter itself. A JSON null for data yields a null list rather than an empty one.
     */
    private val nullableMutableListOfNullableTrendingSearchDataAdapter: JsonAdapter<MutableList<TrendingSearchData>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                TrendingSearchData::class.java
            ),
            emptySet(),
            "trendingSearchData"
        )

    /**
     * Nested meta objects are parsed through this adapter, so the pagination rules live in the
     * adapter Moshi resolves for TrendingSearchMeta.
     */
    private val nullableTrendingSearchMetaAdapter: JsonAdapter<TrendingSearchMeta?> =
        moshi.adapter(
            TrendingSearchMeta::class.java,
            emptySet(),
            "trendingSearchMeta"
        )

    override fun fromJson(reader: JsonReader): TrendingSearchResponse {
        var trendingSearchData: MutableList<TrendingSearchData>? = null
        var trendingSearchMeta: TrendingSearchMeta? = null

        // With null defaults, an absent data key and "data": null both leave the list null, so
        // callers must check for null before iterating.
        var trendingSearchDataSet = false
        var trendingSearchMetaSet = false

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    trendingSearchData = nullableMutableListOfNullableTrendingSearchDataAdapter.fromJson(reader)
                    trendingSearchDataSet = true
                }
                1 -> {
                    trendingSearchMeta = nullableTrendingSearchMetaAdapter.fromJson(reader)
                    trendingSearchMetaSet = true
                }
                -1 -> {
                    // The unmatched name and its value are both consumed so that the next
                    // selectName starts at a fresh key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Defaults come from a blank instance, so a missing key takes whatever the
        // TrendingSearchResponse constructor declares.
        val defaultValue = TrendingSearchResponse()

        return defaultValue.copy(
            trendingSearchData = if (trendingSearchDataSet) {
                trendingSearchData
            } else {
                defaultValue.trendingSearchData
            },
            trendingSearchMeta = if (trendingSearchMetaSet) {
                trendingSearchMeta
            } else {
                defaultValue.trendingSearchMeta
            }
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: TrendingSearchResponse?
    ) {
        // A null response is refused outright instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("data")
        nullableMutableListOfNullableTrendingSearchDataAdapter.toJson(writer, value.trendingSearchData)

        writer.name("meta")
        nullableTrendingSearchMetaAdapter.toJson(writer, value.trendingSearchMeta)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TrendingSearchResponse)"
    }
}
