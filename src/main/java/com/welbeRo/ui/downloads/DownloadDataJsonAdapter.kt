/*
 * Converts DownloadData to and from JSON objects with Moshi, mapping each snake_case key to a
 * nullable Int or String property. fromJson reads the object in one pass and matches names through
 * a prebuilt options table, whose positions must line up with the numbered branches. For each
 * property it records the value and whether its key appeared. It then builds a DownloadData with
 * its own defaults and copies in only the values whose key was present, so an absent key keeps the
 * default and an explicit null overrides it. toJson writes the keys back in the same fixed order.
 */
package com.welbeRo.ui.downloads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DownloadDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DownloadData>() {
  /**
   * A key's position in this list is the number selectName returns, so inserting or reordering a
   * key shifts every later index and must be matched in fromJson's when branches; for example
   * "download_id" sits at index 17 and is stored in downloadId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category_id",
      "category_name", "created_at", "description", "display_premier_banner",
      "display_premier_banner_image", "home_screen_rank", "id", "is_coupon_code_popup",
      "is_offline_download", "is_premier", "is_qrcode", "is_rental", "is_show_rating", "name",
      "preview_video", "updated_at", "download_id", "poster_landscape", "poster_portrait")

  /**
   * One Int? adapter serves all ten integer properties; the label passed with the lookup is just
   * the first such property's name and does not limit which properties use it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "categoryId")

  /**
   * Likewise a single String? adapter reads and writes all ten text properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "categoryName")

  /**
   * Names the adapter and the type it handles; 37 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DownloadData").append(')') }

  /**
   * All parse state lives in locals, so one adapter instance can be reused across calls; the
   * reader must be positioned at an object, or beginObject throws.
   */
  override fun fromJson(reader: JsonReader): DownloadData {
    var categoryId: Int? = null
    // Each flag becomes 1 once its key is seen, even when the value is JSON null: {"id": null}
    // sets idSet to 1 with id null, while a missing "id" leaves idSet at 0.
    var categoryIdSet: Int = 0
    var categoryName: String? = null
    var categoryNameSet: Int = 0
    var createdAt: String? = null
    var createdAtSet: Int = 0
    var `description`: String? = null
    var descriptionSet: Int = 0
    var displayPremierBanner: String? = null
    var displayPremierBannerSet: Int = 0
    var displayPremierBannerImage: String? = null
    var displayPremierBannerImageSet: Int = 0
    var homeScreenRank: Int? = null
    var homeScreenRankSet: Int = 0
    var id: Int? = null
    var idSet: Int = 0
    var isCouponCodePopup: Int? = null
    var isCouponCodePopupSet: Int = 0
    var isOfflineDownload: Int? = null
    var isOfflineDownloadSet: Int = 0
    var isPremier: Int? = null
    var isPremierSet: Int = 0
    var isQrcode: Int? = null
    var isQrcodeSet: Int = 0
    var isRental: Int? = null
    var isRentalSet: Int = 0
    var isShowRating: Int? = null
    var isShowRatingSet: Int = 0
    var name: String? = null
    var nameSet: Int = 0
    var previewVideo: String? = null
    var previewVideoSet: Int = 0
    var updatedAt: String? = null
    var updatedAtSet: Int = 0
    var downloadId: Int? = null
    var downloadIdSet: Int = 0
    var posterLandscape: String? = null
    var posterLandscapeSet: Int = 0
    var posterPortrait: String? = null
    var posterPortraitSet: Int = 0
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed; a repeated key
      // overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          // A value the Int adapter cannot read as an int, such as a non-numeric string or 1.5,
          // throws and aborts the whole read.
          categoryId = nullableIntAdapter.fromJson(reader)
          categoryIdSet = 1
        }
        1 -> {
          categoryName = nullableStringAdapter.fromJson(reader)
          categoryNameSet = 1
        }
        2 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          createdAtSet = 1
        }
        3 -> {
          `description` = nullableStringAdapter.fromJson(reader)
          descriptionSet = 1
        }
        4 -> {
          displayPremierBanner = nullableStringAdapter.fromJson(reader)
          displayPremierBannerSet = 1
        }
        5 -> {
          displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
          displayPremierBannerImageSet = 1
        }
        6 -> {
          homeScreenRank = nullableIntAdapter.fromJson(reader)
          homeScreenRankSet = 1
        }
        7 -> {
          id = nullableIntAdapter.fromJson(reader)
          idSet = 1
        }
        8 -> {
          isCouponCodePopup = nullableIntAdapter.fromJson(reader)
          isCouponCodePopupSet = 1
        }
        9 -> {
          isOfflineDownload = nullableIntAdapter.fromJson(reader)
          isOfflineDownloadSet = 1
        }
        10 -> {
          isPremier = nullableIntAdapter.fromJson(reader)
          isPremierSet = 1
        }
        11 -> {
          isQrcode = nullableIntAdapter.fromJson(reader)
          isQrcodeSet = 1
        }
        12 -> {
          isRental = nullableIntAdapter.fromJson(reader)
          isRentalSet = 1
        }
        13 -> {
          isShowRating = nullableIntAdapter.fromJson(reader)
          isShowRatingSet = 1
        }
        14 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = 1
        }
        15 -> {
          previewVideo = nullableStringAdapter.fromJson(reader)
          previewVideoSet = 1
        }
        16 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
          updatedAtSet = 1
        }
        17 -> {
          downloadId = nullableIntAdapter.fromJson(reader)
          downloadIdSet = 1
        }
        18 -> {
          posterLandscape = nullableStringAdapter.fromJson(reader)
          posterLandscapeSet = 1
        }
        19 -> {
          posterPortrait = nullableStringAdapter.fromJson(reader)
          posterPortraitSet = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // After skipName the unread value, nested objects and arrays included, must also be
          // skipped so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader just past this object for any enclosing
    // adapter.
    reader.endObject()
    // The no-argument constructor supplies DownloadData's own defaults, which the copy below keeps
    // for every property whose key never appeared.
    val result = DownloadData(
    )
    // A property takes the parsed value only when its flag is 1; with the input {"name": "A"} only
    // name differs from the defaults.
    return result.copy(
        categoryId = if (categoryIdSet == 0) result.categoryId else categoryId,
        categoryName = if (categoryNameSet == 0) result.categoryName else categoryName,
        createdAt = if (createdAtSet == 0) result.createdAt else createdAt,
        description = if (descriptionSet == 0) result.description else `description`,
        displayPremierBanner = if (displayPremierBannerSet == 0) result.displayPremierBanner else displayPremierBanner,
        displayPremierBannerImage = if (displayPremierBannerImageSet == 0) result.displayPremierBannerImage else displayPremierBannerImage,
        homeScreenRank = if (homeScreenRankSet == 0) result.homeScreenRank else homeScreenRank,
        id = if (idSet == 0) result.id else id,
        isCouponCodePopup = if (isCouponCodePopupSet == 0) result.isCouponCodePopup else isCouponCodePopup,
        isOfflineDownload = if (isOfflineDownloadSet == 0) result.isOfflineDownload else isOfflineDownload,
        isPremier = if (isPremierSet == 0) result.isPremier else isPremier,
        isQrcode = if (isQrcodeSet == 0) result.isQrcode else isQrcode,
        isRental = if (isRentalSet == 0) result.isRental else isRental,
        isShowRating = if (isShowRatingSet == 0) result.isShowRating else isShowRating,
        name = if (nameSet == 0) result.name else name,
        previewVideo = if (previewVideoSet == 0) result.previewVideo else previewVideo,
        updatedAt = if (updatedAtSet == 0) result.updatedAt else updatedAt,
        downloadId = if (downloadIdSet == 0) result.downloadId else downloadId,
        posterLandscape = if (posterLandscapeSet == 0) result.posterLandscape else posterLandscape,
        posterPortrait = if (posterPortraitSet == 0) result.posterPortrait else posterPortrait
    )
  }

  override fun toJson(writer: JsonWriter, value: DownloadData?) {
    // Null is rejected here rather than written as JSON null; writing null is left to a nullSafe
    // wrapper around this adapter.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All twenty keys go to the writer on every call, in options order, even when a property is
    // null; whether a null pair appears in the output is decided by the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("category_id")
    nullableIntAdapter.toJson(writer, value.categoryId)
    writer.name("category_name")
    nullableStringAdapter.toJson(writer, value.categoryName)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("display_premier_banner")
    nullableStringAdapter.toJson(writer, value.displayPremierBanner)
    writer.name("display_premier_banner_image")
    nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
    writer.name("home_screen_rank")
    nullableIntAdapter.toJson(writer, value.homeScreenRank)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("is_coupon_code_popup")
    nullableIntAdapter.toJson(writer, value.isCouponCodePopup)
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
    writer.name("preview_video")
    nullableStringAdapter.toJson(writer, value.previewVideo)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value.updatedAt)
    writer.name("download_id")
    nullableIntAdapter.toJson(writer, value.downloadId)
    writer.name("poster_landscape")
    nullableStringAdapter.toJson(writer, value.posterLandscape)
    writer.name("poster_portrait")
    nullableStringAdapter.toJson(writer, value.posterPortrait)
    writer.endObject()
  }
}
