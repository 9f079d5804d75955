/*
 * Reads and writes a VideoListResponse as a JSON object with "data" and "meta" keys. Each key is
 * delegated to an adapter that the Moshi instance supplies: one for a list of VideoListData and
 * one for VideoListMeta. fromJson records which keys appeared and copies only those onto a default
 * instance, so a missing key keeps the default and an explicit null sets null. Unknown keys are
 * skipped, and toJson writes both keys in a fixed order.
 */
package com.welbeRo.ui.videoList.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VideoListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    /**
     * newParameterizedType builds the runtime type List<VideoListData>, so Moshi can resolve an
     * adapter for the element type rather than for a raw list.
     */
    private val nullableMutableListOfNullableVideoListDataAdapter: JsonAdapter<MutableList<VideoListData?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                VideoListData::class.java
            ),
            emptySet<Annotation>(),
            "videoDataList"
        )

    private val nullableVideoListMetaAdapter: JsonAdapter<VideoListMeta?> =
        moshi.adapter(
            VideoListMeta::class.java,
            emptySet<Annotation>(),
            "videoListMeta"
        )

    override fun fromJson(reader: JsonReader): VideoListResponse {
        var videoDataList: MutableList<VideoListData?>? = null
        var videoListMeta: VideoListMeta? = null
        // These flags separate a key that was absent from one present with a null value, as in the
        // request adapter.
        var videoDataListSet = false
        var videoListMetaSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key other than "data" or "meta" is dropped with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    videoDataList =
                        nullableMutableListOfNullableVideoListDataAdapter.fromJson(reader)
                    videoDataListSet = true
                }
                1 -> {
                    videoListMeta = nullableVideoListMetaAdapter.fromJson(reader)
                    videoListMetaSet = true
                }
            }
        }
        reader.endObject()
        // Unread fields keep whatever the no-argument constructor assigns.
        val result = VideoListResponse()
        return result.copy(
            videoDataList = if (videoDataListSet) videoDataList else result.videoDataList,
            videoListMeta = if (videoListMetaSet) videoListMeta else result.videoListMeta
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoListResponse?) {
        // Null responses are refused here; a nullSafe() wrapper is needed to emit JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableMutableListOfNullableVideoListDataAdapter.toJson(writer, value.videoDataList)
        writer.name("meta")
        nullableVideoListMetaAdapter.toJson(writer, value.videoListMeta)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoListResponse)"
    }
}
