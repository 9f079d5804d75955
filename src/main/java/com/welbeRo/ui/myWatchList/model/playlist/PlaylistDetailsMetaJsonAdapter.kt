/*
 * Converts PlaylistDetailsMeta to and from JSON by hand, mapping each snake_case key to its
 * property. fromJson reads the object key by key through a fixed name table, keeps each value
 * along with a flag saying the key was present, then builds the result by copying a default
 * instance. toJson writes all seven keys in a fixed order. Both directions share one Int adapter
 * and one String adapter obtained from the Moshi instance at construction.
 */
package com.welbeRo.ui.myWatchList.model.playlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlaylistDetailsMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaylistDetailsMeta>() {
  /**
   * The position of each name here is the index selectName returns, so the order must match the
   * branches in fromJson (0 is current_page, 6 is total).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_page", "from",
      "last_page", "path", "per_page", "to", "total")

  /**
   * This single adapter serves currentPage, from, lastPage, to and total, even though it was
   * looked up under the name currentPage.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "currentPage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "path")

  override fun fromJson(reader: JsonReader): PlaylistDetailsMeta {
    var currentPage: Int? = null
    var from: Int? = null
    var lastPage: Int? = null
    var path: String? = null
    var perPage: String? = null
    var to: Int? = null
    var total: Int? = null
    // These flags record whether a key appeared at all, so a key given as JSON null can be told
    // apart from a missing key.
    var currentPage_set = false
    var from_set = false
    var lastPage_set = false
    var path_set = false
    var perPage_set = false
    var to_set = false
    var total_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options; the loop runs until the object has no
      // more entries, so keys may come in any order.
      when (reader.selectName(options)) {
        0 -> {
          currentPage = nullableIntAdapter.fromJson(reader)
          currentPage_set = true
        }
        1 -> {
          from = nullableIntAdapter.fromJson(reader)
          from_set = true
        }
        2 -> {
          lastPage = nullableIntAdapter.fromJson(reader)
          lastPage_set = true
        }
        3 -> {
          path = nullableStringAdapter.fromJson(reader)
          path_set = true
        }
        4 -> {
          perPage = nullableStringAdapter.fromJson(reader)
          perPage_set = true
        }
        5 -> {
          to = nullableIntAdapter.fromJson(reader)
          to_set = true
        }
        6 -> {
          total = nullableIntAdapter.fromJson(reader)
          total_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as a whole, so a nested object or array under an unknown key is
          // consumed without being parsed.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys fall back to the constructor defaults; for example, JSON with only "total": 5
    // gives total 5 and null for the other six fields.
    val result = PlaylistDetailsMeta()
    return result.copy(
        currentPage = if (currentPage_set) currentPage else result.currentPage,
        from = if (from_set) from else result.from,
        lastPage = if (lastPage_set) lastPage else result.lastPage,
        path = if (path_set) path else result.path,
        perPage = if (perPage_set) perPage else result.perPage,
        to = if (to_set) to else result.to,
        total = if (total_set) total else result.total
    )
  }

  /**
   * A null value is rejected rather than written as JSON null; a null property inside a non-null
   * value is passed on to the shared adapters.
   */
  override fun toJson(writer: JsonWriter, value: PlaylistDetailsMeta?) {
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

  /**
   * The number passed to buildString is only an initial capacity for the builder.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PlaylistDetailsMeta").append(')')
  }
}
