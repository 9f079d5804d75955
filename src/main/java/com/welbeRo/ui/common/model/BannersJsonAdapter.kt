/*
 * Converts Banners to and from JSON by matching each key to a field, skipping unknown keys and
 * writing all six fields back out. fromJson walks the object once, noting for each field whether
 * its key appeared, then lays only those fields over a default Banners; toJson requires a non-null
 * value.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class BannersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Banners>() {
  /**
   * The order of these names fixes the indexes selectName returns, so the when branches 0 to 5
   * must follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("end_date", "id", "name", "photo",
      "start_date", "status")

  /**
   * One nullable string adapter serves all five string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "endDate")

  /**
   * The boxed Integer type lets a JSON null be read as a null id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "id")

  public override fun fromJson(reader: JsonReader): Banners {
    var endDate: String? = null
    var id: Int? = null
    var name: String? = null
    var photo: String? = null
    var startDate: String? = null
    var status: String? = null
    // Each flag separates an absent key from an explicit null; with every default null the result
    // is the same, but it matters if a default changes.
    var endDate_set = false
    var id_set = false
    var name_set = false
    var photo_set = false
    var startDate_set = false
    var status_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. Example: {"id":5,"name":null,"x":1} gives id
      // 5, name null with name_set true, and x skipped through -1.
      when (reader.selectName(options)) {
        0 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          endDate_set = true
        }
        1 -> {
          id = nullableIntAdapter.fromJson(reader)
          id_set = true
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          name_set = true
        }
        3 -> {
          photo = nullableStringAdapter.fromJson(reader)
          photo_set = true
        }
        4 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          startDate_set = true
        }
        5 -> {
          status = nullableStringAdapter.fromJson(reader)
          status_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = Banners()
    // Absent keys keep the defaults of the fresh instance, while present keys, null included,
    // replace them.
    return result.copy(
        endDate = if (endDate_set) endDate else result.endDate,
        id = if (id_set) id else result.id,
        name = if (name_set) name else result.name,
        photo = if (photo_set) photo else result.photo,
        startDate = if (startDate_set) startDate else result.startDate,
        status = if (status_set) status else result.status)
  }

  public override fun toJson(writer: JsonWriter, value: Banners?) {
    // Null is rejected rather than written, so callers that want null output must wrap the adapter
    // with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("end_date")
    nullableStringAdapter.toJson(writer, value.endDate)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("photo")
    nullableStringAdapter.toJson(writer, value.photo)
    writer.name("start_date")
    nullableStringAdapter.toJson(writer, value.startDate)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Banners").append(')') }
}
