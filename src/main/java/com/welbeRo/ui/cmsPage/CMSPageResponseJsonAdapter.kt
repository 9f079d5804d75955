/*
 * Reads and writes the response wrapper, delegating the nested "data" object to an adapter for
 * CMSPageData that is obtained from Moshi.
 */
package com.welbeRo.ui.cmsPage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CMSPageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CMSPageResponse>() {
    /**
     * "data" is the only known key, at index 0; any other key is skipped.
     */
    private val options: JsonReader.Options =  JsonReader.Options.of("data")
    private val nullableCMSPageDataAdapter: JsonAdapter<CMSPageData?> =
    moshi.adapter(CMSPageData::class.java, emptySet(), "CMSPageData")
    override fun fromJson(reader: JsonReader): CMSPageResponse {
        var cmsPageData: CMSPageData? = null
        reader.beginObject()
        // When "data" is absent, this stays 0 and the default null is kept.
        var isCMSPageDataSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cmsPageData = nullableCMSPageDataAdapter.fromJson(reader); isCMSPageDataSet = 1
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = CMSPageResponse()
        // If the key is present, an explicit JSON null also gives a null page.
        return result.copy(CMSPageData = if (isCMSPageDataSet == 0) result.CMSPageData else cmsPageData)
    }

    override fun toJson(writer: JsonWriter, value: CMSPageResponse?) {
        // Writing a null response throws; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject();
        writer.name("data")
        nullableCMSPageDataAdapter.toJson(writer, value.CMSPageData)
        writer.endObject()
    }


    override fun toString(): String =
    "GeneratedJsonAdapter(" + "CMSPageResponse" + ")"
}
