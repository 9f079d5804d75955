/*
 * Reads and writes HomeCategoryPivot as a JSON object with the keys content_id and user_id, using
 * one nullable Int adapter for both. fromJson starts from a default instance and records which
 * keys were seen. It then copies the default, replacing only the seen properties.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeCategoryPivotJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeCategoryPivot>() {
    override fun toString(): String = "GeneratedJsonAdapter(HomeCategoryPivot)"

    private val options: JsonReader.Options = JsonReader.Options.of("content_id", "user_id")

    /**
     * The boxed Integer type lets either key carry JSON null; "contentId" only names the property
     * in error messages, although userId shares this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "contentId")

    @Suppress("LongMethod", "ComplexMethod", "NestedBlockDepth")
    override fun fromJson(reader: JsonReader): HomeCategoryPivot {

        reader.beginObject()

        val defaultInstance = HomeCategoryPivot()

        var contentId = defaultInstance.contentId; var contentIdSet = false
        var userId = defaultInstance.userId; var userIdSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { contentId = nullableIntAdapter.fromJson(reader); contentIdSet = true }
                1 -> { userId = nullableIntAdapter.fromJson(reader); userIdSet = true }
                -1 -> {
                        // An unknown key such as "extra" is skipped name first, then value, so
                        // extra fields in the input do not cause a failure.
                        reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()

        // {"content_id": 5} yields contentId 5 and leaves userId at its default of null.
        return defaultInstance.copy(
            contentId = if (contentIdSet) contentId else defaultInstance.contentId,
            userId = if (userIdSet) userId else defaultInstance.userId,
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeCategoryPivot?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content_id")
        nullableIntAdapter.toJson(writer, value.contentId)

        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value.userId)

        writer.endObject()
    }
}
