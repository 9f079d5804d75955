/*
 * Converts CreatePlaylistRequest to and from JSON with Moshi. fromJson walks the object's keys,
 * reads name through a nullable String adapter and skips any other key. toJson always writes the
 * name key, writing JSON null when the field is null.
 */
package com.welbeRo.ui.myWatchList.model.playlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CreatePlaylistRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreatePlaylistRequest>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("CreatePlaylistRequest").append(')') }

  override fun fromJson(reader: JsonReader): CreatePlaylistRequest {
    var name: String? = null
    var name_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, which is 0 for name, or -1 for a key not
      // listed there.
      when (reader.selectName(options)) {
        0 -> {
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
    // A name key holding JSON null still sets name_set, so the result is that null rather than the
    // default; an absent key falls back to the default, which is also null.
    return CreatePlaylistRequest().copy(
        name = if (name_set) name else CreatePlaylistRequest().name
    )
  }

  override fun toJson(writer: JsonWriter, value: CreatePlaylistRequest?) {
      // A null object is rejected here instead of being written as JSON null.
      if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      writer.beginObject()
      writer.name("name")
      nullableStringAdapter.toJson(writer, value.name)
      writer.endObject()
  }
}
