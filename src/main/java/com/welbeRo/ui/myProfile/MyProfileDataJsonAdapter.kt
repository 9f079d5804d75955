/*
 * Reads and writes MyProfileData as JSON with Moshi. fromJson walks the object's keys, matches
 * each against a fixed option list by index, and hands each value to one of three shared value
 * adapters, while flags record which keys appeared. toJson writes all seven keys in a fixed order.
 * The order of the option list must match the numbered branches in fromJson.
 */
package com.welbeRo.ui.myProfile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyProfileDataJsonAdapter(moshi: Moshi) : JsonAdapter<MyProfileData>() {
    /**
     * selectName returns the index of a key in this list, so "points" maps to branch 5. Adding or
     * reordering a key means changing the when branches the same way.
     */
    private val options = JsonReader.Options.of(
        "content",
        "created_at",
        "id",
        "message",
        "months",
        "points",
        "type"
    )

    /**
     * This one adapter reads and writes all four string fields, even though the name passed to it
     * is content.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "content"
    )
    /**
     * javaObjectType asks for the boxed Integer so that id and points can hold null.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )
    /**
     * months can take any JSON shape; Moshi's Object adapter yields maps, lists, strings, booleans
     * or doubles.
     */
    private val nullableAnyAdapter = moshi.adapter<Any?>(
        Any::class.java,
        emptySet(),
        "months"
    )

    override fun fromJson(reader: JsonReader): MyProfileData {
        var content: String? = null
        var createdAt: String? = null
        var id: Int? = null
        var message: String? = null
        var months: Any? = null
        var points: Int? = null
        var type: String? = null
        // Each flag records whether its key appeared, which separates an explicit null from a
        // missing key.
        var contentSet = false
        var createdAtSet = false
        var idSet = false
        var messageSet = false
        var monthsSet = false
        var pointsSet = false
        var typeSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key repeats, the later value overwrites the earlier one.
                    content = nullableStringAdapter.fromJson(reader)
                    contentSet = true
                }
                1 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    createdAtSet = true
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    messageSet = true
                }
                4 -> {
                    months = nullableAnyAdapter.fromJson(reader)
                    monthsSet = true
                }
                5 -> {
                    points = nullableIntAdapter.fromJson(reader)
                    pointsSet = true
                }
                6 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
            }
        }
        reader.endObject()

        // Fields absent from the JSON keep the data class defaults
        val defaults = MyProfileData()
        // The result starts from a default instance. While every default is null, a missing key
        // and an explicit null give the same result; the flags only matter once a default becomes
        // non-null.
        return defaults.copy(
            content = if (contentSet) content else defaults.content,
            createdAt = if (createdAtSet) createdAt else defaults.createdAt,
            id = if (idSet) id else defaults.id,
            message = if (messageSet) message else defaults.message,
            months = if (monthsSet) months else defaults.months,
            points = if (pointsSet) points else defaults.points,
            type = if (typeSet) type else defaults.type
        )
    }

    override fun toJson(writer: JsonWriter, value: MyProfileData?) {
        // A null value throws here; callers must wrap the adapter with nullSafe to write null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each key is written even when its value is null; whether null pairs show up in the
        // output depends on the writer's serializeNulls setting.
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("months")
        nullableAnyAdapter.toJson(writer, value.months)
        writer.name("points")
        nullableIntAdapter.toJson(writer, value.points)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * Provides the label this adapter shows in debug output and error messages.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(MyProfileData)"
}
