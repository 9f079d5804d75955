/*
 * Converts RelatedTrendingVideoModel to and from a JSON object with the keys videoThumbnail and
 * id, using Moshi's nullable String and Int adapters for the values. Reading stores each known key
 * in a local variable plus a flag, then overlays the flagged values on a default-constructed
 * model. Writing always emits both keys in a fixed order.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RelatedTrendingVideoModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RelatedTrendingVideoModel>() {
    /**
     * The order here sets the indices that fromJson's when branches match: 0 is videoThumbnail and
     * 1 is id. selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("videoThumbnail", "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "videoThumbnail")

    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null can come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "id")

    @Suppress("KotlinConstantConditions")
    override fun fromJson(reader: JsonReader): RelatedTrendingVideoModel {
        var videoThumbnail: String? = null
        var id: Int? = null
        var videoThumbnailSet = false
        var idSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    videoThumbnail = nullableStringAdapter.fromJson(reader)
                    videoThumbnailSet = true
                }
                1 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = RelatedTrendingVideoModel()
        // The flags separate a missing key from an explicit null. For example, {"id":null} sets id
        // to null, while leaving out id keeps the constructor default. If a key appears twice, its
        // later value wins.
        return result.copy(videoThumbnail = if (videoThumbnailSet)
            videoThumbnail
        else
            result.videoThumbnail, id = if (idSet)
            id
        else
            result.id)
    }

    @Suppress("KotlinConstantConditions")
    override fun toJson(writer: JsonWriter, value: RelatedTrendingVideoModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoThumbnail")
        nullableStringAdapter.toJson(writer, value.videoThumbnail)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RelatedTrendingVideoModel)"
}
