/*
 * Reads and writes CityResponse for Moshi, handing the data array to a List<CityData> adapter that
 * Moshi builds from CityData's own adapter. Keys other than data are skipped. A data key given as
 * null yields a null list, and so does a missing one.
 */
package com.welbeRo.ui.signup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CityResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CityResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Types.newParameterizedType builds the full List<CityData> type at runtime, since
   * List::class.java alone carries no element type.
   */
  private val nullableListOfCityDataAdapter: JsonAdapter<List<CityData>?> =
      moshi.adapter<List<CityData>?>(Types.newParameterizedType(List::class.java, CityData::class.java),
      emptySet(), "cityDataList")

  override fun toString(): String = "GeneratedJsonAdapter(CityResponse)"

  override fun fromJson(reader: JsonReader): CityResponse {
    var cityDataList: List<CityData>? = null
    var cityDataList_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cityDataList = nullableListOfCityDataAdapter.fromJson(reader)
          cityDataList_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result: CityResponse = CityResponse()
    // Copying from a default instance keeps the constructor default when data never appeared.
    return _result.copy(cityDataList = if (cityDataList_set) cityDataList else _result.cityDataList)
  }

  override fun toJson(writer: JsonWriter, value: CityResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfCityDataAdapter.toJson(writer, value.cityDataList)
    writer.endObject()
  }
}
