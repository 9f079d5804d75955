/*
 * Converts AddToDownloadRequest to and from a JSON object. Key names are matched through a
 * prebuilt options table, and the value is read and written by a nullable String adapter taken
 * from Moshi when the adapter is built.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddToDownloadRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddToDownloadRequest>() {
 private val options: JsonReader.Options =
         JsonReader.Options.of("content_id")

 private val nullableStringAdapter: JsonAdapter<String?> =
         moshi.adapter(String::class.java, emptySet(), "contentId")

 override fun fromJson(reader: JsonReader): AddToDownloadRequest {
  var contentId: String? = null
  var contentId_set = false

  reader.beginObject()
  while (reader.hasNext()) {
   // selectName gives 0 for content_id and -1 for any other key, so unknown fields are skipped
   // instead of causing a failure.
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
  val result = AddToDownloadRequest()
  // The flag tells an absent key from an explicit null: with no content_id key, the constructor
  // default is kept, while a key with a null value sets null.
  return result.copy(contentId = if (contentId_set) contentId else result.contentId)
 }

 override fun toJson(writer: JsonWriter, value: AddToDownloadRequest?) {
  if (value == null) {
   // A null request is rejected here rather than written as JSON null.
   throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("content_id")
  nullableStringAdapter.toJson(writer, value.contentId)
  writer.endObject()
 }

 override fun toString(): String = "GeneratedJsonAdapter(AddToDownloadRequest)"
}
