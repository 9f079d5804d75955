/*
 * Converts PlaylistData to and from JSON with Moshi, using a boxed Int adapter for id and a
 * nullable String adapter for name. fromJson reads the keys in any order and skips unknown ones.
 * toJson always writes both keys, including null values, and rejects a null object.
 */
package com.welbeRo.ui.myWatchList.model.playlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PlaylistDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  /**
   * javaObjectType requests the java.lang.Integer adapter, so a JSON null is read as null instead
   * of failing as a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PlaylistData").append(')') }

  override fun fromJson(reader: JsonReader): PlaylistData {
    var id: Int? = null
    var name: String? = null
    var id_set = false
    var name_set = false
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
    // Each field takes the read value only when its key appeared. For example, {"id":3} gives id 3
    // and takes name from the default, which is null.
    return PlaylistData().copy(
        id = if (id_set) id else PlaylistData().id,
        name = if (name_set) name else PlaylistData().name
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaylistData?) {
      if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      writer.beginObject()
      writer.name("id")
      nullableIntAdapter.toJson(writer, value.id)
      writer.name("name")
      nullableStringAdapter.toJson(writer, value.name)
      writer.endObject()
  }
}
