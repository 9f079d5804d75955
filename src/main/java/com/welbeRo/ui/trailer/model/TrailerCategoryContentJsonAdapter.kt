/*
 * Converts TrailerCategoryContent to and from JSON by matching its six keys. fromJson walks the
 * object once, sending each known key to a shared String adapter or an Int adapter and noting
 * which keys appeared, then fills a default instance through copy. toJson writes the same six keys
 * in a fixed order through the same two adapters.
 */
package com.welbeRo.ui.trailer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrailerCategoryContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrailerCategoryContent>() {
    /**
     * Index order here must match the when branches in fromJson, from 0 for category through 5 for
     * poster_portrait. Reordering the names would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category",
        "display_premier_banner_image", "id", "name", "poster_landscape", "poster_portrait")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "category")

    /**
     * Uses the boxed Integer class so that a JSON null for id can decode to null rather than to a
     * primitive.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(${"TrailerCategoryContent"})"

    override fun fromJson(reader: JsonReader): TrailerCategoryContent {
        var category: String? = null
        var displayPremierBannerImage: String? = null
        var id: Int? = null
        var name: String? = null
        var posterLandscape: String? = null
        var posterPortrait: String? = null
        reader.beginObject()
        // These flags record whether a key was present, so an explicit null can be told apart from
        // an absent key when the result is assembled.
        var categorySet: Boolean = false
        var displayPremierBannerImageSet: Boolean = false
        var idSet: Boolean = false
        var nameSet: Boolean = false
        var posterLandscapeSet: Boolean = false
        var posterPortraitSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    category = stringAdapter.fromJson(reader)
                    categorySet = true
                }
                1 -> {
                    displayPremierBannerImage = stringAdapter.fromJson(reader)
                    displayPremierBannerImageSet = true
                }
                2 -> {
                    id = intAdapter.fromJson(reader)
                    idSet = true
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    nameSet = true
                }
                4 -> {
                    posterLandscape = stringAdapter.fromJson(reader)
                    posterLandscapeSet = true
                }
                5 -> {
                    posterPortrait = stringAdapter.fromJson(reader)
                    posterPortraitSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so that the reader moves past the whole
                    // unknown value, nested objects or arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every default is null, so an object with only id 5 yields id 5 and all other fields
        // null, the same as if those keys had been sent as null.
        val result: TrailerCategoryContent = TrailerCategoryContent()
        return result.copy(
            category = if (categorySet) category else result.category,
            displayPremierBannerImage = if (displayPremierBannerImageSet) displayPremierBannerImage
                else result.displayPremierBannerImage,
            id = if (idSet) id else result.id,
            name = if (nameSet) name else result.name,
            posterLandscape = if (posterLandscapeSet) posterLandscape else result.posterLandscape,
            posterPortrait = if (posterPortraitSet) posterPortrait else result.posterPortrait)
    }

    override fun toJson(writer: JsonWriter, value: TrailerCategoryContent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all six names in a fixed order even when a field is null, and hands each value to
        // the matching adapter.
        writer.beginObject()
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("display_premier_banner_image")
        stringAdapter.toJson(writer, value.displayPremierBannerImage)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("poster_landscape")
        stringAdapter.toJson(writer, value.posterLandscape)
        writer.name("poster_portrait")
        stringAdapter.toJson(writer, value.posterPortrait)
        writer.endObject()
    }
}
