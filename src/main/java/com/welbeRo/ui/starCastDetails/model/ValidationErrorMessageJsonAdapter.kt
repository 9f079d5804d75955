/*
 * Converts ValidationErrorMessage to and from a flat JSON object of five nullable strings, all
 * handled by one shared string adapter. Reading matches each key to its index, records the value
 * and its presence, and skips unknown keys. Writing emits all five keys in a fixed order.
 */
package com.welbeRo.ui.starCastDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ValidationErrorMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ValidationErrorMessage>()
{
    /**
     * Indexes 0 to 4 follow this order and must match the when branches and the fields they fill.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("starcast_id", "singer_id", "content_id", "type", "id")

    /**
     * One adapter serves all five fields since each is a nullable String; the starcastId argument
     * is the field name Moshi uses when reporting errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "starcastId")

    override fun toString(): String = "GeneratedJsonAdapter(ValidationErrorMessage)"

    override fun fromJson(reader: JsonReader): ValidationErrorMessage {
        var starcastId: String? = null
        // Presence flags tell an explicit JSON null apart from a missing key, though both end as
        // null while every default is null.
        var starcastIdSet = false
        var singerId: String? = null
        var singerIdSet = false
        var contentId: String? = null
        var contentIdSet = false
        var type: String? = null
        var typeSet = false
        var id: String? = null
        var idSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A value that is neither a string nor null makes the string adapter throw, ending the
            // read.
            when (reader.selectName(options)) {
                0 -> {
                    starcastId = nullableStringAdapter.fromJson(reader)
                    starcastIdSet = true
                }
                1 -> {
                    singerId = nullableStringAdapter.fromJson(reader)
                    singerIdSet = true
                }
                2 -> {
                    contentId = nullableStringAdapter.fromJson(reader)
                    contentIdSet = true
                }
                3 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                4 -> {
                    id = nullableStringAdapter.fromJson(reader)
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
        // Properties missing from the JSON keep the constructor defaults.
        val result = ValidationErrorMessage()
        // For example, {"id":"7","x":1} sets only idSet, skips x, and yields
        // ValidationErrorMessage(id = "7") with the other four fields null.
        return result.copy(
                starcastId = if (starcastIdSet) starcastId else result.starcastId,
                singerId = if (singerIdSet) singerId else result.singerId,
                contentId = if (contentIdSet) contentId else result.contentId,
                type = if (typeSet) type else result.type,
                id = if (idSet) id else result.id)
    }

    override fun toJson(writer: JsonWriter, value: ValidationErrorMessage?) {
        // Null input throws here, and every non-null value writes all five names, null fields
        // included.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("starcast_id")
        nullableStringAdapter.toJson(writer, value.starcastId)
        writer.name("singer_id")
        nullableStringAdapter.toJson(writer, value.singerId)
        writer.name("content_id")
        nullableStringAdapter.toJson(writer, value.contentId)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
