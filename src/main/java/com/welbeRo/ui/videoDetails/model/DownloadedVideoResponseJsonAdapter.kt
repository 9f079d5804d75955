/*
 * Parses and writes the top-level download response object. The data value goes to a
 * DownloadedVideoData adapter and extra_meta to a DownloadedVideoExtraMeta adapter, both obtained
 * from the same Moshi instance. Each nested value is read in full by its delegate before control
 * returns to this loop. Presence flags keep absent keys at the constructor defaults.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DownloadedVideoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadedVideoResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "extra_meta")

    /**
     * Moshi resolves this adapter when this one is constructed, so construction fails if Moshi
     * cannot supply an adapter for DownloadedVideoData.
     */
    private val nullableDownloadedVideoDataAdapter: JsonAdapter<DownloadedVideoData?> =
        moshi.adapter(DownloadedVideoData::class.java, emptySet(), "downloadedVideoData")

    private val nullableDownloadedVideoExtraMetaAdapter: JsonAdapter<DownloadedVideoExtraMeta?> =
        moshi.adapter(DownloadedVideoExtraMeta::class.java, emptySet(), "downloadedVideoExtraMeta")

    override fun fromJson(reader: JsonReader): DownloadedVideoResponse {
        var downloadedVideoData: DownloadedVideoData? = null
        var downloadedVideoExtraMeta: DownloadedVideoExtraMeta? = null

        var downloadedVideoDataSet = false
        var downloadedVideoExtraMetaSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The delegate consumes the whole nested object, including its own unknown
                    // keys, and leaves the reader at this object's next key.
                    downloadedVideoData = nullableDownloadedVideoDataAdapter.fromJson(reader)
                    downloadedVideoDataSet = true
                }

                1 -> {
                    downloadedVideoExtraMeta =
                        nullableDownloadedVideoExtraMetaAdapter.fromJson(reader)
                    downloadedVideoExtraMetaSet = true
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val data = DownloadedVideoResponse()
        // An empty object {} yields a response whose two parts are both null rather than an error,
        // so callers must still check each part.
        return data.copy(
            downloadedVideoData = if (downloadedVideoDataSet) downloadedVideoData else data.downloadedVideoData,
            downloadedVideoExtraMeta = if (downloadedVideoExtraMetaSet) downloadedVideoExtraMeta else data.downloadedVideoExtraMeta
        )
    }

    /**
     * Writes data before extra_meta, each through its delegate. A null part is passed to the
     * delegate as null, and how it is written depends on that adapter and the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: DownloadedVideoResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDownloadedVideoDataAdapter.toJson(writer, value.downloadedVideoData)
        writer.name("extra_meta")
        nullableDownloadedVideoExtraMetaAdapter.toJson(writer, value.downloadedVideoExtraMeta)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DownloadedVideoResponse)"

}
