/*
 * Reads and writes the pagination meta object of the profile-history response by hand with Moshi's
 * streaming reader and writer, mapping the keys current_page, from, last_page, path, per_page, to
 * and total onto MyProfileMeta. The constructor asks the given Moshi for one nullable Int adapter
 * and one nullable String adapter, and both methods share them. fromJson walks the object key by
 * key and records each value and whether its key appeared, then lays those over a default
 * MyProfileMeta; toJson writes all seven keys back in a fixed order.
 */
package com.welbeRo.ui.myProfile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyProfileMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyProfileMeta>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches 0
     * to 6 in fromJson depend on this order, and adding or reordering a key means changing both.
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
     * One adapter serves all six Int fields; Int::class.javaObjectType asks for the boxed Integer
     * type so that a JSON null can be read as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "currentPage"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "path"
    )

    override fun toString(): String = "GeneratedJsonAdapter(MyProfileMeta)"

    override fun fromJson(reader: JsonReader): MyProfileMeta {
        var currentPage: Int? = null
        var from: Int? = null
        var lastPage: Int? = null
        var path: String? = null
        var perPage: Int? = null
        var to: Int? = null
        var total: Int? = null

        // These flags tell an absent key from one present with null: only a key that appeared
        // replaces the default, even when its value is null.
        var currentPageSet = false
        var fromSet = false
        var lastPageSet = false
        var pathSet = false
        var perPageSet = false
        var toSet = false
        var totalSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value wins.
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
                    // When selectName gives -1, the unknown name and its whole value, nested or
                    // not, are skipped so the reader stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: if the JSON holds only "total": 12, copy keeps every default except total,
        // which becomes 12.
        val defaults = MyProfileMeta()

        return defaults.copy(
            currentPage = if (currentPageSet) currentPage else defaults.currentPage,
            from = if (fromSet) from else defaults.from,
            lastPage = if (lastPageSet) lastPage else defaults.lastPage,
            path = if (pathSet) path else defaults.path,
            perPage = if (perPageSet) perPage else defaults.perPage,
            to = if (toSet) to else defaults.to,
            total = if (totalSet) total else defaults.total
        )
    }

    override fun toJson(writer: JsonWriter, value: MyProfileMeta?) {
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
}
