/*
 * Reads and writes AddToPlaylistRequest as a JSON object with content_id and playlist_id. Both
 * keys share one nullable String adapter. Reading tracks which keys were seen, so missing keys
 * fall back to the constructor defaults. Writing always emits the two names in a fixed order.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddToPlaylistRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddToPlaylistRequest>() {
 private val options: JsonReader.Options =
         JsonReader.Options.of("content_id", "playlist_id")

 /**
  * This one adapter serves both contentId and playlistId, even though it is requested under the
  * name contentId.
  */
 private val nullableStringAdapter: JsonAdapter<String?> =
         moshi.adapter(String::class.java, emptySet(), "contentId")

 override fun fromJson(reader: JsonReader): AddToPlaylistRequest {
  var contentId: String? = null
  var contentId_set = false
  var playlistId: String? = null
  var playlistId_set = false

  reader.beginObject()
  while (reader.hasNext()) {
   // The indexes follow the order of names in options: 0 is content_id and 1 is playlist_id. Any
   // other key gives -1.
   when (reader.selectName(options)) {
    0 -> {
     contentId = nullableStringAdapter.fromJson(reader)
     contentId_set = true
    }
    1 -> {
     playlistId = nullableStringAdapter.fromJson(reader)
     playlistId_set = true
    }
    -1 -> {
     // Unknown name, skip it.
     reader.skipName()
     reader.skipValue()
    }
   }
  }
  reader.endObject()
  val result = AddToPlaylistRequest()
  // For input such as {"playlist_id":"p1"}, only playlistId_set is true, so contentId keeps its
  // default and playlistId becomes p1.
  return result.copy(
      contentId = if (contentId_set) contentId else result.contentId,
      playlistId = if (playlistId_set) playlistId else result.playlistId
  )
 }

 override fun toJson(writer: JsonWriter, value: AddToPlaylistRequest?) {
  if (value == null) {
   throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("content_id")
  nullableStringAdapter.toJson(writer, value.contentId)
  // Null values go through the String adapter as JSON null, so whether the key appears depends on
  // the writer's serializeNulls setting.
  writer.name("playlist_id")
  nullableStringAdapter.toJson(writer, value.playlistId)
  writer.endObject()
 }

 override fun toString(): String = "GeneratedJsonAdapter(AddToPlaylistRequest)"
}
