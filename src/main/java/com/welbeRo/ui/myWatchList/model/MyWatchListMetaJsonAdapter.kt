/*
 * Converts MyWatchListMeta to and from a JSON object with Moshi. fromJson walks the object's keys,
 * matches each against options by position and reads its value with the Int or String adapter
 * built once in the constructor, while toJson writes all seven keys in a fixed order. Both
 * directions use the same snake_case names, so the options list, the when branches and the writer
 * calls must stay in step.
 */
package com.welbeRo.ui.myWatchList.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyWatchListMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MyWatchListMeta>() {
  /**
   * The key order here fixes the indexes 0 to 6 that selectName returns in fromJson, so reordering
   * it without the when branches would put values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_page", "from", "last_page",
      "path", "per_page", "to", "total")

  /**
   * Int::class.javaObjectType asks for the boxed Integer type so that JSON null can be read and
   * written, and this one adapter serves all five Int fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "currentPage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "path")

  override fun toString(): String = "GeneratedJsonAdapter(MyWatchListMeta)"

  override fun fromJson(reader: JsonReader): MyWatchListMeta {
    var currentPage: Int? = null
    var from: Int? = null
    var lastPage: Int? = null
    var path: String? = null
    var perPage: String? = null
    var to: Int? = null
    var total: Int? = null
    // The Set flags tell a key that appeared, even with an explicit null, apart from a missing
    // key, so only keys actually present override the defaults.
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
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Defaults come from a no-argument instance; for example {"total":5} gives total 5 and leaves
    // every other field at its default of null.
    val result = MyWatchListMeta()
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

  override fun toJson(writer: JsonWriter, value: MyWatchListMeta?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null fields also go through the inner adapters, so whether they appear as JSON null depends
    // on the writer's serializeNulls setting.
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
