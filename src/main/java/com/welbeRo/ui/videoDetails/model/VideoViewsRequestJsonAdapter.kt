/*
 * Reads and writes VideoViewsRequest as a JSON object through Moshi's streaming API. A two-name
 * table drives key matching, and unknown keys are skipped. Presence flags decide whether a decoded
 * value or the default instance's value is kept. Writing emits both keys in a fixed order.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoViewsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VideoViewsRequest>() {
    /**
     * content_id maps to selectName index 0 and ip_address to 1, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content_id",
            "ip_address")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "contentId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "ipAddress")

    override fun toString(): String = "GeneratedJsonAdapter(VideoViewsRequest)"

    override fun fromJson(reader: JsonReader): VideoViewsRequest {
        var initialContentId = null as Int?
        var initialIpAddress = null as String?
        reader.beginObject()
        var contentId = initialContentId
        var ipAddress = initialIpAddress
        // A key sent as JSON null still sets its flag, so null replaces the default rather than
        // falling back to it.
        var contentIdSet = false
        var ipAddressSet = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    contentId = nullableIntAdapter.fromJson(reader)
                    contentIdSet = true
                }
                1 -> {
                    ipAddress = nullableStringAdapter.fromJson(reader)
                    ipAddressSet = true
                }
            }
        }
        reader.endObject()
        // For input {"content_id":7}, the result has contentId 7 and takes ipAddress from this
        // default instance, which is null.
        val localTemp = VideoViewsRequest()
        return localTemp.copy(
                contentId = if (contentIdSet) contentId else localTemp.contentId,
                ipAddress = if (ipAddressSet) ipAddress else localTemp.ipAddress
        )
    }

    override fun toJson(writer: JsonWriter, value_: VideoViewsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content_id")
        nullableIntAdapter.toJson(writer, value_.contentId)
        writer.name("ip_address")
        nullableStringAdapter.toJson(writer, value_.ipAddress)
        writer.endObject()
    }
}
