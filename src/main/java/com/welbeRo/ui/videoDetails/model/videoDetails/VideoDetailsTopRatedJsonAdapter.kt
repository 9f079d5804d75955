/*
 * Converts between JSON objects and VideoDetailsTopRated values for Moshi across seven snake_case
 * keys. fromJson reads keys in any order and matches each to an index in the options table. It
 * decodes the value with the shared nullable String or Int adapter and marks the key as seen.
 * Afterwards the seen values are copied over a VideoDetailsTopRated(), whose fields all default to
 * null. toJson writes the same seven keys in table order. When adding a key, keep the options
 * list, the when branches and the copy arguments in the same order.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoDetailsTopRatedJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDetailsTopRated>() {

  /**
   * The order here differs from VideoDetailsStarCastJsonAdapter: title is index 4 and the posters
   * are 5 and 6, matching the branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "category",
      "display_premier_banner_image",
      "id",
      "name",
      "title",
      "poster_landscape",
      "poster_portrait"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "category")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("VideoDetailsTopRated").append(')') }

  override fun fromJson(reader: JsonReader): VideoDetailsTopRated {
    var category: String? = null
    var categorySet = false
    var displayPremierBannerImage: String? = null
    var displayPremierBannerImageSet = false
    var id: Int? = null
    var idSet = false
    var name: String? = null
    var nameSet = false
    var title: String? = null
    var titleSet = false
    var posterLandscape: String? = null
    var posterLandscapeSet = false
    var posterPortrait: String? = null
    var posterPortraitSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys return -1 and are skipped along with their values, so {"id":5,"score":9}
      // yields only id = 5, and a repeated key keeps its last value.
      when (reader.selectName(this.options)) {
        0 -> {
            category = this.nullableStringAdapter.fromJson(reader)
            categorySet = true
        }
        1 -> {
            displayPremierBannerImage = this.nullableStringAdapter.fromJson(reader)
            displayPremierBannerImageSet = true
        }
        2 -> {
            id = this.nullableIntAdapter.fromJson(reader)
            idSet = true
        }
        3 -> {
            name = this.nullableStringAdapter.fromJson(reader)
            nameSet = true
        }
        4 -> {
            title = this.nullableStringAdapter.fromJson(reader)
            titleSet = true
        }
        5 -> {
            posterLandscape = this.nullableStringAdapter.fromJson(reader)
            posterLandscapeSet = true
        }
        6 -> {
            posterPortrait = this.nullableStringAdapter.fromJson(reader)
            posterPortraitSet = true
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Because every default here is null, an explicit JSON null and a missing key give the same
    // result for this class. The Set flags only matter if a default changes.
    val result = VideoDetailsTopRated()
    return result.copy(
        category = if (categorySet) category else result.category,
        displayPremierBannerImage = if (displayPremierBannerImageSet) displayPremierBannerImage else
          result.displayPremierBannerImage,
        id = if (idSet) id else result.id,
        name = if (nameSet) name else result.name,
        title = if (titleSet) title else result.title,
        posterLandscape = if (posterLandscapeSet) posterLandscape else result.posterLandscape,
        posterPortrait = if (posterPortraitSet) posterPortrait else result.posterPortrait
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoDetailsTopRated?) {
    // Null is rejected instead of being written as JSON null, so wrap with nullSafe() where the
    // value can be null. Null fields inside the object go through the nullable adapters, and the
    // writer's serializeNulls setting decides whether they appear.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    this.nullableStringAdapter.toJson(writer, value.category)
    writer.name("display_premier_banner_image")
    this.nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
    writer.name("id")
    this.nullableIntAdapter.toJson(writer, value.id)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value.name)
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value.title)
    writer.name("poster_landscape")
    this.nullableStringAdapter.toJson(writer, value.posterLandscape)
    writer.name("poster_portrait")
    this.nullableStringAdapter.toJson(writer, value.posterPortrait)
    writer.endObject()
  }
}
