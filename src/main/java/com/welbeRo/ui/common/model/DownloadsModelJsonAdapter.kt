/*
 * Maps DownloadsModel to a JSON object and back. fromJson walks the object's keys, routes each one
 * by its index in options to a local, then copies only the keys it saw over a default instance.
 * toJson always emits posterTitle, id, validDate and posterThumb in that order.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class DownloadsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<DownloadsModel>() {
  /**
   * These indexes drive the when in fromJson, so reordering this list without reordering the
   * branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("posterTitle", "id", "validDate",
      "posterThumb")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "posterTitle")

  /**
   * The same adapter serves id and posterThumb, since both are Int?.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(DownloadsModel)"

  public override fun fromJson(reader: JsonReader): DownloadsModel {
    var posterTitle: String? = null
    var id: Int? = null
    var validDate: String? = null
    var posterThumb: Int? = null
    var posterTitleSet: Boolean = false
    var idSet: Boolean = false
    var validDateSet: Boolean = false
    // Each flag separates "key absent" from "key present with null", so only keys that appear
    // override the defaults.
    var posterThumbSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // If the same key appears more than once, the last value is kept.
      when (reader.selectName(options)) {
        0 -> {
          posterTitle = nullableStringAdapter.fromJson(reader)
          posterTitleSet = true
        }
        1 -> {
          id = nullableIntAdapter.fromJson(reader)
          idSet = true
        }
        2 -> {
          validDate = nullableStringAdapter.fromJson(reader)
          validDateSet = true
        }
        3 -> {
          posterThumb = nullableIntAdapter.fromJson(reader)
          posterThumbSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognised key is dropped together with its value, so extra server fields do not
          // break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"posterTitle":"A","posterThumb":null} yields posterTitle "A" and null for id,
    // validDate and posterThumb.
    val result = DownloadsModel()
    return result.copy(
        posterTitle = if (posterTitleSet) posterTitle else result.posterTitle,
        id = if (idSet) id else result.id,
        validDate = if (validDateSet) validDate else result.validDate,
        posterThumb = if (posterThumbSet) posterThumb else result.posterThumb)
  }

  public override fun toJson(writer: JsonWriter, value: DownloadsModel?) {
    // A null model cannot be written directly; the caller has to wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("posterTitle")
    nullableStringAdapter.toJson(writer, value.posterTitle)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("validDate")
    nullableStringAdapter.toJson(writer, value.validDate)
    writer.name("posterThumb")
    nullableIntAdapter.toJson(writer, value.posterThumb)
    writer.endObject()
  }
}
