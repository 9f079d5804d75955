/*
 * Maps ProfileInfoCity to and from a JSON object with "city_name" and "id" keys, and reads and
 * writes both through one nullable String adapter. Unrecognized keys are skipped, absent keys keep
 * the null constructor defaults, and a repeated key keeps its last value.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ProfileInfoCityJsonAdapter(
  moshi: Moshi) : JsonAdapter<ProfileInfoCity>() {
  /**
   * The index of each name here is the branch number in fromJson: 0 for "city_name" and 1 for
   * "id".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("city_name", "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "cityName")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ProfileInfoCity").append(')') }

  override fun fromJson(reader: JsonReader): ProfileInfoCity {
    var cityName: String? = null
    var cityNameSet: Boolean = false
    var id: String? = null
    var idSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          cityName = this.nullableStringAdapter.fromJson(reader)
          cityNameSet = true
        }
        1 -> {
          id = this.nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Since both defaults are null, {"id":"7"} gives cityName null and id "7", the same as if
    // city_name had been sent as null.
    val result = ProfileInfoCity()
    return result.copy(
        cityName = if (cityNameSet) cityName else result.cityName,
        id = if (idSet) id else result.id
    )
  }

  override fun toJson(writer: JsonWriter, value: ProfileInfoCity?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }

    writer.beginObject()
    writer.name("city_name")
    this.nullableStringAdapter.toJson(writer, value.cityName)
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
