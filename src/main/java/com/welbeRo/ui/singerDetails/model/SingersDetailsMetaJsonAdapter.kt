/*
 * Reads and writes SingersDetailsMeta JSON through Moshi's streaming reader and writer. fromJson
 * matches each key by its index in options, hands the value to one of two shared nullable
 * adapters, and records which keys appeared. toJson writes the seven keys in a fixed order. The
 * name order in options must match the branch numbers in fromJson.
 */
package com.welbeRo.ui.singerDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SingersDetailsMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SingersDetailsMeta>() {
    /**
     * Each name's position is its case number in fromJson, so reordering these names without
     * reordering the branches sends values to the wrong field and adapter.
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
     * One adapter serves all five Int? fields. The boxed Integer type is used because Moshi's
     * built-in adapter for it accepts JSON null.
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

    override fun toString(): String = "GeneratedJsonAdapter(" + "SingersDetailsMeta" + ")"

    /**
     * beginObject throws if the reader is not at the start of an object.
     */
    override fun fromJson(reader: JsonReader): SingersDetailsMeta {
        var currentPage: Int? = null
        var from: Int? = null
        var lastPage: Int? = null
        var path: String? = null
        var perPage: String? = null
        var to: Int? = null
        var total: Int? = null

        var `currentPage$Set` = false
        var `from$Set` = false
        var `lastPage$Set` = false
        var `path$Set` = false
        var `perPage$Set` = false
        var `to$Set` = false
        var `total$Set` = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any name not in options. A repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
              0 -> {
                  currentPage = nullableIntAdapter.fromJson(reader)
                  `currentPage$Set` = true
              }
              1 -> {
                  from = nullableIntAdapter.fromJson(reader)
                  `from$Set` = true
              }
              2 -> {
                  lastPage = nullableIntAdapter.fromJson(reader)
                  `lastPage$Set` = true
              }
              3 -> {
                  path = nullableStringAdapter.fromJson(reader)
                  `path$Set` = true
              }
              4 -> {
                  perPage = nullableStringAdapter.fromJson(reader)
                  `perPage$Set` = true
              }
              5 -> {
                  to = nullableIntAdapter.fromJson(reader)
                  `to$Set` = true
              }
              6 -> {
                  total = nullableIntAdapter.fromJson(reader)
                  `total$Set` = true
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // skipValue also passes over nested objects and arrays, so unknown keys of any
                  // shape are ignored.
                  reader.skipValue()
              }
            }
        }
        reader.endObject()

        // An unset field falls back to the default instance, which is null for all seven fields. A
        // missing key and an explicit JSON null therefore give the same result.
        return SingersDetailsMeta().copy(
            currentPage = if (`currentPage$Set`) currentPage else SingersDetailsMeta().currentPage,
            from = if (`from$Set`) from else SingersDetailsMeta().from,
            lastPage = if (`lastPage$Set`) lastPage else SingersDetailsMeta().lastPage,
            path = if (`path$Set`) path else SingersDetailsMeta().path,
            perPage = if (`perPage$Set`) perPage else SingersDetailsMeta().perPage,
            to = if (`to$Set`) to else SingersDetailsMeta().to,
            total = if (`total$Set`) total else SingersDetailsMeta().total
        )

    }

    /**
     * A null meta throws instead of being written. A null property is dropped along with its name
     * unless the writer has serializeNulls enabled.
     */
    override fun toJson(writer: JsonWriter, value: SingersDetailsMeta?) {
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
