/*
 * Converts a VideoDetailsWebSeries to and from a JSON object using Moshi. fromJson matches each
 * key against a fixed options table, stores the value and marks it as seen, then copies the seen
 * values onto a default-constructed instance. toJson always writes all ten keys. Two shared
 * delegate adapters handle the eight string fields and the two integer fields. The JSON key "path"
 * is stored in the property preview_video.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoDetailsWebSeriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoDetailsWebSeries>() {

    /**
     * Each name's position in this table is the index that selectName returns, so it must match
     * the numbered branches in fromJson. Reordering names without renumbering those branches puts
     * values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category", "display_premier_banner_image", "id", "name", "path", "title", "poster_landscape", "poster_portrait", "image", "isDownloaded")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "category")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null decodes to a Kotlin null
     * instead of being rejected as a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): VideoDetailsWebSeries {
        // Each value has a matching Set flag so that an explicit null can be told apart from a
        // missing key. {"id": null} replaces the default id with null, while a body without "id"
        // keeps the default.
        var category: String? = null
        var categorySet = false
        var displayPremierBannerImage: String? = null
        var displayPremierBannerImageSet = false
        var id: Int? = null
        var idSet = false
        var name: String? = null
        var nameSet = false
        var path: String? = null
        var pathSet = false
        var title: String? = null
        var titleSet = false
        var poster_landscape: String? = null
        var posterLandscapeSet = false
        var poster_portrait: String? = null
        var posterPortraitSet = false
        var image: String? = null
        var imageSet = false
        var isDownloaded: Int? = null
        var isDownloadedSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    categorySet = true
                }
                1 -> {
                    displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
                    displayPremierBannerImageSet = true
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                4 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    pathSet = true
                }
                5 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                6 -> {
                    poster_landscape = nullableStringAdapter.fromJson(reader)
                    posterLandscapeSet = true
                }
                7 -> {
                    poster_portrait = nullableStringAdapter.fromJson(reader)
                    posterPortraitSet = true
                }
                8 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    imageSet = true
                }
                9 -> {
                    isDownloaded = nullableIntAdapter.fromJson(reader)
                    isDownloadedSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects such
                    // as {"extra": [1, 2]}, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields missing from the JSON keep the class's default values.
        val result = VideoDetailsWebSeries()
        // These arguments bind by position, so their order must match the parameter order of
        // VideoDetailsWebSeries. The value read under "path" fills preview_video.
        return result.copy(
            if (categorySet) category else result.category,
            if (displayPremierBannerImageSet) displayPremierBannerImage else result.displayPremierBannerImage,
            if (idSet) id else result.id,
            if (nameSet) name else result.name,
            if (pathSet) path else result.preview_video,
            if (titleSet) title else result.title,
            if (posterLandscapeSet) poster_landscape else result.posterLandscape,
            if (posterPortraitSet) poster_portrait else result.posterPortrait,
            if (imageSet) image else result.image,
            if (isDownloadedSet) isDownloaded else result.isDownloaded
        )
    }

    /**
     * A null value throws here. Callers who need to write nulls must use nullSafe(), which handles
     * null before this method is called.
     */
    override fun toJson(writer: JsonWriter, value: VideoDetailsWebSeries?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("display_premier_banner_image")
        nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("path")
        // preview_video is written back under "path", mirroring fromJson, so a round trip keeps
        // the same key.
        nullableStringAdapter.toJson(writer, value.preview_video)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("poster_landscape")
        nullableStringAdapter.toJson(writer, value.posterLandscape)
        writer.name("poster_portrait")
        nullableStringAdapter.toJson(writer, value.posterPortrait)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("isDownloaded")
        nullableIntAdapter.toJson(writer, value.isDownloaded)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoDetailsWebSeries)"
    }
}
