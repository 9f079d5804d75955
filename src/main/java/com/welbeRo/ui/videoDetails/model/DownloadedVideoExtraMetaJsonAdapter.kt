/*
 * Reads and writes DownloadedVideoExtraMeta as a JSON object with one message key, through a
 * nullable String adapter. fromJson tracks whether message was present. An absent key keeps the
 * constructor default, while an explicit null overrides it. toJson always passes the key to the
 * writer.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DownloadedVideoExtraMetaJsonAdapter(moshi: Moshi) :
    JsonAdapter<DownloadedVideoExtraMeta>() {

    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): DownloadedVideoExtraMeta {
        var message: String? = null

        var messageSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    messageSet = true
                }

                -1 -> {
                    // Any key other than message is skipped together with its value, so extra
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = DownloadedVideoExtraMeta()
        return result.copy(
            message = if (messageSet) message else result.message
        )
    }

    override fun toJson(writer: JsonWriter, value: DownloadedVideoExtraMeta?) {
        // A null object is rejected here. Wrapping this adapter with nullSafe() lets a JSON null
        // be written instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DownloadedVideoExtraMeta)"
}
