/*
 * Converts a SearchSuggestionResponse to and from a JSON object with the keys "data" and "meta",
 * using Moshi. fromJson walks the object's keys once and hands each known value to a nested list
 * or meta adapter. A pair of seen flags records which keys appeared, so an absent key keeps the
 * no-argument constructor's default, while a present key keeps whatever its adapter returned, even
 * null. toJson writes both keys in a fixed order.
 */
package com.welbeRo.ui.searchVideo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchSuggestionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchSuggestionResponse>() {
    /**
     * selectName returns a key's index in this list, so "data" is 0 and "meta" is 1; the when
     * branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")
    /**
     * The list type is built with Types.newParameterizedType because a generic
     * List<SearchSuggestionData> cannot be named by a plain class literal.
     */
    private val searchSuggestionDataAdapter: JsonAdapter<List<SearchSuggestionData>?> =
        moshi.adapter<List<SearchSuggestionData>?>(Types.newParameterizedType(MutableList::class.java,
            SearchSuggestionData::class.java), emptySet(), "searchSuggestionData")
    private val searchSuggestionMetaAdapter: JsonAdapter<SearchSuggestionMeta?> =
        moshi.adapter<SearchSuggestionMeta?>(SearchSuggestionMeta::class.java, emptySet(),
            "searchSuggestionMeta")

    override fun fromJson(reader: JsonReader): SearchSuggestionResponse {
        var searchSuggestionData: List<SearchSuggestionData>? = null
        var searchSuggestionMeta: SearchSuggestionMeta? = null
        // beginObject throws if the input does not start with a JSON object.
        reader.beginObject()
        var seenSearchSuggestionData = false
        var seenSearchSuggestionMeta = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If "data" appears twice, the later value overwrites the earlier one.
                    searchSuggestionData = searchSuggestionDataAdapter.fromJson(reader)
                    seenSearchSuggestionData = true
                }
                1 -> {
                    searchSuggestionMeta = searchSuggestionMetaAdapter.fromJson(reader)
                    seenSearchSuggestionMeta = true
                }
                else -> {
                    // selectName does not consume a name it cannot match, so the name is skipped
                    // first and then its whole value, nested or not. This lets input with extra
                    // keys still parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A default instance supplies the fallback for each key that was never seen.
        val result = SearchSuggestionResponse()
        return result.copy(
            searchSuggestionData = if (seenSearchSuggestionData)
                searchSuggestionData
            else
                result.searchSuggestionData,
            searchSuggestionMeta = if (seenSearchSuggestionMeta)
                searchSuggestionMeta
            else
                result.searchSuggestionMeta)
    }

    override fun toJson(writer: JsonWriter, value: SearchSuggestionResponse?) {
        if (value == null) {
            // A null value is rejected here rather than written as JSON null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each field is passed to its adapter as is, even when it is null.
        writer.name("data")
        searchSuggestionDataAdapter.toJson(writer, value.searchSuggestionData)
        writer.name("meta")
        searchSuggestionMetaAdapter.toJson(writer, value.searchSuggestionMeta)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchSuggestionResponse)"
}
