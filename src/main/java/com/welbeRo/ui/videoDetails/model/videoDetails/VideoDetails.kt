/*
 * Holds the details of one video as read from a JSON object by Moshi: crew credits, poster and
 * preview fields, category, premiere and rental pricing, and flags such as watchlist, download,
 * subscription and rental state. Each property maps one snake_case JSON key to its camelCase name
 * through its @Json annotation. Renaming a property therefore leaves the JSON format unchanged,
 * but editing a name argument changes which key is read and written. Every property is mutable,
 * nullable and defaults to null, so callers must handle null for any field the JSON leaves out.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses a generated JsonAdapter for this class instead of
 * reflection. A key missing from the JSON keeps its null default, and an explicit JSON null also
 * gives null. Unknown keys are skipped. The is_* flags are Int, so they must arrive as JSON
 * numbers such as 0 or 1; a JSON boolean true makes Moshi throw JsonDataException. Int fields also
 * reject fractional numbers: a price of 49.5 fits rentalPriceWithAds, which is Float, but not
 * rentalPriceWithoutAds. Dates and times stay as raw, unparsed strings.
 */
@JsonClass(generateAdapter = true)
data class VideoDetails(

    @Json(name = "audiography")
    var audiography: String? = null,

    @Json(name = "background_music")
    var backgroundMusic: String? = null,

    @Json(name = "big_thanks")
    var bigThanks: String? = null,

    @Json(name = "camera_man")
    var cameraMan: String? = null,

    @Json(name = "category_id")
    var categoryId: Int? = null,

    @Json(name = "category_name")
    var categoryName: String? = null,

    @Json(name = "choreographer")
    var choreographer: String? = null,

    @Json(name = "cinematographer")
    var cinematographer: String? = null,

    @Json(name = "co_director")
    var coDirector: String? = null,

    @Json(name = "created_at")
    var createdAt: String? = null,

    @Json(name = "description")
    var description: String? = null,

    @Json(name = "dialogue")
    var dialogue: String? = null,

    @Json(name = "director")
    var director: String? = null,

    @Json(name = "director_of_photography")
    var directorOfPhotography: String? = null,

    @Json(name = "display_premier_banner")
    var displayPremierBanner: String? = null,

    @Json(name = "display_premier_banner_image")
    var displayPremierBannerImage: String? = null,

    @Json(name = "dlrector")
    var dlrector: String? = null,

    @Json(name = "dubbing")
    var dubbing: String? = null,

    @Json(name = "editing_studio")
    var editingStudio: String? = null,

    @Json(name = "editor")
    var editor: String? = null,

    @Json(name = "fight_master")
    var fightMaster: String? = null,

    @Json(name = "graphics")
    var graphics: String? = null,

    @Json(name = "hair")
    var hair: String? = null,

    @Json(name = "home_screen_rank")
    var homeScreenRank: Int? = null,

    @Json(name = "id")
    var id: Int? = null,

    @Json(name = "instrument")
    var instrument: String? = null,

    @Json(name = "is_coupon_code_popup")
    var isCouponCodePopup: Int? = null,

    @Json(name = "is_home_screen")
    var isHomeScreen: Int? = null,

    @Json(name = "is_offline_download")
    var isOfflineDownload: Int? = null,

    @Json(name = "is_premier")
    var isPremier: Int? = null,

    @Json(name = "is_qrcode")
    var isQrcode: Int? = null,

    @Json(name = "is_rental")
    var isRental: Int? = null,

    @Json(name = "is_monthly_plan")
    var isMonthlyPlan: Int? = null,

    @Json(name = "is_show_rating")
    var isShowRating: Int? = null,

    @Json(name = "is_youtube")
    var isYoutube: Int? = null,

    @Json(name = "light_equipment")
    var lightEquipment: String? = null,

    @Json(name = "light_man")
    var lightMan: String? = null,

    @Json(name = "location")
    var location: String? = null,

    @Json(name = "location_arrangement")
    var locationArrangement: String? = null,

    @Json(name = "lyrics")
    var lyrics: String? = null,

    @Json(name = "makeup_man")
    var makeupMan: String? = null,

    @Json(name = "medial_publish_date")
    var medialPublishDate: String? = null,

    @Json(name = "music")
    var music: String? = null,

    @Json(name = "music_director")
    var musicDirector: String? = null,

    @Json(name = "music_label")
    var musicLabel: String? = null,

    @Json(name = "music_recording")
    var musicRecording: String? = null,

    @Json(name = "name")
    var name: String? = null,

    @Json(name = "other_team_members")
    var otherTeamMembers: String? = null,

    @Json(name = "pictures")
    var pictures: String? = null,

    @Json(name = "post_production")
    var postProduction: String? = null,

    @Json(name = "poster_design")
    var posterDesign: String? = null,

    @Json(name = "poster_landscape")
    var posterLandscape: String? = null,

    @Json(name = "poster_portrait")
    var posterPortrait: String? = null,

    @Json(name = "premier_datetime")
    var premierDatetime: String? = null,

    @Json(name = "preview_video")
    var previewVideo: String? = null,

    @Json(name = "production_art")
    var productionArt: String? = null,

    @Json(name = "production_head")
    var productionHead: String? = null,

    @Json(name = "production_house_label")
    var productionHouseLabel: String? = null,

    @Json(name = "production_manager")
    var productionManager: String? = null,

    @Json(name = "recording_studio")
    var recordingStudio: String? = null,

    @Json(name = "rental_discount")
    var rentalDiscount: Int? = null,

    @Json(name = "rental_discount_code")
    var rentalDiscountCode: String? = null,

    @Json(name = "rental_price_with_ads")
    var rentalPriceWithAds: Float? = null,

    @Json(name = "rental_price_without_ads")
    var rentalPriceWithoutAds: Int? = null,

    @Json(name = "rights_reserved")
    var rightsReserved: String? = null,

    @Json(name = "screenplay")
    var screenplay: String? = null,

    @Json(name = "singer")
    var singer: String? = null,

    @Json(name = "sound_recording")
    var soundRecording: String? = null,

    @Json(name = "special_thanks")
    var specialThanks: String? = null,

    @Json(name = "spot_boy")
    var spotBoy: String? = null,

    @Json(name = "status")
    var status: String? = null,

    @Json(name = "story_script")
    var storyScript: String? = null,

    @Json(name = "supporting_partners")
    var supportingPartners: String? = null,

    @Json(name = "track_mix")
    var trackMix: String? = null,

    @Json(name = "tune_composer")
    var tuneComposer: String? = null,

    @Json(name = "updated_at")
    var updatedAt: String? = null,

    @Json(name = "vfx_di")
    var vfxDi: String? = null,

    @Json(name = "vocal_recording")
    var vocalRecording: String? = null,

    @Json(name = "youtube_url")
    var youtubeUrl: String? = null,

    @Json(name = "youtuber")
    var youtuber: String? = null,

    @Json(name = "is_watchlist_added")
    var isWatchlistAdded: Int? = null,

    @Json(name = "is_download_added")
    var isDownloadAdded: Int? = null,

    @Json(name = "views")
    var views: Int? = null,

    @Json(name = "is_subscribed")
    var isSubscribed: Int? = null,

    @Json(name = "is_rented")
    var isRented: Int? = null,

    @Json(name = "is_ads")
    var isAds: Int? = null,

    @Json(name = "is_show_content")
    var isShowContent: Int? = null,

    @Json(name = "custom_ratings")
    var customRatings: String? = null,

    @Json(name = "custom_views")
    var customViews: String? = null
)
