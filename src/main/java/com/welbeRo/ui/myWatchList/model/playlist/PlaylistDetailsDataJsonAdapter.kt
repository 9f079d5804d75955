/*
 * Reads and writes PlaylistDetailsData as a JSON object with nine snake_case keys. One boxed-Int
 * adapter handles the two integer fields, and one String adapter serves the seven text fields.
 * fromJson records each value and a matching flag as keys arrive in any order, skips unknown keys,
 * and finally copies the read values over a default instance. toJson writes all nine keys in the
 * same order as options.
 */
package com.welbeRo.ui.myWatchList.model.playlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlaylistDetailsDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistDetailsData>() {

    /**
     * The index of each name here is what selectName returns, so branch 0 is "category_id" through
     * branch 8 is "updated_at". Reordering either side would send values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "category_id", "category_name", "created_at", "description",
        "display_premier_banner_image", "id", "name",
        "production_manager", "updated_at"
    )

    /**
     * javaObjectType yields the boxed Integer rather than primitive int, so a JSON null can be
     * read as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "categoryId")

    /**
     * This single instance serves all seven String fields, for both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryName")

    override fun fromJson(reader: JsonReader): PlaylistDetailsData {
        var categoryId: Int? = null
        var categoryName: String? = null
        var createdAt: String? = null
        var description: String? = null
        var displayPremierBannerImage: String? = null
        var id: Int? = null
        var name: String? = null
        var productionManager: String? = null
        var updatedAt: String? = null

        // Each flag marks that its key appeared, even with a null value. Because every
        // PlaylistDetailsData default is null, a present null and an absent key currently give the
        // same result; the flags matter only if a default is non-null.
        var categoryIdSet = false
        var categoryNameSet = false
        var createdAtSet = false
        var descriptionSet = false
        var displayPremierBannerImageSet = false
        var idSet = false
        var nameSet = false
        var productionManagerSet = false
        var updatedAtSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"id": 7, "extra": 1}, "id" matches index 5 and sets id to 7 with idSet true,
            // while "extra" returns -1 and is skipped.
            when (reader.selectName(options)) {
                0 -> {
                    categoryId = nullableIntAdapter.fromJson(reader)
                    categoryIdSet = true
                }

                1 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    categoryNameSet = true
                }

                2 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    createdAtSet = true
                }

                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }

                4 -> {
                    displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
                    displayPremierBannerImageSet = true
                }

                5 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }

                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }

                7 -> {
                    productionManager = nullableStringAdapter.fromJson(reader)
                    productionManagerSet = true
                }

                8 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    updatedAtSet = true
                }

                -1 -> {
                    // selectName does not consume an unmatched name, so skipName and then
                    // skipValue move past the whole pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = PlaylistDetailsData()

        // Fields whose key was absent keep the value from PlaylistDetailsData(). With the example
        // above, the result has id 7 and every other field null.
        return result.copy(
            categoryId = if (categoryIdSet) categoryId else result.categoryId,
            categoryName = if (categoryNameSet) categoryName else result.categoryName,
            createdAt = if (createdAtSet) createdAt else result.createdAt,
            description = if (descriptionSet) description else result.description,
            displayPremierBannerImage = if (displayPremierBannerImageSet) displayPremierBannerImage else result.displayPremierBannerImage,
            id = if (idSet) id else result.id,
            name = if (nameSet) name else result.name,
            productionManager = if (productionManagerSet) productionManager else result.productionManager,
            updatedAt = if (updatedAtSet) updatedAt else result.updatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaylistDetailsData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still handed to the adapters, and the writer's serializeNulls setting
        // decides whether their keys appear in the output.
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

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlaylistDetailsData)"
}
