/*
 * Converts the paging metadata object between JSON and MyRentalMeta using Moshi's streaming reader
 * and writer. fromJson matches each key against a fixed name table by index and decodes its value
 * with a shared nullable Int or String adapter. It also records which keys appeared and skips any
 * key it doesn't know. It then copies a default MyRentalMeta and replaces only the fields that
 * were present, so a missing key keeps the default while an explicit JSON null stores null. toJson
 * always writes all seven keys in table order.
 */
package com.welbeRo.ui.myRental

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyRentalMetaJsonAdapter(moshi: Moshi) : JsonAdapter<MyRentalMeta>() {

    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the case numbers in fromJson; for example "path" is 3 and "total" is 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "current_page",
            "from",
            "last_page",
            "path",
            "per_page",
            "to",
            "total"
        )

    /**
     * One adapter serves all six integer fields; the boxed Integer type lets a JSON null decode to
     * null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(), "currentPage"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "path")

    /**
     * Expects the reader to be at the start of an object; malformed JSON or a value of the wrong
     * type makes the reader or adapter throw.
     */
    override fun fromJson(reader: JsonReader): MyRentalMeta {
        var currentPage: Int? = null
        var from: Int? = null
        var lastPage: Int? = null
        var path: String? = null
        var perPage: Int? = null
        var to: Int? = null
        var total: Int? = null

        // These flags tell a key sent as null apart from a key that was never sent, which the
        // value variables alone cannot do.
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
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields whose keys were absent take whatever values MyRentalMeta's constructor defaults
        // give.
        val result =
            MyRentalMeta()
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

    /**
     * A null value is rejected here, so callers must wrap this adapter with nullSafe() to write
     * null.
     */
    override fun toJson(writer: JsonWriter, value: MyRentalMeta?) {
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
        nullableIntAdapter.toJson(writer, value.perPage)
        writer.name("to")
        nullableIntAdapter.toJson(writer, value.to)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyRentalMeta)"
}
