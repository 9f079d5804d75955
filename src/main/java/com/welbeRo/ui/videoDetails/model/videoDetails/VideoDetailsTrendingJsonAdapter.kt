/*
 * Converts VideoDetailsTrending to and from a JSON object with seven fixed keys. fromJson finds
 * each name's position in options, decodes its value with one of two nullable adapters taken from
 * the given Moshi, and sets a presence bit in mask0. After the loop, only the fields that were
 * present override a default instance. toJson writes all seven keys in the same order through the
 * same adapters.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoDetailsTrendingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoDetailsTrending>() {

    /**
     * Order matters: selectName returns the position in this list, and the when branches in
     * fromJson expect category at 0 through poster_portrait at 6.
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

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "category"
    )

    /**
     * javaObjectType asks for the boxed Integer adapter, which accepts JSON null; the primitive
     * int type would not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "id"
    )

    override fun fromJson(reader: JsonReader): VideoDetailsTrending {
        var category: String? = null
        var displayPremierBannerImage: String? = null
        var id: Int? = null
        var name: String? = null
        var title: String? = null
        var posterLandscape: String? = null
        var posterPortrait: String? = null

        // One bit per field that was present in the JSON
        var mask0 = 0

        reader.beginObject()
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped to reach the next pair.
                    reader.skipValue()
                }

                0 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    // The bit is set even when the value is JSON null, so an explicit null
                    // replaces the default instead of counting as absent.
                    mask0 = mask0 or 0x00000001
                }

                1 -> {
                    displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000002
                }

                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000004
                }

                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000008
                }

                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000010
                }

                5 -> {
                    posterLandscape = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000020
                }

                6 -> {
                    posterPortrait = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x00000040
                }
            }
        }
        reader.endObject()

        // Fields absent from the JSON keep the class defaults
        val result = VideoDetailsTrending()
        // Example: {"id":5,"title":null} gives mask0 = 0x04 or 0x10 = 0x14, so id becomes 5, title
        // takes the explicit null, and the other five keep result's defaults. An empty object {}
        // gives mask0 = 0 and the plain default instance.
        return result.copy(
            category = if ((mask0 and 0x00000001) != 0) category else result.category,
            displayPremierBannerImage = if ((mask0 and 0x00000002) != 0) displayPremierBannerImage else result.displayPremierBannerImage,
            id = if ((mask0 and 0x00000004) != 0) id else result.id,
            name = if ((mask0 and 0x00000008) != 0) name else result.name,
            title = if ((mask0 and 0x00000010) != 0) title else result.title,
            posterLandscape = if ((mask0 and 0x00000020) != 0) posterLandscape else result.posterLandscape,
            posterPortrait = if ((mask0 and 0x00000040) != 0) posterPortrait else result.posterPortrait
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: VideoDetailsTrending?,
    ) {
        // Null input is rejected here; callers that need nulls wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        // Null properties are passed to the writer as null; whether their keys appear in the
        // output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.category)
        writer.name("display_premier_banner_image")
        nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("poster_landscape")
        nullableStringAdapter.toJson(writer, value.posterLandscape)
        writer.name("poster_portrait")
        nullableStringAdapter.toJson(writer, value.posterPortrait)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoDetailsTrending)"
    }
}
