/*
 * Converts AddToWatchExtraMeta to and from JSON. The three keys are matched by position in the
 * options table: message and type go through a shared nullable String adapter, and is_plan goes
 * through a nullable Int adapter. Per-field flags record which keys appeared, so absent keys keep
 * the data class defaults. Writing emits all three names in the same order as the options table.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddToWatchExtraMetaJsonAdapter(moshi: Moshi) :
        JsonAdapter<AddToWatchExtraMeta>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("message", "type", "is_plan")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * javaObjectType asks for the boxed Integer type, so the adapter can return null as well as a
     * number for is_plan.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "is_plan")

    override fun fromJson(reader: JsonReader): AddToWatchExtraMeta {
        var message: String? = null
        var message_set = false
        var type: String? = null
        var type_set = false
        var is_plan: Int? = null
        var is_plan_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            // 0, 1 and 2 match message, type and is_plan in the order given to Options.of. -1
            // marks any other key, which is skipped with its value.
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    message_set = true
                }
                1 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    type_set = true
                }
                2 -> {
                    // A non-integer value here, such as a string or a fraction, makes the Int
                    // adapter throw, and the whole parse fails.
                    is_plan = nullableIntAdapter.fromJson(reader)
                    is_plan_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = AddToWatchExtraMeta()
        // For {"type":"x","extra":1}, only type_set is true, so the result has type x while
        // message and is_plan stay null; the extra key was discarded in the loop.
        return result.copy(
                message = if (message_set) message else result.message,
                type = if (type_set) type else result.type,
                is_plan = if (is_plan_set) is_plan else result.is_plan
        )
    }

    override fun toJson(writer: JsonWriter, value: AddToWatchExtraMeta?) {
        if (value == null) {
            // Callers that can hold a null AddToWatchExtraMeta must wrap this adapter with
            // nullSafe, as the message says.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        // A null is_plan is written as JSON null, and the writer's serializeNulls setting decides
        // whether the key is kept.
        writer.name("is_plan")
        nullableIntAdapter.toJson(writer, value.is_plan)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AddToWatchExtraMeta)"
}
