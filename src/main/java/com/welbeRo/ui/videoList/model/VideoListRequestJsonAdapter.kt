/*
 * Converts a VideoListRequest to and from a JSON object whose six snake_case keys each hold a
 * nullable string. fromJson reads the keys in any order through one shared string adapter and
 * records which keys appeared. It then copies only those fields onto a default VideoListRequest,
 * so an absent key keeps the default while an explicit null replaces it. toJson always writes all
 * six keys in a fixed order and hands each value, null included, to the string adapter.
 */
package com.welbeRo.ui.videoList.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoListRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VideoListRequest>() {
    /**
     * selectName returns the index of the matched name in this list, and the when branches in
     * fromJson map 0 to 5 onto fields in this same order; reordering one without the other would
     * swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "category_id", "genre_id", "lang_id", "page",
        "per_page", "type_id"
    )

    /**
     * All six fields share this one adapter, since every field is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            setOf<Annotation>(),
            "categoryId"
        )

    override fun fromJson(reader: JsonReader): VideoListRequest {
        var categoryId: String? = null
        var genreId: String? = null
        var langId: String? = null
        var page: String? = null
        var perPage: String? = null
        var typeId: String? = null
        // The Set flags tell a missing key from a null one: {"page":null} yields page = null,
        // while {} keeps the constructor's default page.
        var categoryIdSet = false
        var genreIdSet = false
        var langIdSet = false
        var pageSet = false
        var perPageSet = false
        var typeIdSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are consumed together with their values, so extra fields
                    // in the JSON do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    categoryId = nullableStringAdapter.fromJson(reader)
                    categoryIdSet = true
                }
                1 -> {
                    genreId = nullableStringAdapter.fromJson(reader)
                    genreIdSet = true
                }
                2 -> {
                    langId = nullableStringAdapter.fromJson(reader)
                    langIdSet = true
                }
                3 -> {
                    page = nullableStringAdapter.fromJson(reader)
                    pageSet = true
                }
                4 -> {
                    perPage = nullableStringAdapter.fromJson(reader)
                    perPageSet = true
                }
                5 -> {
                    typeId = nullableStringAdapter.fromJson(reader)
                    typeIdSet = true
                }
            }
        }
        reader.endObject()
        // The defaults come from the no-argument constructor, and copy overrides only the fields
        // whose keys were read.
        val result = VideoListRequest()
        return result.copy(
            categoryId = if (categoryIdSet) categoryId else result.categoryId,
            genreId = if (genreIdSet) genreId else result.genreId,
            langId = if (langIdSet) langId else result.langId,
            page = if (pageSet) page else result.page,
            perPage = if (perPageSet) perPage else result.perPage,
            typeId = if (typeIdSet) typeId else result.typeId
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoListRequest?) {
        // A null value is rejected rather than written as JSON null; callers that need null must
        // wrap this adapter in nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category_id")
        nullableStringAdapter.toJson(writer, value.categoryId)
        writer.name("genre_id")
        nullableStringAdapter.toJson(writer, value.genreId)
        writer.name("lang_id")
        nullableStringAdapter.toJson(writer, value.langId)
        writer.name("page")
        nullableStringAdapter.toJson(writer, value.page)
        writer.name("per_page")
        nullableStringAdapter.toJson(writer, value.perPage)
        writer.name("type_id")
        nullableStringAdapter.toJson(writer, value.typeId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoListRequest)"
    }
}
