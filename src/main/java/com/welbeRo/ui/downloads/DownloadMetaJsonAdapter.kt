/*
 * Reads and writes DownloadMeta as a JSON object keyed current_page, from, last_page, path,
 * per_page, to and total. When reading, each key is matched by its index in options and decoded
 * with one of two delegate adapters taken from the supplied Moshi instance, and a per-key flag
 * records whether that key appeared. The flags then decide, property by property, whether the
 * parsed value or the default from DownloadMeta() ends up in the result. When writing, the same
 * seven keys are emitted in the same order, so output can be read back by fromJson.
 */
package com.welbeRo.ui.downloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DownloadMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DownloadMeta>() {

    /**
     * selectName returns the position in this list, so the order here must match the numbered
     * branches in fromJson; reordering a name without reordering its branch puts values into the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_page", "from",
            "last_page", "path", "per_page", "to", "total")

    /**
     * A single Int? adapter serves all six integer keys, and the property name given is only what
     * Moshi reports on errors.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "currentPage")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "path")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DownloadMeta").append(')') }

    /**
     * A flag becomes 1 whenever its key is present, even with a JSON null, so an explicit null
     * replaces the default while a missing key keeps it; for {"total":5,"path":null} the result
     * has total 5, path null and every other property from DownloadMeta().
     */
    override fun fromJson(reader: JsonReader): DownloadMeta {
        var currentPage: Int? = null
        var from: Int? = null
        var lastPage: Int? = null
        var path: String? = null
        var perPage: Int? = null
        var to: Int? = null
        var total: Int? = null
        var flag_0: Int = 0
        var flag_1: Int = 0
        var flag_2: Int = 0
        var flag_3: Int = 0
        var flag_4: Int = 0
        var flag_5: Int = 0
        var flag_6: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is decoded again and its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    currentPage = nullableIntAdapter.fromJson(reader)
                    flag_0 = 1
                }
                1 -> {
                    from = nullableIntAdapter.fromJson(reader)
                    flag_1 = 1
                }
                2 -> {
                    lastPage = nullableIntAdapter.fromJson(reader)
                    flag_2 = 1
                }
                3 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    flag_3 = 1
                }
                4 -> {
                    perPage = nullableIntAdapter.fromJson(reader)
                    flag_4 = 1
                }
                5 -> {
                    to = nullableIntAdapter.fromJson(reader)
                    flag_5 = 1
                }
                6 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    flag_6 = 1
                }
                -1 -> {
                    // Keys not listed in options are skipped together with their values, so extra
                    // fields in the payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // DownloadMeta must be constructible with no arguments; this instance only supplies the
        // defaults that copy keeps for unseen keys.
        val result = DownloadMeta()
        return result.copy(
            currentPage = if (flag_0 == 0) result.currentPage else currentPage,
            from = if (flag_1 == 0) result.from else from,
            lastPage = if (flag_2 == 0) result.lastPage else lastPage,
            path = if (flag_3 == 0) result.path else path,
            perPage = if (flag_4 == 0) result.perPage else perPage,
            to = if (flag_5 == 0) result.to else to,
            total = if (flag_6 == 0) result.total else total
        )
    }

    override fun toJson(writer: JsonWriter, value: DownloadMeta?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The names written here must match the strings in options, or a round trip through
        // fromJson would silently drop the renamed property.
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
        nullableIntAdapter.toJson(writer, value.perPage)
        writer.name("to")
        nullableIntAdapter.toJson(writer, value.to)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
