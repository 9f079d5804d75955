/*
 * Maps VideoListData to and from a JSON object with snake_case keys through Moshi. Reading walks
 * the object once, matches each key against a fixed name table, decodes values with three shared
 * adapters and records which keys were seen. Once the object closes, a default VideoListData is
 * copied with only the seen fields replaced, so missing keys keep the class defaults while a key
 * sent as null still overrides. Writing emits the eleven fields in table order.
 */
package com.welbeRo.ui.videoList.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class VideoListDataJsonAdapter(moshi: Moshi) : JsonAdapter<VideoListData>() {

    /**
     * Order matters here: selectName returns the position in this list, and the numbered branches
     * in fromJson depend on it, so "id" must stay at index 5 unless both places change together.
     */
    private val options = JsonReader.Options.of(
        "category_id",
        "category_name",
        "created_at",
        "description",
        "display_premier_banner_image",
        "id",
        "name",
        "production_manager",
        "updated_at",
        "poster_landscape",
        "poster_portrait"
    )

    /**
     * One Int adapter decodes both category_id and id; the name argument is only the label handed
     * to Moshi for this lookup.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "categoryId"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "categoryName"
    )

    /**
     * poster_landscape is typed Any?, so its value is accepted in whatever JSON shape arrives and
     * written back by its runtime type, unlike poster_portrait, which goes through the String
     * adapter.
     */
    private val nullableAnyAdapter = moshi.adapter<Any?>(
        Any::class.java,
        emptySet(),
        "posterLandscape"
    )

    /**
     * Expects the reader to sit at the start of an object; beginObject fails on any other token.
     */
    override fun fromJson(reader: JsonReader): VideoListData {
        reader.beginObject()

        // Each value has a flag because null alone cannot tell a missing key from one sent as
        // null.
        var categoryId: Int? = null
        var isSetCategoryId = false
        var categoryName: String? = null
        var isSetCategoryName = false
        var createdAt: String? = null
        var isSetCreatedAt = false
        var description: String? = null
        var isSetDescription = false
        var displayPremierBannerImage: String? = null
        var isSetDisplayPremierBannerImage = false
        var id: Int? = null
        var isSetId = false
        var name: String? = null
        var isSetName = false
        var productionManager: String? = null
        var isSetProductionManager = false
        var updatedAt: String? = null
        var isSetUpdatedAt = false
        var posterLandscape: Any? = null
        var isSetPosterLandscape = false
        var posterPortrait: String? = null
        var isSetPosterPortrait = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If a key appears twice, the later value replaces the earlier one, since each
                    // branch simply reassigns.
                    categoryId = nullableIntAdapter.fromJson(reader)
                    isSetCategoryId = true
                }

                1 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    isSetCategoryName = true
                }

                2 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    isSetCreatedAt = true
                }

                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    isSetDescription = true
                }

                4 -> {
                    displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
                    isSetDisplayPremierBannerImage = true
                }

                5 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    isSetId = true
                }

                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    isSetName = true
                }

                7 -> {
                    productionManager = nullableStringAdapter.fromJson(reader)
                    isSetProductionManager = true
                }

                8 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    isSetUpdatedAt = true
                }

                9 -> {
                    posterLandscape = nullableAnyAdapter.fromJson(reader)
                    isSetPosterLandscape = true
                }

                10 -> {
                    posterPortrait = nullableStringAdapter.fromJson(reader)
                    isSetPosterPortrait = true
                }

                -1 -> {
                    // Both the name and its value must be skipped, or the next hasNext and
                    // selectName would land on the unread value and misread the stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Needs VideoListData to be constructible with no arguments; its defaults are the fallback
        // for absent keys.
        val defaultInstance = VideoListData()

        // For example, {"id": 7, "name": null} yields id 7 and name null, while the other nine
        // fields keep the default instance's values.
        return defaultInstance.copy(
            categoryId = if (isSetCategoryId) categoryId else defaultInstance.categoryId,
            categoryName = if (isSetCategoryName) categoryName else defaultInstance.categoryName,
            createdAt = if (isSetCreatedAt) createdAt else defaultInstance.createdAt,
            description = if (isSetDescription) description else defaultInstance.description,
            displayPremierBannerImage = if (isSetDisplayPremierBannerImage) displayPremierBannerImage else defaultInstance.displayPremierBannerImage,
            id = if (isSetId) id else defaultInstance.id,
            name = if (isSetName) name else defaultInstance.name,
            productionManager = if (isSetProductionManager) productionManager else defaultInstance.productionManager,
            updatedAt = if (isSetUpdatedAt) updatedAt else defaultInstance.updatedAt,
            posterLandscape = if (isSetPosterLandscape) posterLandscape else defaultInstance.posterLandscape,
            posterPortrait = if (isSetPosterPortrait) posterPortrait else defaultInstance.posterPortrait
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoListData?) {
        // Rejects null up front; callers that may pass null wrap this adapter with nullSafe().
        val localVal = Objects.requireNonNull<VideoListData>(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as the options table, each name immediately followed
        // by its value.
        writer.beginObject()
        writer.name("category_id")
        nullableIntAdapter.toJson(writer, localVal.categoryId)
        writer.name("category_name")
        nullableStringAdapter.toJson(writer, localVal.categoryName)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, localVal.createdAt)
        writer.name("description")
        nullableStringAdapter.toJson(writer, localVal.description)
        writer.name("display_premier_banner_image")
        nullableStringAdapter.toJson(writer, localVal.displayPremierBannerImage)
        writer.name("id")
        nullableIntAdapter.toJson(writer, localVal.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, localVal.name)
        writer.name("production_manager")
        nullableStringAdapter.toJson(writer, localVal.productionManager)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, localVal.updatedAt)
        writer.name("poster_landscape")
        nullableAnyAdapter.toJson(writer, localVal.posterLandscape)
        writer.name("poster_portrait")
        nullableStringAdapter.toJson(writer, localVal.posterPortrait)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VideoListData)"
}
