/*
 * Converts SingersMeta to and from JSON for Moshi. fromJson reads the object's keys once, matches
 * each to an index in the options table, decodes it with one of two shared nullable adapters, and
 * then builds the result from a default instance. toJson writes all seven keys in a fixed order.
 * The options table and both adapters are built once per adapter instance and reused on every
 * call.
 */
package com.welbeRo.ui.singers.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SingersMetaJsonAdapter( moshi : Moshi): JsonAdapter<SingersMeta>(){
    /**
     * The index order here must match the when branches in fromJson, from 0 for current_page to 6
     * for total, or values land in the wrong fields.
     */
    private val options = JsonReader.Options.of("current_page", "from", "last_page", "path", "per_page", "to", "total")
    /**
     * Requests the boxed Integer type to match the nullable Int fields; this one adapter serves
     * all five of them.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet() ,"currentPage")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "path")

    override fun fromJson(reader : JsonReader): SingersMeta {
        reader.beginObject()

        var currentPage: Int? = null
        var from: Int? = null
        var lastPage: Int? = null
        var path: String? = null
        var perPage: String? = null
        var to: Int? = null
        var total: Int? = null

        // These flags record which keys appeared, so the copy below can tell a missing key from
        // one that is present.
        var currentPageSet = false
        var fromSet = false
        var lastPageSet = false
        var pathSet = false
        var perPageSet = false
        var toSet = false
        var totalSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unread, so the name is skipped first and
                    // then its value, including any nested object or array.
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
            }
        }
        reader.endObject()
        val result = SingersMeta()
        // Each field takes the parsed value if its key was seen and the default otherwise; because
        // every default is null, {"total": 40} gives total=40 with all other fields null, and an
        // explicit null reads the same as a missing key.
        return result.copy(
            currentPage = if (currentPageSet) currentPage else result.currentPage,
            from  = if (fromSet) from else result.from,
            lastPage = if (lastPageSet) lastPage else result.lastPage,
            path = if (pathSet) path else result.path,
            perPage = if (perPageSet) perPage else result.perPage,
            to = if (toSet) to else result.to,
            total = if (totalSet) total else result.total
        )
    }

    override fun toJson(writer: JsonWriter, value: SingersMeta?) {
        // A null value is rejected here, so callers holding a nullable value must wrap this
        // adapter with nullSafe().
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(SingersMeta)"
    }

}
