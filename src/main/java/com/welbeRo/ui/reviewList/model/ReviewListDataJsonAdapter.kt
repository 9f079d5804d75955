/*
 * Reads and writes ReviewListData as a JSON object with six fixed keys. fromJson matches each key
 * against a prebuilt options table, decodes it with a shared adapter for its type and records that
 * the key was seen. Unknown keys are skipped, and the model is then built from its defaults,
 * replacing only the fields that were seen. toJson writes the same six keys in a fixed order.
 */
package com.welbeRo.ui.reviewList.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReviewListDataJsonAdapter(moshi: Moshi) : JsonAdapter<ReviewListData>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches 0 to 5
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("created_at", "id", "rating",
            "review", "user", "user_profile")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "createdAt")

    /**
     * Asks for the boxed Integer type, whose adapter accepts a JSON null. The Float adapter below
     * does the same for rating.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "rating")

    override fun fromJson(reader: JsonReader): ReviewListData {
        reader.beginObject()
        var createdAt: String? = null
        // Each Set flag tells a key that was present, even with a null value, apart from a key
        // that was absent.
        var createdAtSet = false
        var id: Int? = null
        var idSet = false
        var rating: Float? = null
        var ratingSet = false
        var review: String? = null
        var reviewSet = false
        var user: String? = null
        var userSet = false
        var userProfile: String? = null
        var userProfileSet = false

        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for any other name. A repeated key is
            // decoded again, and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    createdAtSet = true
                }
                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                2 -> {
                    rating = nullableFloatAdapter.fromJson(reader)
                    ratingSet = true
                }
                3 -> {
                    review = nullableStringAdapter.fromJson(reader)
                    reviewSet = true
                }
                4 -> {
                    user = nullableStringAdapter.fromJson(reader)
                    userSet = true
                }
                5 -> {
                    userProfile = nullableStringAdapter.fromJson(reader)
                    userProfileSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields missing from the JSON keep the model's default values
        val result = ReviewListData()
        // Every default is null, so an absent key and an explicit null both end up null. For
        // example, {"id":7} gives id 7 and all other fields null.
        return result.copy(
                createdAt = if (createdAtSet) createdAt else result.createdAt,
                id = if (idSet) id else result.id,
                rating = if (ratingSet) rating else result.rating,
                review = if (reviewSet) review else result.review,
                user = if (userSet) user else result.user,
                userProfile = if (userProfileSet) userProfile else result.userProfile
                )
    }

    override fun toJson(writer: JsonWriter, value: ReviewListData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All six names are written even when their values are null. Whether a null pair appears
        // in the output depends on the writer's serializeNulls setting.
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("rating")
        nullableFloatAdapter.toJson(writer, value.rating)
        writer.name("review")
        nullableStringAdapter.toJson(writer, value.review)
        writer.name("user")
        nullableStringAdapter.toJson(writer, value.user)
        writer.name("user_profile")
        nullableStringAdapter.toJson(writer, value.userProfile)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReviewListData)"
}
