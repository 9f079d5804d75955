/*
 * Converts StarCastDetailsData to and from a JSON object for Moshi. fromJson walks the object once
 * and matches each key against a fixed options table. It decodes the value with one of two shared
 * delegate adapters and raises a per-field flag, then builds the result from the data class
 * defaults, taking only the flagged values. toJson writes the same eleven keys in the same order.
 * The options table, the when indices and the key names written in toJson must stay in step,
 * because a key's position in options decides which field it fills.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StarCastDetailsDataJsonAdapter(moshi: Moshi) : JsonAdapter<StarCastDetailsData>() {

    /**
     * Order matters here: selectName returns the position of the matched key, so inserting or
     * reordering an entry shifts which when branch, and so which field, each key lands in.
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
     * Uses the boxed Integer class so the delegate can read and write null; one instance serves
     * both category_id and id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "categoryId")
    /**
     * One instance is shared by all nine String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryName")


    /**
     * Expects the reader to sit at the start of an object, otherwise beginObject throws. Each
     * local starts as null with a 0 flag, so a key absent from the input leaves its field at the
     * data class default.
     */
    override fun fromJson(reader: JsonReader): StarCastDetailsData {
        var categoryId: Int? = null
        var categoryIdSet = 0
        var categoryName: String? = null
        var categoryNameSet = 0
        var createdAt: String? = null
        var createdAtSet = 0
        var description: String? = null
        var descriptionSet = 0
        var displayPremierBannerImage: String? = null
        var displayPremierBannerImageSet = 0
        var id: Int? = null
        var idSet = 0
        var name: String? = null
        var nameSet = 0
        var productionManager: String? = null
        var productionManagerSet = 0
        var updatedAt: String? = null
        var updatedAtSet = 0
        var posterLandscape: String? = null
        var posterLandscapeSet = 0
        var posterPortrait: String? = null
        var posterPortraitSet = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"id": 5, "extra": true} sets id to 5 with idSet 1 and skips extra. A
            // key given twice keeps its last value, and an explicit JSON null stores null with the
            // flag still raised.
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and the value must be skipped to keep the
                    // reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    categoryId = nullableIntAdapter.fromJson(reader); categoryIdSet = 1
                }
                1 -> {
                    categoryName = nullableStringAdapter.fromJson(reader); categoryNameSet = 1
                }
                2 -> {
                    createdAt = nullableStringAdapter.fromJson(reader); createdAtSet = 1
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader); descriptionSet = 1
                }
                4 -> {
                    displayPremierBannerImage = nullableStringAdapter.fromJson(reader); displayPremierBannerImageSet = 1
                }
               5 -> {
                    id = nullableIntAdapter.fromJson(reader);
                    idSet = 1
                }
                6 -> {
                    name = nullableStringAdapter.fromJson(reader); nameSet = 1
                }
                7 -> {
                    productionManager = nullableStringAdapter.fromJson(reader); productionManagerSet = 1
                }
                8 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader); updatedAtSet = 1
                }
                9 -> {
                    posterLandscape = nullableStringAdapter.fromJson(reader); posterLandscapeSet = 1
                }
                10 -> {
                    posterPortrait = nullableStringAdapter.fromJson(reader); posterPortraitSet = 1
                }
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject()

        // Starts from a default instance and copies in only the flagged fields, so an unflagged
        // field follows the data class default rather than the local's initial null. With every
        // default null today, both paths give null.
        return StarCastDetailsData().let { it.copy(
            categoryId = if (categoryIdSet == 0) it.categoryId else categoryId,
            categoryName = if (categoryNameSet == 0) it.categoryName else categoryName,
            createdAt = if (createdAtSet == 0) it.createdAt else createdAt,
            description = if (descriptionSet == 0) it.description else description,
            displayPremierBannerImage = if (displayPremierBannerImageSet == 0) it.displayPremierBannerImage else displayPremierBannerImage,
            id = if (idSet == 0) it.id else id,
            name = if (nameSet == 0) it.name else name,
            productionManager = if (productionManagerSet == 0) it.productionManager else productionManager,
            updatedAt = if (updatedAtSet == 0) it.updatedAt else updatedAt,
            posterLandscape = if (posterLandscapeSet == 0) it.posterLandscape else posterLandscape,
            posterPortrait = if (posterPortraitSet == 0) it.posterPortrait else posterPortrait,
        )
        }


    }

    override fun toJson(writer: JsonWriter, value: StarCastDetailsData?) {
        // Rejects a null top-level value instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key on every call, null or not. Whether a null field actually appears in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("category_id")
        nullableIntAdapter.toJson(writer, value.categoryId)
        writer.name("category_name")
        nullableStringAdapter.toJson(writer, value.categoryName)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("display_premier_banner_image")
        nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("production_manager")
        nullableStringAdapter.toJson(writer, value.productionManager)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.name("poster_landscape")
        nullableStringAdapter.toJson(writer, value.posterLandscape)
        writer.name("poster_portrait")
        nullableStringAdapter.toJson(writer, value.posterPortrait)
        writer.endObject()
    }

    /**
     * Names the target class so this adapter can be told apart in logs and error messages.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(${StarCastDetailsData::class.java.simpleName})"

}
