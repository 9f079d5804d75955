/*
 * Reads and writes StarCastDetailsMeta as a JSON object with seven keys, using one Int adapter and
 * one String adapter resolved once from the Moshi passed in. fromJson reads the object in one pass
 * and tracks for each key whether it appeared. It then builds one default StarCastDetailsMeta and
 * copies in every value, keeping the default for each absent key. toJson writes all seven keys in
 * the same order and refuses a null model.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StarCastDetailsMetaJsonAdapter(
        moshi: Moshi
) : JsonAdapter<StarCastDetailsMeta>() {
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("StarCastDetailsMeta").append(')')
    }

    /**
     * Branch indices follow this order, e.g. selectName returns 4 for per_page, which matches
     * branch 4 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_page",
            "from",
            "last_page",
            "path",
            "per_page",
            "to",
            "total")

    /**
     * Serves current_page, from, last_page, to and total; the name argument labels the lookup and
     * does not restrict what the adapter is used for.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "currentPage")

    /**
     * Used for path and also per_page; a numeric per_page such as 15 is read as the String "15",
     * since Moshi's nextString accepts numbers, and toJson writes it back quoted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "path")

    public override fun fromJson(reader: JsonReader): StarCastDetailsMeta {
        var currentPage: Int? = null
        // Each flag tells a key sent as null (flag 1) from a key left out (flag 0).
        var currentPageSet: Int = 0
        var from: Int? = null
        var fromSet: Int = 0
        var lastPage: Int? = null
        var lastPageSet: Int = 0
        var path: String? = null
        var pathSet: Int = 0
        var perPage: String? = null
        var perPageSet: Int = 0
        var to: Int? = null
        var toSet: Int = 0
        var total: Int? = null
        var totalSet: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key runs its branch again, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    // current_page
                    currentPage = nullableIntAdapter.fromJson(reader)
                    currentPageSet = 1
                }

                1 -> {
                    // from
                    from = nullableIntAdapter.fromJson(reader)
                    fromSet = 1
                }

                2 -> {
                    // last_page
                    lastPage = nullableIntAdapter.fromJson(reader)
                    lastPageSet = 1
                }

                3 -> {
                    // path
                    path = nullableStringAdapter.fromJson(reader)
                    pathSet = 1
                }

                4 -> {
                    // per_page
                    perPage = nullableStringAdapter.fromJson(reader)
                    perPageSet = 1
                }

                5 -> {
                    // to
                    to = nullableIntAdapter.fromJson(reader)
                    toSet = 1
                }

                6 -> {
                    // total
                    total = nullableIntAdapter.fromJson(reader)
                    totalSet = 1
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the value of an unmatched key, nested structures included, after
                    // skipName has dropped the key itself.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // One default instance supplies every fallback and is then copied, so defaults are built
        // once per parse.
        val result = StarCastDetailsMeta()
        // Same rule as the lines below, tested the other way round: a set flag takes the parsed
        // value. For {"total": 40, "to": null} the result has total 40, to null, and the other
        // five values from the defaults.
        val localCurrentPage = if (currentPageSet != 0) currentPage else result.currentPage
        val localFrom = if (fromSet == 0) result.from else from
        val localLastPage = if (lastPageSet == 0) result.lastPage else lastPage
        val localPath = if (pathSet == 0) result.path else path
        val localPerPage = if (perPageSet == 0) result.perPage else perPage
        val localTo = if (toSet == 0) result.to else to
        val localTotal = if (totalSet == 0) result.total else total
        // copy returns a new object, and the default instance is not returned.
        return result.copy(currentPage = localCurrentPage,
                from = localFrom,
                lastPage = localLastPage,
                path = localPath,
                perPage = localPerPage,
                to = localTo,
                total = localTotal)
    }

    /**
     * All seven keys are emitted in options order on every call; a null property appears only if
     * the writer serializes nulls.
     */
    public override fun toJson(writer: JsonWriter, value: StarCastDetailsMeta?) {
        // Null is rejected instead of written as JSON null; wrap this adapter with nullSafe() to
        // allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
}
