/*
 * Reads and writes AddToWatchListRequest as a JSON object holding only content_id. The value goes
 * through a nullable String adapter taken from Moshi, and every other key is skipped on input.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddToWatchListRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddToWatchListRequest>() {
 private val options: JsonReader.Options =
         JsonReader.Options.of("content_id")

 private val nullableStringAdapter: JsonAdapter<String?> =
         moshi.adapter(String::class.java, emptySet(), "contentId")

 override fun fromJson(reader: JsonReader): AddToWatchListRequest {
  var contentId: String? = null
  var contentId_set = false

  reader.beginObject()
  while (reader.hasNext()) {
   // Only index 0 is mapped to a field. A -1 result consumes both the unknown name and its value,
   // so the reader stays in step with the input.
   when (reader.selectName(options)) {
    0 -> {
     contentId = nullableStringAdapter.fromJson(reader)
     contentId_set = true
    }
    -1 -> {
     // Unknown name, skip it.
     reader.skipName()
     reader.skipValue()
    }
   }
  }
  reader.endObject()
  val result = AddToWatchListRequest()
  // If content_id never appeared, the default from a fresh instance is used; an explicit JSON null
  // also gives null.
  return result.copy(contentId = if (contentId_set) contentId else result.contentId)
 }

 override fun toJson(writer: JsonWriter, value: AddToWatchListRequest?) {
  // Null input is refused with a NullPointerException rather than being written out.
  if (value == null) {
   throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("content_id")
  nullableStringAdapter.toJson(writer, value.contentId)
  writer.endObject()
 }

 override fun toString(): String = "GeneratedJsonAdapter(AddToWatchListRequest)"
}
