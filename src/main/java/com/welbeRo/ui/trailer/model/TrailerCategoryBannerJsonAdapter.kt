/*
 * Converts TrailerCategoryBanner to and from JSON by walking the token stream directly. Three
 * delegate adapters are built once from the Moshi instance and handle the string, boxed integer
 * and untyped fields. fromJson accepts keys in any order and matches each against a fixed option
 * table by index. It keeps each decoded value with a flag that records whether the key appeared,
 * then fills in a default instance. toJson writes every property under its JSON key in one fixed
 * order.
 */
package com.welbeRo.ui.trailer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class TrailerCategoryBannerJsonAdapter(moshi: Moshi) : JsonAdapter<TrailerCategoryBanner>() {
    /**
     * The index order here must match the when branches in fromJson. selectName returns the
     * matched key's position, so "id" yields 2 and "trailer_video_url" yields 12. Reordering names
     * without renumbering those branches sends values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category", "display_premier_banner_image", "id", "name", "poster_landscape", "is_youtube", "youtube_url", "preview_video", "premier_thumb_path_url", "is_rental", "is_show_content", "is_monthly_plan", "trailer_video_url")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "category")
    /**
     * Uses the boxed Integer class so a JSON null decodes to null rather than failing. A number
     * that is not a whole value within Int range makes the read throw.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    /**
     * Decodes poster_landscape into whatever shape the JSON holds: objects become maps, arrays
     * become lists and numbers become doubles, so 3 arrives as 3.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "posterLandscape")

    /**
     * The reader must sit on a JSON object; any other token makes beginObject throw.
     */
    override fun fromJson(reader: JsonReader): TrailerCategoryBanner {
        reader.beginObject()
        var category: String? = null
        // Each value has a companion flag that tells an explicit JSON null (flag true, value null)
        // apart from a missing key (flag false).
        var categorySet = false
        var displayPremierBannerImage: String? = null
        var displayPremierBannerImageSet = false
        var id: Int? = null
        var idSet = false
        var name: String? = null
        var nameSet = false
        var posterLandscape: Any? = null
        var posterLandscapeSet = false
        var isYoutube: Int? = null
        var isYoutubeSet = false
        var youtubeUrl: String? = null
        var youtubeUrlSet = false
        var previewVideo: String? = null
        var previewVideoSet = false
        var premierThumbPathUrl: String? = null
        var premierThumbPathUrlSet = false
        var isRental: Int? = null
        var isRentalSet = false
        var is_show_content: Int? = null
        var is_show_contentSet = false
        var isMonthlyPlan: Int? = null
        var isMonthlyPlanSet = false
        var trailer_video_url: String? = null
        var trailer_video_urlSet = false
        while (reader.hasNext()) {
            // A repeated key runs its branch again, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    categorySet = true
                }
                1 -> {
                    displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
                    displayPremierBannerImageSet = true
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                4 -> {
                    posterLandscape = nullableAnyAdapter.fromJson(reader)
                    posterLandscapeSet = true
                }
                5 -> {
                    isYoutube = nullableIntAdapter.fromJson(reader)
                    isYoutubeSet = true
                }
                6 -> {
                    youtubeUrl = nullableStringAdapter.fromJson(reader)
                    youtubeUrlSet = true
                }
                7 -> {
                    previewVideo = nullableStringAdapter.fromJson(reader)
                    previewVideoSet = true
                }
                8 -> {
                    premierThumbPathUrl = nullableStringAdapter.fromJson(reader)
                    premierThumbPathUrlSet = true
                }
                9 -> {
                    isRental = nullableIntAdapter.fromJson(reader)
                    isRentalSet = true
                }
                10 -> {
                    is_show_content = nullableIntAdapter.fromJson(reader)
                    is_show_contentSet = true
                }
                11 -> {
                    isMonthlyPlan = nullableIntAdapter.fromJson(reader)
                    isMonthlyPlanSet = true
                }
                12 -> {
                    trailer_video_url = nullableStringAdapter.fromJson(reader)
                    trailer_video_urlSet = true
                }
                -1 -> {
                    // -1 means the key is not in the option table. selectName leaves that name
                    // unread, so both the name and its value, however deeply nested, are skipped
                    // to keep the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A no-argument instance supplies each property's default. Because every default is null,
        // an absent key and a key given as null produce the same result.
        val result = TrailerCategoryBanner()
        return result.copy(
            category = if (categorySet) category else result.category,
            displayPremierBannerImage = if (displayPremierBannerImageSet) displayPremierBannerImage else result.displayPremierBannerImage,
            id = if (idSet) id else result.id,
            name = if (nameSet) name else result.name,
            posterLandscape = if (posterLandscapeSet) posterLandscape else result.posterLandscape,
            isYoutube = if (isYoutubeSet) isYoutube else result.isYoutube,
            youtubeUrl = if (youtubeUrlSet) youtubeUrl else result.youtubeUrl,
            previewVideo = if (previewVideoSet) previewVideo else result.previewVideo,
            premierThumbPathUrl = if (premierThumbPathUrlSet) premierThumbPathUrl else result.premierThumbPathUrl,
            isRental = if (isRentalSet) isRental else result.isRental,
            is_show_content = if (is_show_contentSet) is_show_content else result.is_show_content,
            isMonthlyPlan = if (isMonthlyPlanSet) isMonthlyPlan else result.isMonthlyPlan,
            trailer_video_url = if (trailer_video_urlSet) trailer_video_url else result.trailer_video_url
        )
    }

    override fun toJson(writer: JsonWriter, value: TrailerCategoryBanner?) {
        // A null value throws a NullPointerException with this message, so the value!! below never
        // runs on null.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("category")
        // Keys are written in this fixed order, whatever the input order was. A null property
        // becomes JSON null, or its key is dropped when the writer's serializeNulls is off.
        nullableStringAdapter.toJson(writer, value!!.category)
        writer.name("display_premier_banner_image")
        nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("poster_landscape")
        // An untyped value is written by its runtime type, so a map read in fromJson goes back out
        // as an object.
        nullableAnyAdapter.toJson(writer, value.posterLandscape)
        writer.name("is_youtube")
        nullableIntAdapter.toJson(writer, value.isYoutube)
        writer.name("youtube_url")
        nullableStringAdapter.toJson(writer, value.youtubeUrl)
        writer.name("preview_video")
        nullableStringAdapter.toJson(writer, value.previewVideo)
        writer.name("premier_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.premierThumbPathUrl)
        writer.name("is_rental")
        nullableIntAdapter.toJson(writer, value.isRental)
        writer.name("is_show_content")
        nullableIntAdapter.toJson(writer, value.is_show_content)
        writer.name("is_monthly_plan")
        nullableIntAdapter.toJson(writer, value.isMonthlyPlan)
        writer.name("trailer_video_url")
        nullableStringAdapter.toJson(writer, value.trailer_video_url)
        writer.endObject()
    }

    /**
     * Labels this adapter when it is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(TrailerCategoryBanner)"
}
