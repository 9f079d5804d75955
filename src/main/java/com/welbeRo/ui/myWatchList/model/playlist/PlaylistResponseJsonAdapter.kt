/*
 * Converts PlaylistResponse to and from JSON, handling only the data key and ignoring any other
 * keys. Reading parses the data array with a list adapter obtained from Moshi for List of
 * PlaylistData, so each element goes through whatever adapter Moshi has for PlaylistData. Writing
 * emits an object holding only data. The result is built from a default instance so that a missing
 * data key keeps the constructor default.
 */
package com.welbeRo.ui.myWatchList.model.playlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PlaylistResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaylistResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Types.newParameterizedType builds the generic List<PlaylistData> type, so Moshi can pick an
   * element adapter despite erasure.
   */
  private val nullableListOfPlaylistDataAdapter:
      JsonAdapter<List<PlaylistData>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      PlaylistData::class.java), emptySet(), "playlistData")

  override fun fromJson(reader: JsonReader): PlaylistResponse {
    var playlistData: List<PlaylistData>? = null
    var playlistData_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is the only known name, data; every other key lands in -1 and is skipped with its
      // value.
      when (reader.selectName(options)) {
        0 -> {
          playlistData = nullableListOfPlaylistDataAdapter.fromJson(reader)
          playlistData_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = PlaylistResponse()
    // With no data key, playlistData stays at its default of null; a data key holding null also
    // gives null, but through the set flag.
    return result.copy(playlistData = if (playlistData_set) playlistData else result.playlistData)
  }

  /**
   * As in the other adapter, a null response throws here, and nullSafe() is required to allow
   * writing null.
   */
  override fun toJson(writer: JsonWriter, value: PlaylistResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfPlaylistDataAdapter.toJson(writer, value.playlistData)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("PlaylistResponse").append(')')
  }
}
