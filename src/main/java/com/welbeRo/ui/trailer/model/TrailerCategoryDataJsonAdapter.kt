/*
 * Converts TrailerCategoryData to and from JSON. fromJson reads the Banners and Content arrays
 * through list adapters built from the Moshi instance at construction and skips any other key. It
 * then copies the values it found onto a default instance. toJson writes both keys in that order.
 */
package com.welbeRo.ui.trailer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TrailerCategoryDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrailerCategoryData>() {
    /**
     * Index 0 is Banners and 1 is Content. Names are matched exactly, so a lowercase banners key
     * falls to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Banners", "Content")

    /**
     * Requests a List of TrailerCategoryBanner from Moshi, which passes each element to the
     * adapter it holds for that type.
     */
    private val trailerCategoryBannersAdapter: JsonAdapter<List<TrailerCategoryBanner?>?> =
        moshi.adapter<List<TrailerCategoryBanner?>?>(Types.newParameterizedType(MutableList::class.java,
        TrailerCategoryBanner::class.java), emptySet(), "trailerCategoryBanners")

    private val trailerCategoryContentAdapter: JsonAdapter<List<TrailerCategoryContent?>?> =
            moshi.adapter<List<TrailerCategoryContent?>?>(Types.newParameterizedType(MutableList::class.java,
            TrailerCategoryContent::class.java), emptySet(), "trailerCategoryContent")

    override fun toString(): String = "GeneratedJsonAdapter(${"TrailerCategoryData"})"

    override fun fromJson(reader: JsonReader): TrailerCategoryData {
        var trailerCategoryBanners: List<TrailerCategoryBanner?>? = null
        var trailerCategoryContent: List<TrailerCategoryContent?>? = null
        reader.beginObject()
        // The presence flags keep a key sent as null separate from a missing key, though both end
        // as null because the defaults are null.
        var trailerCategoryBannersSet: Boolean = false
        var trailerCategoryContentSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    trailerCategoryBanners = trailerCategoryBannersAdapter.fromJson(reader)
                    trailerCategoryBannersSet = true
                }
                1 -> {
                    trailerCategoryContent = trailerCategoryContentAdapter.fromJson(reader)
                    trailerCategoryContentSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value leaves the reader at the next name for the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: TrailerCategoryData = TrailerCategoryData()
        return result.copy(
            trailerCategoryBanners = if (trailerCategoryBannersSet) trailerCategoryBanners
                else result.trailerCategoryBanners,
            trailerCategoryContent = if (trailerCategoryContentSet) trailerCategoryContent
                else result.trailerCategoryContent)
    }

    /**
     * A null value throws. A null list field is still passed to its list adapter after its name
     * has been written.
     */
    override fun toJson(writer: JsonWriter, value: TrailerCategoryData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Banners")
        trailerCategoryBannersAdapter.toJson(writer, value.trailerCategoryBanners)
        writer.name("Content")
        trailerCategoryContentAdapter.toJson(writer, value.trailerCategoryContent)
        writer.endObject()
    }
}
