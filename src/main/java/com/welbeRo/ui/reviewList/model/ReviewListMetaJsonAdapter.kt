/*
 * Converts ReviewListMeta to and from JSON with Moshi. fromJson walks the object once. It matches
 * each name against a fixed option list, hands the value to a shared Int or String adapter, and
 * records which keys appeared. The result is built from a default instance. toJson writes the same
 * seven keys in a fixed order, so option indexes, when branches and field order must stay aligned.
 */
package com.welbeRo.ui.reviewList.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReviewListMetaJsonAdapter(moshi: Moshi): JsonAdapter<ReviewListMeta>() {
    /**
     * Index order here drives selectName: 0 is current_page through 6 is total, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current_page",
  "from",
  "last_page",
  "path",
  "per_page",
  "to",
  "total")

    /**
     * Uses the boxed Integer type so a JSON null reads back as null instead of failing; shared by
     * the five Int fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
  moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "currentPage")

    /**
     * Serves both path and per_page, so perPage holds text even though the other counters are Int.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
  moshi.adapter<String?>(String::class.java, emptySet(), "path")

    override fun fromJson(reader: JsonReader): ReviewListMeta {
  var currentPage_set = false
  var currentPage: Int? = null
  var from_set = false
  var from: Int? = null
  var lastPage_set = false
  var lastPage: Int? = null
  var path_set = false
  var path: String? = null
  var perPage_set = false
  var perPage: String? = null
  var to_set = false
  var to: Int? = null
  var total_set = false
  var total: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
          // selectName returns the matching option index or -1; a key given twice is read twice
          // and the later value wins.
          when (reader.selectName(options)) {
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }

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
          }
        }
        reader.endObject()
        // Every default is null, so a key that is absent and a key sent as null both end as null;
        // e.g. {"total":5} gives total 5 and everything else null.
        val defaultResult = ReviewListMeta()

        return defaultResult.copy(
              currentPage = if (currentPage_set) currentPage else defaultResult.currentPage,
              from = if (from_set) from else defaultResult.from,
              lastPage = if (lastPage_set) lastPage else defaultResult.lastPage,
              path = if (path_set) path else defaultResult.path,
              perPage = if (perPage_set) perPage else defaultResult.perPage,
              to = if (to_set) to else defaultResult.to,
              total = if (total_set) total else defaultResult.total
            )
    }

    override fun toJson(writer: JsonWriter, value: ReviewListMeta?) {
        if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
  writer.beginObject()
        // Each key is written even when its value is null; the writer's serializeNulls setting
        // decides whether null entries reach the output.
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
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("ReviewListMeta")
            append(')')
        }
    }
}
