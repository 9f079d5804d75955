/*
 * Converts StateData to and from JSON for Moshi, pairing the id and state_name keys with nullable
 * Int and String adapters. fromJson reads every key of one object, then copies the found values
 * over a default StateData. toJson writes both keys in a fixed order, id first.
 */
package com.welbeRo.ui.signup.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StateDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StateData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "state_name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "stateName")

  override fun toString(): String = "GeneratedJsonAdapter(StateData)"

  override fun fromJson(reader: JsonReader): StateData {
    var id: Int? = null
    var stateName: String? = null
    // The flags record whether a key appeared at all, so that a present null and a missing key are
    // told apart when the result is built.
    var id_set: Boolean = false
    var stateName_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order in options: 0 is id and 1 is state_name. Example:
      // {"state_name":"Goa","id":3} gives StateData(3, "Goa") whatever the key order.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          id_set = true
        }
        1 -> {
          stateName = nullableStringAdapter.fromJson(reader)
          stateName_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result: StateData = StateData()
    return _result.copy(id = if (id_set) id else _result.id, stateName = if (stateName_set) stateName
        else _result.stateName)
  }

  override fun toJson(writer: JsonWriter, value: StateData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("state_name")
    nullableStringAdapter.toJson(writer, value.stateName)
    writer.endObject()
  }
}
