/*
 * Converts DownloadedVideoData to and from a JSON object whose snake_case keys map to its
 * properties, using one Moshi adapter for nullable Ints and one for nullable Strings. fromJson
 * walks the object once. It matches each key by its position in options, stores the parsed value
 * in a local and raises that key's flag. It then copies a default-constructed instance, taking
 * parsed values only where the flag is set. toJson writes all twenty-one keys in the same order as
 * options. The adapter holds only fields set at construction, so one instance can serve repeated
 * reads and writes.
 */
package com.welbeRo.ui.videoDetails.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DownloadedVideoDataJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadedVideoData>() {

    /**
     * Key table for selectName. Each key's position is the branch number in fromJson, so inserting
     * or reordering a key shifts every later branch and assigns values to the wrong properties.
     * The last key, expire_date, feeds the expiryDate property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "category_id",
        "category_name",
        "content_id",
        "created_at",
        "description",
        "display_premier_banner",
        "display_premier_banner_image",
        "download_id",
        "id",
        "is_offline_download",
        "is_premier",
        "is_qrcode",
        "is_rental",
        "is_show_rating",
        "name",
        "poster_landscape",
        "poster_portrait",
        "premier_datetime",
        "preview_video",
        "updated_at",
        "expire_date"
    )

    /**
     * Uses the boxed Integer type so a JSON null can be read and written. This single adapter
     * serves every Int? property, even though it is requested under the categoryId name.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "categoryId")

    /**
     * Shared by every String? property in both directions. Date and image fields stay raw strings
     * here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryName")

    /**
     * The reader must be positioned at the start of an object. beginObject throws on any other
     * token, such as an array or a null.
     */
    override fun fromJson(reader: JsonReader): DownloadedVideoData {
        // Parsed values go into locals first because the result is built only after the whole
        // object has been consumed.
        var categoryId: Int? = null
        var categoryName: String? = null
        var contentId: Int? = null
        var createdAt: String? = null
        var description: String? = null
        var displayPremierBanner: String? = null
        var displayPremierBannerImage: String? = null
        var downloadId: Int? = null
        var id: Int? = null
        var isOfflineDownload: Int? = null
        var isPremier: Int? = null
        var isQrcode: Int? = null
        var isRental: Int? = null
        var isShowRating: Int? = null
        var name: String? = null
        var posterLandscape: String? = null
        var posterPortrait: String? = null
        var premierDatetime: String? = null
        var previewVideo: String? = null
        var updatedAt: String? = null
        var expiryDate: String? = null

        // Each flag records that its key appeared, which separates an explicit JSON null from a
        // missing key. For example, {"id": null} sets idSet and yields id = null, while {} leaves
        // idSet false so id keeps the constructor default. If a key repeats, the later value
        // overwrites the earlier one.
        var categoryIdSet = false
        var categoryNameSet = false
        var contentIdSet = false
        var createdAtSet = false
        var descriptionSet = false
        var displayPremierBannerSet = false
        var displayPremierBannerImageSet = false
        var downloadIdSet = false
        var idSet = false
        var isOfflineDownloadSet = false
        var isPremierSet = false
        var isQrcodeSet = false
        var isRentalSet = false
        var isShowRatingSet = false
        var nameSet = false
        var posterLandscapeSet = false
        var posterPortraitSet = false
        var premierDatetimeSet = false
        var previewVideoSet = false
        var updatedAtSet = false
        var expiryDateSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    categoryId = nullableIntAdapter.fromJson(reader)
                    categoryIdSet = true
                }

                1 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    categoryNameSet = true
                }

                2 -> {
                    contentId = nullableIntAdapter.fromJson(reader)
                    contentIdSet = true
                }

                3 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    createdAtSet = true
                }

                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }

                5 -> {
                    displayPremierBanner = nullableStringAdapter.fromJson(reader)
                    displayPremierBannerSet = true
                }

                6 -> {
                    displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
                    displayPremierBannerImageSet = true
                }

                7 -> {
                    downloadId = nullableIntAdapter.fromJson(reader)
                    downloadIdSet = true
                }

                8 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }

                9 -> {
                    // Flags such as is_offline_download are read as integers, so a JSON true or
                    // false here makes the Int adapter throw instead of converting.
                    isOfflineDownload = nullableIntAdapter.fromJson(reader)
                    isOfflineDownloadSet = true
                }

                10 -> {
                    isPremier = nullableIntAdapter.fromJson(reader)
                    isPremierSet = true
                }

                11 -> {
                    isQrcode = nullableIntAdapter.fromJson(reader)
                    isQrcodeSet = true
                }

                12 -> {
                    isRental = nullableIntAdapter.fromJson(reader)
                    isRentalSet = true
                }

                13 -> {
                    isShowRating = nullableIntAdapter.fromJson(reader)
                    isShowRatingSet = true
                }

                14 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }

                15 -> {
                    posterLandscape = nullableStringAdapter.fromJson(reader)
                    posterLandscapeSet = true
                }

                16 -> {
                    posterPortrait = nullableStringAdapter.fromJson(reader)
                    posterPortraitSet = true
                }

                17 -> {
                    premierDatetime = nullableStringAdapter.fromJson(reader)
                    premierDatetimeSet = true
                }

                18 -> {
                    previewVideo = nullableStringAdapter.fromJson(reader)
                    previewVideoSet = true
                }

                19 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    updatedAtSet = true
                }

                20 -> {
                    // The JSON key is expire_date while the property is expiryDate. Only the
                    // options table links the two.
                    expiryDate = nullableStringAdapter.fromJson(reader)
                    expiryDateSet = true
                }

                -1 -> {
                    // An unknown key is consumed name first, then value, so the loop can continue.
                    // Both calls throw instead when the reader has failOnUnknown enabled.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for whatever reads
        // next, such as an enclosing response.
        reader.endObject()

        // Fields absent from the JSON keep the data class defaults
        val data = DownloadedVideoData()
        // Each argument takes the parsed value when its flag is set and the default instance's own
        // value otherwise. Adding a property needs a new local, flag, options key, branch and
        // argument here, plus a matching pair of lines in toJson.
        return data.copy(
            categoryId = if (categoryIdSet) categoryId else data.categoryId,
            categoryName = if (categoryNameSet) categoryName else data.categoryName,
            contentId = if (contentIdSet) contentId else data.contentId,
            createdAt = if (createdAtSet) createdAt else data.createdAt,
            description = if (descriptionSet) description else data.description,
            displayPremierBanner = if (displayPremierBannerSet) displayPremierBanner else data.displayPremierBanner,
            displayPremierBannerImage = if (displayPremierBannerImageSet) displayPremierBannerImage else data.displayPremierBannerImage,
            downloadId = if (downloadIdSet) downloadId else data.downloadId,
            id = if (idSet) id else data.id,
            isOfflineDownload = if (isOfflineDownloadSet) isOfflineDownload else data.isOfflineDownload,
            isPremier = if (isPremierSet) isPremier else data.isPremier,
            isQrcode = if (isQrcodeSet) isQrcode else data.isQrcode,
            isRental = if (isRentalSet) isRental else data.isRental,
            isShowRating = if (isShowRatingSet) isShowRating else data.isShowRating,
            name = if (nameSet) name else data.name,
            posterLandscape = if (posterLandscapeSet) posterLandscape else data.posterLandscape,
            posterPortrait = if (posterPortraitSet) posterPortrait else data.posterPortrait,
            premierDatetime = if (premierDatetimeSet) premierDatetime else data.premierDatetime,
            previewVideo = if (previewVideoSet) previewVideo else data.previewVideo,
            updatedAt = if (updatedAtSet) updatedAt else data.updatedAt,
            expiryDate = if (expiryDateSet) expiryDate else data.expiryDate,
        )
    }

    /**
     * Writes every property under its snake_case key, in options order, including null ones.
     * Whether a null entry actually appears depends on the writer's serializeNulls setting,
     * because Moshi drops the name of a null value when that setting is off.
     */
    override fun toJson(writer: JsonWriter, value: DownloadedVideoData?) {
        // This rejects a null object, as distinct from null fields. Callers that may pass null
        // must use nullSafe(), which writes a JSON null without reaching this method.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category_id")
        nullableIntAdapter.toJson(writer, value.categoryId)
        writer.name("category_name")
        nullableStringAdapter.toJson(writer, value.categoryName)
        writer.name("content_id")
        nullableIntAdapter.toJson(writer, value.contentId)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("display_premier_banner")
        nullableStringAdapter.toJson(writer, value.displayPremierBanner)
        writer.name("display_premier_banner_image")
        nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
        writer.name("download_id")
        nullableIntAdapter.toJson(writer, value.downloadId)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("is_offline_download")
        nullableIntAdapter.toJson(writer, value.isOfflineDownload)
        writer.name("is_premier")
        nullableIntAdapter.toJson(writer, value.isPremier)
        writer.name("is_qrcode")
        nullableIntAdapter.toJson(writer, value.isQrcode)
        writer.name("is_rental")
        nullableIntAdapter.toJson(writer, value.isRental)
        writer.name("is_show_rating")
        nullableIntAdapter.toJson(writer, value.isShowRating)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("poster_landscape")
        nullableStringAdapter.toJson(writer, value.posterLandscape)
        writer.name("poster_portrait")
        nullableStringAdapter.toJson(writer, value.posterPortrait)
        writer.name("premier_datetime")
        nullableStringAdapter.toJson(writer, value.premierDatetime)
        writer.name("preview_video")
        nullableStringAdapter.toJson(writer, value.previewVideo)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        // Written back as expire_date, so a read followed by a write keeps the same key.
        writer.name("expire_date")
        nullableStringAdapter.toJson(writer, value.expiryDate)
        writer.endObject()
    }

    /**
     * Label returned when the adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(DownloadedVideoData)"

}
