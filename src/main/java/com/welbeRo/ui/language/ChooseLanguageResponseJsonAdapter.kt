/*
 * Reads and writes ChooseLanguageResponse as a JSON object whose only known key is "data", handing
 * the list to a Moshi adapter built for List<Data>. Reading starts from the default instance's
 * value and replaces it only when the key appears, skipping any other keys. Writing always emits
 * the key, even when the list is null.
 */
package com.welbeRo.ui.language

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused")
class ChooseLanguageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChooseLanguageResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")
  private val nullableListOfDataAdapter: JsonAdapter<List<Data>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Data::class.java), emptySet(),
      "data")

  override fun fromJson(reader: JsonReader): ChooseLanguageResponse {
    var data: List<Data>? = ChooseLanguageResponse().data
    // data_set tells an explicit "data": null apart from a missing key, and a missing key keeps
    // the default value.
    var data_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableListOfDataAdapter.fromJson(reader)
          data_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChooseLanguageResponse().copy(
        data = if (data_set) data else ChooseLanguageResponse().data
    )
  }

  override fun toJson(writer: JsonWriter, value: ChooseLanguageResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ChooseLanguageResponse)"
}
