/*
 * Converts Data to and from a JSON object with "id" and "name" keys, passing each value to a
 * nullable Int or String adapter from Moshi. Reading fills only the keys that appear and skips
 * unknown ones. Writing always emits both keys.
 */
package com.welbeRo.ui.language

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Data>() {
  /**
   * selectName returns the index in this list (0 for id, 1 for name), or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): Data {
    var id: Int? = Data().id
    var name: String? = Data().name
    // The _set flags keep Data's defaults for keys the JSON omits, while a present key with a null
    // value still sets null.
    var id_set: Boolean = false
    var name_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          id_set = true
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          name_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Data().copy(
        id = if (id_set) id else Data().id,
        name = if (name_set) name else Data().name
    )
  }

  override fun toJson(writer: JsonWriter, value: Data?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Data)"
}
