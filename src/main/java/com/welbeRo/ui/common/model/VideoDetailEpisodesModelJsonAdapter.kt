/*
 * Converts VideoDetailEpisodesModel to and from a JSON object with the keys episode, id and
 * episodeThumbnail, using Moshi's streaming reader and writer. Both String properties share one
 * nullable String adapter, and id uses a nullable Int adapter. fromJson skips unknown names and
 * marks the keys it reads in a bit mask. It then copies only those values onto a
 * default-constructed model.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoDetailEpisodesModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoDetailEpisodesModel>() {
  /**
   * The positions in this table are the indexes that selectName returns, and they map to mask bits
   * 0x1, 0x2 and 0x4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("episode", "id",
      "episodeThumbnail")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "episode")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): VideoDetailEpisodesModel {
    var episode: String? = null
    var id: Int? = null
    var episodeThumbnail: String? = null

    // -1 has every bit set, so a bit left at 1 after the loop means its key never appeared in the
    // object.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          episode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          episodeThumbnail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Start from the defaults and take only the values that were present in the JSON
    val result = VideoDetailEpisodesModel()
    // Every constructor default is null, so an absent key and an explicit JSON null both give
    // null. The mask only changes the result if a default is changed to something else.
    return result.copy(
        if ((mask0 and 0x1) == 0) episode else result.episode,
        if ((mask0 and 0x2) == 0) id else result.id,
        if ((mask0 and 0x4) == 0) episodeThumbnail else result.episodeThumbnail
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoDetailEpisodesModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("episode")
    nullableStringAdapter.toJson(writer, value.episode)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("episodeThumbnail")
    nullableStringAdapter.toJson(writer, value.episodeThumbnail)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("VideoDetailEpisodesModel").append(')')
    }
}
