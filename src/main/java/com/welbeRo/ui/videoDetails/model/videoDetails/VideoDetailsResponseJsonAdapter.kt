/*
 * Reads and writes VideoDetailsResponse as a JSON object whose only known key is data, handing its
 * value to the VideoDetailsData adapter that Moshi supplies. Parsing loops over the names, skips
 * unrecognised ones along with their values, and copies the result onto a default instance, so a
 * missing data key leaves the default null.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VideoDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDetailsResponse>() {
    /**
     * With a single option, selectName yields 0 for data and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val nullableVideoDetailsDataAdapter: JsonAdapter<VideoDetailsData?> =
            moshi.adapter(VideoDetailsData::class.java, emptySet(), "videoDetailsData")

    override fun fromJson(reader: JsonReader): VideoDetailsResponse {
        var videoDetailsData: VideoDetailsData? = null
        // Records whether data appeared, even as an explicit null, to choose between the parsed
        // value and the default.
        var videoDetailsDataSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    videoDetailsData = nullableVideoDetailsDataAdapter.fromJson(reader)
                    videoDetailsDataSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = VideoDetailsResponse()
        return result.copy(
                videoDetailsData = if (videoDetailsDataSet) videoDetailsData else result.videoDetailsData
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoDetailsResponse?) {
        // A null response throws here rather than being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableVideoDetailsDataAdapter.toJson(writer, value.videoDetailsData)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoDetailsResponse)"
    }
}
