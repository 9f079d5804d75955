/*
 * Converts CityData to and from JSON for Moshi, mapping city_name and id onto the matching fields
 * through nullable String and Int adapters. Reading walks the object's keys once, then builds the
 * result from a default CityData. Writing always emits both keys.
 */
package com.welbeRo.ui.signup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CityDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CityData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("city_name",
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "cityName")

  /**
   * Uses the boxed Integer type so that a JSON null can be read as a null Int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(CityData)"

  override fun fromJson(reader: JsonReader): CityData {
    var cityName: String? = null
    var id: Int? = null
    // The _set flags tell an absent key from one given as null: an absent key keeps the
    // constructor default, and an explicit null is stored.
    var cityName_set: Boolean = false
    var id_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other key. Example:
      // {"id":7,"zone":"x"} sets id to 7, skips zone and leaves cityName null. A repeated key
      // keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          cityName = nullableStringAdapter.fromJson(reader)
          cityName_set = true
        }
        1 -> {
          id = nullableIntAdapter.fromJson(reader)
          id_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result: CityData = CityData()
    return _result.copy(cityName = if (cityName_set) cityName else _result.cityName, id = if (id_set)
        id else _result.id)
  }

  override fun toJson(writer: JsonWriter, value: CityData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city_name")
    nullableStringAdapter.toJson(writer, value.cityName)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
