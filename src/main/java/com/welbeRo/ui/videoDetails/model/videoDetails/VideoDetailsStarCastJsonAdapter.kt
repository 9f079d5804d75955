/*
 * Converts between JSON objects and VideoDetailsStarCast values for Moshi, reading and writing
 * eleven snake_case keys. fromJson walks the object once. It matches each key to an index in the
 * options table, decodes its value with one of two shared nullable adapters, and then overlays
 * only the keys that appeared onto a default-constructed VideoDetailsStarCast. toJson writes the
 * same eleven keys back in table order. The options list, the when branches in fromJson and the
 * copy arguments must stay in step, so adding or reordering a key means changing all three.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoDetailsStarCastJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDetailsStarCast>() {

  /**
   * selectName returns the position in this list, so index 0 is category and 10 is is_show_home,
   * and the branch numbers in fromJson depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "category",
      "display_premier_banner_image",
      "id",
      "name",
      "poster_landscape",
      "poster_portrait",
      "title",
      "photo",
      "designation",
      "rank",
      "is_show_home"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "category")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null can be read and
   * written for id instead of failing as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("VideoDetailsStarCast").append(')') }

  override fun fromJson(reader: JsonReader): VideoDetailsStarCast {
    var category: String? = null
    // Each Set flag records that its key appeared, even with a JSON null, so an explicit null can
    // override the default while a missing key keeps it.
    var categorySet = false
    var displayPremierBannerImage: String? = null
    var displayPremierBannerImageSet = false
    var id: Int? = null
    var idSet = false
    var name: String? = null
    var nameSet = false
    var posterLandscape: String? = null
    var posterLandscapeSet = false
    var posterPortrait: String? = null
    var posterPortraitSet = false
    var title: String? = null
    var titleSet = false
    var photo: String? = null
    var photoSet = false
    var designation: String? = null
    var designationSet = false
    var rank: String? = null
    var rankSet = false
    var isShowHome: String? = null
    var isShowHomeSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      // For {"name":"A","extra":1,"rank":3} this yields 3, then -1, then 9. rank is read as the
      // string "3" because Moshi's String adapter accepts numbers. A key seen twice keeps its
      // later value.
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
            posterLandscape = this.nullableStringAdapter.fromJson(reader)
            posterLandscapeSet = true
        }
        5 -> {
            posterPortrait = this.nullableStringAdapter.fromJson(reader)
            posterPortraitSet = true
        }
        6 -> {
            title = this.nullableStringAdapter.fromJson(reader)
            titleSet = true
        }
        7 -> {
            photo = this.nullableStringAdapter.fromJson(reader)
            photoSet = true
        }
        8 -> {
            designation = this.nullableStringAdapter.fromJson(reader)
            designationSet = true
        }
        9 -> {
            rank = this.nullableStringAdapter.fromJson(reader)
            rankSet = true
        }
        10 -> {
            isShowHome = this.nullableStringAdapter.fromJson(reader)
            isShowHomeSet = true
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The no-argument instance supplies the defaults for absent keys. For {"id":null} the copy
    // sets id to null, while for {} id keeps whatever VideoDetailsStarCast() gives it.
    val result = VideoDetailsStarCast()
    return result.copy(
        category = if (categorySet) category else result.category,
        displayPremierBannerImage = if (displayPremierBannerImageSet) displayPremierBannerImage else
          result.displayPremierBannerImage,
        id = if (idSet) id else result.id,
        name = if (nameSet) name else result.name,
        posterLandscape = if (posterLandscapeSet) posterLandscape else result.posterLandscape,
        posterPortrait = if (posterPortraitSet) posterPortrait else result.posterPortrait,
        title = if (titleSet) title else result.title,
        photo = if (photoSet) photo else result.photo,
        designation = if (designationSet) designation else result.designation,
        rank = if (rankSet) rank else result.rank,
        isShowHome = if (isShowHomeSet) isShowHome else result.isShowHome
    )
  }

  override fun toJson(writer: JsonWriter, value: VideoDetailsStarCast?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in table order on each call. A null field goes through the nullable
    // adapter, and the writer's serializeNulls setting decides whether it appears as null or is
    // dropped.
    writer.beginObject()
    writer.name("category")
    this.nullableStringAdapter.toJson(writer, value.category)
    writer.name("display_premier_banner_image")
    this.nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
    writer.name("id")
    this.nullableIntAdapter.toJson(writer, value.id)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value.name)
    writer.name("poster_landscape")
    this.nullableStringAdapter.toJson(writer, value.posterLandscape)
    writer.name("poster_portrait")
    this.nullableStringAdapter.toJson(writer, value.posterPortrait)
    writer.name("title")
    this.nullableStringAdapter.toJson(writer, value.title)
    writer.name("photo")
    this.nullableStringAdapter.toJson(writer, value.photo)
    writer.name("designation")
    this.nullableStringAdapter.toJson(writer, value.designation)
    writer.name("rank")
    this.nullableStringAdapter.toJson(writer, value.rank)
    writer.name("is_show_home")
    this.nullableStringAdapter.toJson(writer, value.isShowHome)
    writer.endObject()
  }
}
