/*
 * Converts SearchSuggestionMeta, a seven-field pagination record, to and from JSON objects with
 * Moshi. fromJson reads keys in any order and matches them against a fixed option list. It routes
 * the six integer fields through one shared nullable Int adapter and path through a nullable
 * String adapter. Each field carries a flag recording whether its key appeared, and the final copy
 * overrides defaults only for flagged fields. toJson always writes all seven keys in a fixed
 * order.
 */
package com.welbeRo.ui.searchVideo.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.Objects

@Suppress("DEPRECATION", "ReplaceJavaStaticMethodWithKotlinAnalog")
class SearchSuggestionMetaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchSuggestionMeta>() {
    /**
     * A key's position in this list is the index selectName returns, so reordering keys here means
     * renumbering the when branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "current_page", "from", "last_page", "path", "per_page", "to", "total",
    )
    /**
     * One boxed Integer adapter serves all six numeric fields, so a JSON null becomes a null Int.
     */
    private val nullableIntAdapter = moshi.adapter<Int>(
        Int::class.javaObjectType, emptySet(), "currentPage",
    )
    private val nullableStringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "path",
    )

    override fun fromJson(reader: JsonReader): SearchSuggestionMeta {
        reader.beginObject()
        var currentPage: Int? = null
        var currentPageSet = false
        var from: Int? = null
        var fromSet = false
        var lastPage: Int? = null
        var lastPageSet = false
        var path: String? = null
        var pathSet = false
        var perPage: Int? = null
        var perPageSet = false
        var to: Int? = null
        var toSet = false
        var total: Int? = null
        var totalSet = false
        while (reader.hasNext()) {
            // Example: {"current_page": 2, "last_page": null, "total": 40} sets currentPage to 2,
            // lastPage to null with its flag true, and total to 40; unmatched keys return -1 and
            // are skipped together with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    currentPage = nullableIntAdapter.fromJson(reader)
                    currentPageSet = true
                }

                1 -> {
                    from = nullableIntAdapter.fromJson(reader)
                    fromSet = true
                }

                2 -> {
                    lastPage = nullableIntAdapter.fromJson(reader)
                    lastPageSet = true
                }

                3 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    pathSet = true
                }

                4 -> {
                    perPage = nullableIntAdapter.fromJson(reader)
                    perPageSet = true
                }

                5 -> {
                    to = nullableIntAdapter.fromJson(reader)
                    toSet = true
                }

                6 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    totalSet = true
                }
            }
        }
        reader.endObject()
        // Keys that were never seen keep the defaults from the no-argument constructor instead of
        // the initial values of the locals.
        val result = SearchSuggestionMeta()
        return result.copy(
            currentPage = if (currentPageSet) currentPage else result.currentPage,
            from = if (fromSet) from else result.from,
            lastPage = if (lastPageSet) lastPage else result.lastPage,
            path = if (pathSet) path else result.path,
            perPage = if (perPageSet) perPage else result.perPage,
            to = if (toSet) to else result.to,
            total = if (totalSet) total else result.total
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SearchSuggestionMeta?,
    ) {
        // Throws NullPointerException with this message when value is null.
        Objects.requireNonNull(value) {
            "value was null! Wrap in .nullSafe() to write nullable values."
        }

        // Every key is written even when its value is null; whether those nulls appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("current_page")
        nullableIntAdapter.toJson(writer, value?.currentPage)
        writer.name("from")
        nullableIntAdapter.toJson(writer, value?.from)
        writer.name("last_page")
        nullableIntAdapter.toJson(writer, value?.lastPage)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value?.path)
        writer.name("per_page")
        nullableIntAdapter.toJson(writer, value?.perPage)
        writer.name("to")
        nullableIntAdapter.toJson(writer, value?.to)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value?.total)
        writer.endObject()

    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchSuggestionMeta)"
}
