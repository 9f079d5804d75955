/*
 * Converts the pagination JSON object to and from TrendingSearchMeta by matching key names against
 * a JsonReader.Options table. Reading walks the object once, routes each known key to an Int or
 * String adapter by its index in that table, and flags whether the key appeared. Unknown keys are
 * skipped. Writing emits all seven keys in a fixed order, and whether null values appear depends
 * on the writer's serializeNulls setting.
 */
package com.welbeRo.ui.trendingSearch.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrendingSearchMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrendingSearchMeta>() {

    /**
     * The order matters because selectName returns the matched key's position here: current_page
     * is 0 and total is 6, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "current_page",
        "from",
        "last_page",
        "path",
        "per_page",
        "to",
        "total"
    )

    /**
     * One adapter serves all five integer keys; the boxed Integer type lets a JSON null be read as
     * null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "currentPage"
    )

    /**
     * Shared by path and per_page, so per_page is read as a string even when the JSON holds text.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "path"
    )

    /**
     * Expects the reader to be positioned at an object. A key repeated in the input keeps the last
     * value read, and a missing key falls back to the default instance below.
     */
    override fun fromJson(reader: JsonReader): TrendingSearchMeta {
        var currentPage: Int? = null
        var from: Int? = null
        var lastPage: Int? = null
        var path: String? = null
        var perPage: String? = null
        var to: Int? = null
        var total: Int? = null

        // These flags separate a key that was absent from one sent as explicit null. Both cases
        // end as null today because every constructor default is null.
        var currentPageSet = false
        var fromSet = false
        var lastPageSet = false
        var pathSet = false
        var perPageSet = false
        var toSet = false
        var totalSet = false

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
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
                    perPage = nullableStringAdapter.fromJson(reader)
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
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value must be skipped or the next loop pass would misread the stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Supplies values for keys never seen, so changing a constructor default in
        // TrendingSearchMeta changes what missing keys produce.
        val defaultValue = TrendingSearchMeta()

        return defaultValue.copy(
            currentPage = if (currentPageSet) currentPage else defaultValue.currentPage,
            from = if (fromSet) from else defaultValue.from,
            lastPage = if (lastPageSet) lastPage else defaultValue.lastPage,
            path = if (pathSet) path else defaultValue.path,
            perPage = if (perPageSet) perPage else defaultValue.perPage,
            to = if (toSet) to else defaultValue.to,
            total = if (totalSet) total else defaultValue.total
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: TrendingSearchMeta?
    ) {
        // Null is rejected before beginObject, so nothing partial is written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Keys are always written in this order, whatever order they arrived in when read.
        writer.name("current_page")
        nullableIntAdapter.toJson(writer, value.currentPage)

        writer.name("from")
        nullableIntAdapter.toJson(writer, value.from)

        writer.name("last_page")
        nullableIntAdapter.toJson(writer, value.lastPage)

        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)

        writer.name("per_page")
        nullableStringAdapter.toJson(writer, value.perPage)

        writer.name("to")
        nullableIntAdapter.toJson(writer, value.to)

        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TrendingSearchMeta)"
    }
}
