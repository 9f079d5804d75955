/*
 * Converts TrendingSearchesModel to and from a JSON object with the keys posterTitle, id and
 * posterThumb, using Moshi's streaming reader and writer. fromJson matches each name against a
 * prebuilt options table and skips unknown names. It reads matched values through a shared
 * nullable String or Int adapter and records which keys appeared in a bit mask. The result is a
 * default-constructed model with only the keys that were seen overwritten.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrendingSearchesModelJsonAdapter(moshi: Moshi) : JsonAdapter<TrendingSearchesModel>() {
  /**
   * The index order here (0, 1, 2) must match the when branches in fromJson and the mask bits 0x1,
   * 0x2 and 0x4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("posterTitle", "id",
      "posterThumb")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "posterTitle")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): TrendingSearchesModel {
    var posterTitle: String? = null
    var id: Int? = null
    var posterThumb: Int? = null

    // All bits start set, and reading the key at options index n clears bit n, so an explicit JSON
    // null still replaces the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          posterTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          posterThumb = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Start from the defaults and take only the values that were present in the JSON
    val result = TrendingSearchesModel()
    // For the input {"id":5}, mask0 ends as 0xfffffffd, so only id takes 5 while posterTitle and
    // posterThumb keep the values from TrendingSearchesModel().
    return result.copy(
        if ((mask0 and 0x1) == 0) posterTitle else result.posterTitle,
        if ((mask0 and 0x2) == 0) id else result.id,
        if ((mask0 and 0x4) == 0) posterThumb else result.posterThumb
    )
  }

  override fun toJson(writer: JsonWriter, value: TrendingSearchesModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("posterTitle")
    nullableStringAdapter.toJson(writer, value.posterTitle)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("posterThumb")
    nullableIntAdapter.toJson(writer, value.posterThumb)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TrendingSearchesModel").append(')')
    }
}
