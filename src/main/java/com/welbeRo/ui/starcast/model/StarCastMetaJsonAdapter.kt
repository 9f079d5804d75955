/*
 * Reads and writes StarCastMeta as a JSON object through Moshi. fromJson matches each key by its
 * position in the options list, decodes the value with the shared Int or String adapter and flags
 * that the key was seen. It then copies the seen values over a default instance. toJson writes all
 * seven keys in a fixed order, passing null fields to the same adapters.
 */
package com.welbeRo.ui.starcast.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StarCastMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StarCastMeta>() {
  /**
   * The order here sets the branch numbers in fromJson, from current_page as 0 to total as 6, so
   * reordering these names breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current_page", "from",
      "last_page", "path", "per_page", "to", "total")

  /**
   * Shared by the five Int fields, as the branches in fromJson show.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "currentPage")

  /**
   * Also used for per_page, which the model types as String rather than Int.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "path")

  override fun fromJson(reader: JsonReader): StarCastMeta {
    reader.beginObject()
    var currentPage: Int? = null
    // Each flag records whether its key appeared, so an explicit null and a missing key can be
    // told apart at the copy below. With every default null, both cases end in null.
    var `_expose_currentPage` = false
    var from: Int? = null
    var `_expose_from` = false
    var lastPage: Int? = null
    var `_expose_lastPage` = false
    var path: String? = null
    var `_expose_path` = false
    var perPage: String? = null
    var `_expose_perPage` = false
    var to: Int? = null
    var `_expose_to` = false
    var total: Int? = null
    var `_expose_total` = false
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options. If a key appears twice, the later value
      // overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          currentPage = nullableIntAdapter.fromJson(reader)
          `_expose_currentPage` = true
        }
        1 -> {
          from = nullableIntAdapter.fromJson(reader)
          `_expose_from` = true
        }
        2 -> {
          lastPage = nullableIntAdapter.fromJson(reader)
          `_expose_lastPage` = true
        }
        3 -> {
          path = nullableStringAdapter.fromJson(reader)
          `_expose_path` = true
        }
        4 -> {
          perPage = nullableStringAdapter.fromJson(reader)
          `_expose_perPage` = true
        }
        5 -> {
          to = nullableIntAdapter.fromJson(reader)
          `_expose_to` = true
        }
        6 -> {
          total = nullableIntAdapter.fromJson(reader)
          `_expose_total` = true
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not stop
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Defaults come from the no-argument constructor, and a field keeps its default only if its
    // key never appeared. For example, {"total": 30} gives total 30 and null everywhere else.
    val result = StarCastMeta()
    return result.copy(currentPage = if (`_expose_currentPage`) currentPage else result.currentPage,
        from = if (`_expose_from`) from else result.from, lastPage = if (`_expose_lastPage`)
        lastPage else result.lastPage, path = if (`_expose_path`) path else result.path, perPage =
        if (`_expose_perPage`) perPage else result.perPage, to = if (`_expose_to`) to else
        result.to, total = if (`_expose_total`) total else result.total)
  }

  override fun toJson(writer: JsonWriter, `value`: StarCastMeta?) {
    if (`value` == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_page")
    nullableIntAdapter.toJson(writer, `value`.currentPage)
    writer.name("from")
    nullableIntAdapter.toJson(writer, `value`.from)
    writer.name("last_page")
    nullableIntAdapter.toJson(writer, `value`.lastPage)
    writer.name("path")
    nullableStringAdapter.toJson(writer, `value`.path)
    writer.name("per_page")
    nullableStringAdapter.toJson(writer, `value`.perPage)
    writer.name("to")
    nullableIntAdapter.toJson(writer, `value`.to)
    writer.name("total")
    nullableIntAdapter.toJson(writer, `value`.total)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(StarCastMeta)"
}
