/*
 * Converts MyRentalData to and from a JSON object with nine keys using Moshi. The constructor
 * builds one nullable String adapter and one nullable Int adapter, which all fields share.
 * fromJson reads keys in any order into locals with a was-seen flag each, then copies them onto
 * MyRentalData(). toJson writes all nine names in a fixed order and throws on a null object.
 */
package com.welbeRo.ui.myRental

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyRentalDataJsonAdapter(moshi: Moshi) : JsonAdapter<MyRentalData>() {
    /**
     * selectName returns a position in this list, so the order must match the when branches in
     * fromJson; moving a name without renumbering its branch would store that key's value in the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("display_premier_banner_image",
        "end_date", "id", "name", "premier_thumb_path_url", "start_date", "poster_landscape", "poster_portrait",
        "content_id")

    /**
     * Shared by all seven String properties, so it is created once rather than per field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "displayPremierBannerImage")

    /**
     * javaObjectType asks for a boxed Integer, so a JSON null can be read into id or contentId,
     * where a primitive int could not hold it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): MyRentalData {
        var displayPremierBannerImage: String? = null
        var endDate: String? = null
        var id: Int? = null
        var name: String? = null
        var premierThumbPathUrl: String? = null
        var startDate: String? = null
        var posterPortrait: String? = null
        var posterLandscape: String? = null
        var contentId: Int? = null

        // Each flag records whether its key was present, so the copy below can tell a missing key
        // from an explicit null; with MyRentalData's null defaults both end as null.
        var displayPremierBannerImage_set = false
        var endDate_set = false
        var id_set = false
        var name_set = false
        var premierThumbPathUrl_set = false
        var startDate_set = false
        var posterLandscape_set = false
        var posterPortrait_set = false
        var contentId_set = false

        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in one object is read again and the later value wins, e.g.
            // {"id":1,"id":2} gives id 2.
            when (reader.selectName(options)) {
                0 -> {
                    displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
                    displayPremierBannerImage_set = true
                }
                1 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    endDate_set = true
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    id_set = true
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                4 -> {
                    premierThumbPathUrl = nullableStringAdapter.fromJson(reader)
                    premierThumbPathUrl_set = true
                }
                5 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    startDate_set = true
                }
                6 -> {
                    posterLandscape = nullableStringAdapter.fromJson(reader)
                    posterLandscape_set = true
                }
                7 -> {
                    posterPortrait = nullableStringAdapter.fromJson(reader)
                    posterPortrait_set = true
                }
                8 -> {
                    contentId = nullableIntAdapter.fromJson(reader)
                    contentId_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace after the loop, leaving the reader past this object for any
        // enclosing adapter.
        reader.endObject()
        // Starting from the defaults means a key that never appeared keeps the constructor value,
        // e.g. {"name":"A"} gives name A and every other property null.
        val result = MyRentalData()
        return result.copy(
            displayPremierBannerImage = if (displayPremierBannerImage_set) {
                displayPremierBannerImage
            } else {
                result.displayPremierBannerImage
            },
            endDate = if (endDate_set) endDate else result.endDate,
            id = if (id_set) id else result.id,
            name = if (name_set) name else result.name,
            premierThumbPathUrl = if (premierThumbPathUrl_set) {
                premierThumbPathUrl
            } else {
                result.premierThumbPathUrl
            },
            startDate = if (startDate_set) startDate else result.startDate,
            posterLandscape = if (posterLandscape_set) posterLandscape else result.posterLandscape,
            posterPortrait = if (posterPortrait_set) posterPortrait else result.posterPortrait,
            contentId = if (contentId_set) contentId else result.contentId
        )
    }

    override fun toJson(writer: JsonWriter, value: MyRentalData?) {
        // Null objects are left to a nullSafe() wrapper; this adapter only writes non-null ones.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The name is written for every property, and its value, null or not, is passed to the
        // shared adapter for its type.
        writer.beginObject()
        writer.name("display_premier_banner_image")
        nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, value.endDate)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("premier_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.premierThumbPathUrl)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value.startDate)
        writer.name("poster_landscape")
        nullableStringAdapter.toJson(writer, value.posterLandscape)
        writer.name("poster_portrait")
        nullableStringAdapter.toJson(writer, value.posterPortrait)
        writer.name("content_id")
        nullableIntAdapter.toJson(writer, value.contentId)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter(").append("MyRentalData").append(')') }
}
