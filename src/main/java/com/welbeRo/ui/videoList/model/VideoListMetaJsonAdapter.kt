/*
 * Maps VideoListMeta to and from a snake_case JSON object through Moshi, on the same pattern as
 * the list data adapter: one pass over the keys with a name table, a flag per field for keys that
 * were seen, then a copy of a default VideoListMeta with only those fields replaced. Writing emits
 * the seven fields in table order.
 */
package com.welbeRo.ui.videoList.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class VideoListMetaJsonAdapter(moshi: Moshi) : JsonAdapter<VideoListMeta>() {

    /**
     * selectName returns the index in this list, which the numbered branches in fromJson rely on;
     * for instance "per_page" is 4 and "total" is 6.
     */
    private val options = JsonReader.Options.of(
        "current_page",
        "from",
        "last_page",
        "path",
        "per_page",
        "to",
        "total"
    )

    /**
     * Shared by the five Int fields: current_page, from, last_page, to and total.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "currentPage"
    )

    /**
     * Serves path and per_page, so per_page is kept as text while the other counters are Ints.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "path"
    )

    override fun fromJson(reader: JsonReader): VideoListMeta {
        reader.beginObject()

        // Flags separate an absent key, which keeps the default, from a key sent as null, which
        // overrides it.
        var currentPage: Int? = null
        var isSetCurrentPage = false
        var from: Int? = null
        var isSetFrom = false
        var lastPage: Int? = null
        var isSetLastPage = false
        var path: String? = null
        var isSetPath = false
        var perPage: String? = null
        var isSetPerPage = false
        var to: Int? = null
        var isSetTo = false
        var total: Int? = null
        var isSetTotal = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    currentPage = nullableIntAdapter.fromJson(reader)
                    isSetCurrentPage = true
                }

                1 -> {
                    from = nullableIntAdapter.fromJson(reader)
                    isSetFrom = true
                }

                2 -> {
                    lastPage = nullableIntAdapter.fromJson(reader)
                    isSetLastPage = true
                }

                3 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    isSetPath = true
                }

                4 -> {
                    perPage = nullableStringAdapter.fromJson(reader)
                    isSetPerPage = true
                }

                5 -> {
                    to = nullableIntAdapter.fromJson(reader)
                    isSetTo = true
                }

                6 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    isSetTotal = true
                }

                -1 -> {
                    // Unknown keys are discarded name and value together so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"current_page": 2, "total": 40} yields currentPage 2 and total 40, with
        // the other five fields taken from VideoListMeta(), which are all null.
        val defaultInstance = VideoListMeta()

        return defaultInstance.copy(
            currentPage = if (isSetCurrentPage) currentPage else defaultInstance.currentPage,
            from = if (isSetFrom) from else defaultInstance.from,
            lastPage = if (isSetLastPage) lastPage else defaultInstance.lastPage,
            path = if (isSetPath) path else defaultInstance.path,
            perPage = if (isSetPerPage) perPage else defaultInstance.perPage,
            to = if (isSetTo) to else defaultInstance.to,
            total = if (isSetTotal) total else defaultInstance.total
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoListMeta?) {
        // Null is rejected here; wrap the adapter with nullSafe() to allow it.
        val localVal = Objects.requireNonNull<VideoListMeta>(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("current_page")
        nullableIntAdapter.toJson(writer, localVal.currentPage)
        writer.name("from")
        nullableIntAdapter.toJson(writer, localVal.from)
        writer.name("last_page")
        nullableIntAdapter.toJson(writer, localVal.lastPage)
        writer.name("path")
        nullableStringAdapter.toJson(writer, localVal.path)
        writer.name("per_page")
        nullableStringAdapter.toJson(writer, localVal.perPage)
        writer.name("to")
        nullableIntAdapter.toJson(writer, localVal.to)
        writer.name("total")
        nullableIntAdapter.toJson(writer, localVal.total)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VideoListMeta)"
}
