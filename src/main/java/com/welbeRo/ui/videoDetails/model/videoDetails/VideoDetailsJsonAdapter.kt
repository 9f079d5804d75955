/*
 * Converts VideoDetails to and from a JSON object with snake_case keys using Moshi's streaming
 * JsonReader and JsonWriter. When reading, each key is matched against a fixed name table, and its
 * value is decoded with one of three shared nullable adapters (String, Int, Float) that are taken
 * from the Moshi instance at construction. For every field, the reader also records whether its
 * key appeared. After the object closes, a default VideoDetails() is copied with only the fields
 * that appeared replaced, so absent keys keep their defaults while explicit JSON nulls override
 * them. Writing emits all 89 keys in the same table order.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for VideoDetails.
 */
class VideoDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoDetails>() {
    /**
     * The index order here is the contract with fromJson. selectName returns the position of the
     * matched key (audiography is 0, category_id is 4, custom_views is 88), or -1 for an unlisted
     * key, and each when branch hard-codes those positions. Inserting, removing or reordering a
     * name shifts every later index, so the branches must be renumbered in step. Options prepares
     * the names once when the adapter is built rather than on every read. Matching is exact, so a
     * key that differs in case or spelling falls to -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "audiography",
        "background_music",
        "big_thanks",
        "camera_man",
        "category_id",
        "category_name",
        "choreographer",
        "cinematographer",
        "co_director",
        "created_at",
        "description",
        "dialogue",
        "director",
        "director_of_photography",
        "display_premier_banner",
        "display_premier_banner_image",
        "dlrector",
        "dubbing",
        "editing_studio",
        "editor",
        "fight_master",
        "graphics",
        "hair",
        "home_screen_rank",
        "id",
        "instrument",
        "is_coupon_code_popup",
        "is_home_screen",
        "is_offline_download",
        "is_premier",
        "is_qrcode",
        "is_rental",
        "is_monthly_plan",
        "is_show_rating",
        "is_youtube",
        "light_equipment",
        "light_man",
        "location",
        "location_arrangement",
        "lyrics",
        "makeup_man",
        "medial_publish_date",
        "music",
        "music_director",
        "music_label",
        "music_recording",
        "name",
        "other_team_members",
        "pictures",
        "post_production",
        "poster_design",
        "poster_landscape",
        "poster_portrait",
        "premier_datetime",
        "preview_video",
        "production_art",
        "production_head",
        "production_house_label",
        "production_manager",
        "recording_studio",
        "rental_discount",
        "rental_discount_code",
        "rental_price_with_ads",
        "rental_price_without_ads",
        "rights_reserved",
        "screenplay",
        "singer",
        "sound_recording",
        "special_thanks",
        "spot_boy",
        "status",
        "story_script",
        "supporting_partners",
        "track_mix",
        "tune_composer",
        "updated_at",
        "vfx_di",
        "vocal_recording",
        "youtube_url",
        "youtuber",
        "is_watchlist_added",
        "is_download_added",
        "views",
        "is_subscribed",
        "is_rented",
        "is_ads",
        "is_show_content",
        "custom_ratings",
        "custom_views"
    )

    /**
     * One String adapter serves every text field in both directions. The third argument is only a
     * label Moshi uses when reporting a failed lookup; it does not tie the adapter to the
     * audiography field. Moshi's built-in String adapter accepts a JSON null and yields null,
     * which is how the String locals below can receive null from the payload.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "audiography")

    /**
     * Int::class.javaObjectType asks for the boxed java.lang.Integer rather than the primitive
     * int, and Moshi's boxed adapter accepts JSON null and returns null. The same adapter decodes
     * every numeric flag, rank, id, count and discount field. Moshi's nextInt also accepts a
     * quoted integer such as "7", but a fractional number such as 2.5 raises JsonDataException
     * rather than being truncated.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "categoryId")

    /**
     * This adapter is used only for rental_price_with_ads, so that key may carry a fractional
     * amount such as 49.5. Moshi reads the number as a double and narrows it to Float, so digits
     * beyond Float precision are rounded.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "rentalPriceWithAds")

    /**
     * Returns a fixed label rather than field values, so printing the adapter shows no payload
     * contents.
     */
    override fun toString(): String = "GeneratedJsonAdapter(VideoDetails)"

    /**
     * Consumes exactly one JSON object from the reader and builds a VideoDetails. The reader must
     * be positioned at that object's opening brace; otherwise beginObject throws
     * JsonDataException, and that includes a JSON null, which this method does not accept on its
     * own. On return the reader sits just past the closing brace, ready for a following array
     * element or sibling value. An empty object {} yields a result equal in every field to
     * VideoDetails().
     */
    override fun fromJson(reader: JsonReader): VideoDetails {
        // Decoded values are held in locals until the object closes so the result can be built in
        // one step through copy. A null here can mean either nothing was read yet or JSON null was
        // read; the paired Set flags below tell the two apart.
        var audiography: String? = null
        var backgroundMusic: String? = null
        var bigThanks: String? = null
        var cameraMan: String? = null
        var categoryId: Int? = null
        var categoryName: String? = null
        var choreographer: String? = null
        var cinematographer: String? = null
        var coDirector: String? = null
        var createdAt: String? = null
        var description: String? = null
        var dialogue: String? = null
        var director: String? = null
        var directorOfPhotography: String? = null
        var displayPremierBanner: String? = null
        var displayPremierBannerImage: String? = null
        var dlrector: String? = null
        var dubbing: String? = null
        var editingStudio: String? = null
        var editor: String? = null
        var fightMaster: String? = null
        var graphics: String? = null
        var hair: String? = null
        var homeScreenRank: Int? = null
        var id: Int? = null
        var instrument: String? = null
        var isCouponCodePopup: Int? = null
        var isHomeScreen: Int? = null
        var isOfflineDownload: Int? = null
        var isPremier: Int? = null
        var isQrcode: Int? = null
        var isRental: Int? = null
        var isMonthlyPlan: Int? = null
        var isShowRating: Int? = null
        var isYoutube: Int? = null
        var lightEquipment: String? = null
        var lightMan: String? = null
        var location: String? = null
        var locationArrangement: String? = null
        var lyrics: String? = null
        var makeupMan: String? = null
        var medialPublishDate: String? = null
        var music: String? = null
        var musicDirector: String? = null
        var musicLabel: String? = null
        var musicRecording: String? = null
        var name: String? = null
        var otherTeamMembers: String? = null
        var pictures: String? = null
        var postProduction: String? = null
        var posterDesign: String? = null
        var posterLandscape: String? = null
        var posterPortrait: String? = null
        var premierDatetime: String? = null
        var previewVideo: String? = null
        var productionArt: String? = null
        var productionHead: String? = null
        var productionHouseLabel: String? = null
        var productionManager: String? = null
        var recordingStudio: String? = null
        var rentalDiscount: Int? = null
        var rentalDiscountCode: String? = null
        // This is the only Float local, matching nullableFloatAdapter. rentalPriceWithoutAds just
        // below is Int, so the two price keys accept different JSON number shapes.
        var rentalPriceWithAds: Float? = null
        var rentalPriceWithoutAds: Int? = null
        var rightsReserved: String? = null
        var screenplay: String? = null
        var singer: String? = null
        var soundRecording: String? = null
        var specialThanks: String? = null
        var spotBoy: String? = null
        var status: String? = null
        var storyScript: String? = null
        var supportingPartners: String? = null
        var trackMix: String? = null
        var tuneComposer: String? = null
        var updatedAt: String? = null
        var vfxDi: String? = null
        var vocalRecording: String? = null
        var youtubeUrl: String? = null
        var youtuber: String? = null
        var isWatchlistAdded: Int? = null
        var isDownloadAdded: Int? = null
        var views: Int? = null
        var isSubscribed: Int? = null
        var isRented: Int? = null
        var isAds: Int? = null
        var isShowContent: Int? = null
        var customRatings: String? = null
        var customViews: String? = null
        // One flag per field records whether its key appeared, because the value alone cannot tell
        // a missing key from an explicit null. Example: for {"name": null}, nameSet becomes true
        // and the result's name is null. For {}, nameSet stays false and name keeps whatever
        // VideoDetails() assigns.
        var audiographySet = false
        var backgroundMusicSet = false
        var bigThanksSet = false
        var cameraManSet = false
        var categoryIdSet = false
        var categoryNameSet = false
        var choreographerSet = false
        var cinematographerSet = false
        var coDirectorSet = false
        var createdAtSet = false
        var descriptionSet = false
        var dialogueSet = false
        var directorSet = false
        var directorOfPhotographySet = false
        var displayPremierBannerSet = false
        var displayPremierBannerImageSet = false
        var dlrectorSet = false
        var dubbingSet = false
        var editingStudioSet = false
        var editorSet = false
        var fightMasterSet = false
        var graphicsSet = false
        var hairSet = false
        var homeScreenRankSet = false
        var idSet = false
        var instrumentSet = false
        var isCouponCodePopupSet = false
        var isHomeScreenSet = false
        var isOfflineDownloadSet = false
        var isPremierSet = false
        var isQrcodeSet = false
        var isRentalSet = false
        var isMonthlyPlanSet = false
        var isShowRatingSet = false
        var isYoutubeSet = false
        var lightEquipmentSet = false
        var lightManSet = false
        var locationSet = false
        var locationArrangementSet = false
        var lyricsSet = false
        var makeupManSet = false
        var medialPublishDateSet = false
        var musicSet = false
        var musicDirectorSet = false
        var musicLabelSet = false
        var musicRecordingSet = false
        var nameSet = false
        var otherTeamMembersSet = false
        var picturesSet = false
        var postProductionSet = false
        var posterDesignSet = false
        var posterLandscapeSet = false
        var posterPortraitSet = false
        var premierDatetimeSet = false
        var previewVideoSet = false
        var productionArtSet = false
        var productionHeadSet = false
        var productionHouseLabelSet = false
        var productionManagerSet = false
        var recordingStudioSet = false
        var rentalDiscountSet = false
        var rentalDiscountCodeSet = false
        var rentalPriceWithAdsSet = false
        var rentalPriceWithoutAdsSet = false
        var rightsReservedSet = false
        var screenplaySet = false
        var singerSet = false
        var soundRecordingSet = false
        var specialThanksSet = false
        var spotBoySet = false
        var statusSet = false
        var storyScriptSet = false
        var supportingPartnersSet = false
        var trackMixSet = false
        var tuneComposerSet = false
        var updatedAtSet = false
        var vfxDiSet = false
        var vocalRecordingSet = false
        var youtubeUrlSet = false
        var youtuberSet = false
        var isWatchlistAddedSet = false
        var isDownloadAddedSet = false
        var viewsSet = false
        var isSubscribedSet = false
        var isRentedSet = false
        var isAdsSet = false
        var isShowContentSet = false
        var customRatingsSet = false
        var customViewsSet = false
        // Throws JsonDataException if the next token is not an object start, such as an array, a
        // string or null.
        reader.beginObject()
        // Runs once per key, in whatever order the payload uses; order does not matter because
        // each key writes only its own local. A key repeated in the payload is decoded each time
        // and the last occurrence wins, so {"id": 3, "id": 9} yields id 9.
        while (reader.hasNext()) {
            // selectName consumes the key only when it matches an entry of options. It then
            // returns that entry's index and leaves the reader at the value, which the chosen
            // branch must consume exactly once. If a branch read nothing, the next selectName
            // would meet a value where it expects a name.
            when (reader.selectName(options)) {
                // Every branch takes the same two steps: decode the value with the adapter
                // matching the local's type, then mark the field present. The flag is set even
                // when the decoded value is null, which is what lets an explicit null replace a
                // non-null default.
                0 -> {
                    audiography = nullableStringAdapter.fromJson(reader)
                    audiographySet = true
                }
                1 -> {
                    backgroundMusic = nullableStringAdapter.fromJson(reader)
                    backgroundMusicSet = true
                }
                2 -> {
                    bigThanks = nullableStringAdapter.fromJson(reader)
                    bigThanksSet = true
                }
                3 -> {
                    cameraMan = nullableStringAdapter.fromJson(reader)
                    cameraManSet = true
                }
                // category_id goes through the Int adapter, so a category id sent as a quoted
                // number still decodes. A non-numeric string such as "abc" throws
                // JsonDataException and aborts the whole object.
                4 -> {
                    categoryId = nullableIntAdapter.fromJson(reader)
                    categoryIdSet = true
                }
                5 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    categoryNameSet = true
                }
                6 -> {
                    choreographer = nullableStringAdapter.fromJson(reader)
                    choreographerSet = true
                }
                7 -> {
                    cinematographer = nullableStringAdapter.fromJson(reader)
                    cinematographerSet = true
                }
                8 -> {
                    coDirector = nullableStringAdapter.fromJson(reader)
                    coDirectorSet = true
                }
                // created_at is kept as the raw string, as are the other timestamp keys such as
                // updated_at and premier_datetime. No date parsing happens here, so a malformed
                // date does not fail decoding.
                9 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    createdAtSet = true
                }
                10 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }
                11 -> {
                    dialogue = nullableStringAdapter.fromJson(reader)
                    dialogueSet = true
                }
                // director (index 12) and dlrector (index 16) are separate keys with separate
                // locals. A payload carrying both fills both fields, and neither falls back to the
                // other when missing.
                12 -> {
                    director = nullableStringAdapter.fromJson(reader)
                    directorSet = true
                }
                13 -> {
                    directorOfPhotography = nullableStringAdapter.fromJson(reader)
                    directorOfPhotographySet = true
                }
                14 -> {
                    displayPremierBanner = nullableStringAdapter.fromJson(reader)
                    displayPremierBannerSet = true
                }
                15 -> {
                    displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
                    displayPremierBannerImageSet = true
                }
                16 -> {
                    dlrector = nullableStringAdapter.fromJson(reader)
                    dlrectorSet = true
                }
                17 -> {
                    dubbing = nullableStringAdapter.fromJson(reader)
                    dubbingSet = true
                }
                18 -> {
                    editingStudio = nullableStringAdapter.fromJson(reader)
                    editingStudioSet = true
                }
                19 -> {
                    editor = nullableStringAdapter.fromJson(reader)
                    editorSet = true
                }
                20 -> {
                    fightMaster = nullableStringAdapter.fromJson(reader)
                    fightMasterSet = true
                }
                21 -> {
                    graphics = nullableStringAdapter.fromJson(reader)
                    graphicsSet = true
                }
                22 -> {
                    hair = nullableStringAdapter.fromJson(reader)
                    hairSet = true
                }
                23 -> {
                    homeScreenRank = nullableIntAdapter.fromJson(reader)
                    homeScreenRankSet = true
                }
                // id is nullable like every other field, so a payload without an id still decodes
                // and the result carries whatever id VideoDetails() defaults to.
                24 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                25 -> {
                    instrument = nullableStringAdapter.fromJson(reader)
                    instrumentSet = true
                }
                // The is_* keys from here through is_youtube are decoded as Int, not Boolean, so a
                // JSON true or false throws JsonDataException. Numeric values such as 0 and 1 are
                // stored unchanged.
                26 -> {
                    isCouponCodePopup = nullableIntAdapter.fromJson(reader)
                    isCouponCodePopupSet = true
                }
                27 -> {
                    isHomeScreen = nullableIntAdapter.fromJson(reader)
                    isHomeScreenSet = true
                }
                28 -> {
                    isOfflineDownload = nullableIntAdapter.fromJson(reader)
                    isOfflineDownloadSet = true
                }
                29 -> {
                    isPremier = nullableIntAdapter.fromJson(reader)
                    isPremierSet = true
                }
                30 -> {
                    isQrcode = nullableIntAdapter.fromJson(reader)
                    isQrcodeSet = true
                }
                31 -> {
                    isRental = nullableIntAdapter.fromJson(reader)
                    isRentalSet = true
                }
                32 -> {
                    isMonthlyPlan = nullableIntAdapter.fromJson(reader)
                    isMonthlyPlanSet = true
                }
                33 -> {
                    isShowRating = nullableIntAdapter.fromJson(reader)
                    isShowRatingSet = true
                }
                34 -> {
                    isYoutube = nullableIntAdapter.fromJson(reader)
                    isYoutubeSet = true
                }
                35 -> {
                    lightEquipment = nullableStringAdapter.fromJson(reader)
                    lightEquipmentSet = true
                }
                36 -> {
                    lightMan = nullableStringAdapter.fromJson(reader)
                    lightManSet = true
                }
                37 -> {
                    location = nullableStringAdapter.fromJson(reader)
                    locationSet = true
                }
                38 -> {
                    locationArrangement = nullableStringAdapter.fromJson(reader)
                    locationArrangementSet = true
                }
                39 -> {
                    lyrics = nullableStringAdapter.fromJson(reader)
                    lyricsSet = true
                }
                40 -> {
                    makeupMan = nullableStringAdapter.fromJson(reader)
                    makeupManSet = true
                }
                41 -> {
                    medialPublishDate = nullableStringAdapter.fromJson(reader)
                    medialPublishDateSet = true
                }
                42 -> {
                    music = nullableStringAdapter.fromJson(reader)
                    musicSet = true
                }
                43 -> {
                    musicDirector = nullableStringAdapter.fromJson(reader)
                    musicDirectorSet = true
                }
                44 -> {
                    musicLabel = nullableStringAdapter.fromJson(reader)
                    musicLabelSet = true
                }
                45 -> {
                    musicRecording = nullableStringAdapter.fromJson(reader)
                    musicRecordingSet = true
                }
                // No key is required by this parser, so a missing name never throws here. The
                // field simply keeps its default, or becomes null if the key is sent as null.
                46 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                47 -> {
                    otherTeamMembers = nullableStringAdapter.fromJson(reader)
                    otherTeamMembersSet = true
                }
                48 -> {
                    pictures = nullableStringAdapter.fromJson(reader)
                    picturesSet = true
                }
                49 -> {
                    postProduction = nullableStringAdapter.fromJson(reader)
                    postProductionSet = true
                }
                50 -> {
                    posterDesign = nullableStringAdapter.fromJson(reader)
                    posterDesignSet = true
                }
                51 -> {
                    posterLandscape = nullableStringAdapter.fromJson(reader)
                    posterLandscapeSet = true
                }
                52 -> {
                    posterPortrait = nullableStringAdapter.fromJson(reader)
                    posterPortraitSet = true
                }
                53 -> {
                    premierDatetime = nullableStringAdapter.fromJson(reader)
                    premierDatetimeSet = true
                }
                54 -> {
                    previewVideo = nullableStringAdapter.fromJson(reader)
                    previewVideoSet = true
                }
                55 -> {
                    productionArt = nullableStringAdapter.fromJson(reader)
                    productionArtSet = true
                }
                56 -> {
                    productionHead = nullableStringAdapter.fromJson(reader)
                    productionHeadSet = true
                }
                57 -> {
                    productionHouseLabel = nullableStringAdapter.fromJson(reader)
                    productionHouseLabelSet = true
                }
                58 -> {
                    productionManager = nullableStringAdapter.fromJson(reader)
                    productionManagerSet = true
                }
                59 -> {
                    recordingStudio = nullableStringAdapter.fromJson(reader)
                    recordingStudioSet = true
                }
                // rental_discount is an Int, while rental_discount_code at index 61 is text. A
                // numeric code such as 5050 sent as a JSON number therefore arrives as the string
                // "5050".
                60 -> {
                    rentalDiscount = nullableIntAdapter.fromJson(reader)
                    rentalDiscountSet = true
                }
                61 -> {
                    rentalDiscountCode = nullableStringAdapter.fromJson(reader)
                    rentalDiscountCodeSet = true
                }
                // Index 62 is the one Float branch: a JSON value of 120 reads as 120.0f, and 99.99
                // reads as the nearest Float.
                62 -> {
                    rentalPriceWithAds = nullableFloatAdapter.fromJson(reader)
                    rentalPriceWithAdsSet = true
                }
                // rental_price_without_ads uses the Int adapter, so 120 decodes but 99.99 throws
                // JsonDataException, unlike the key at index 62.
                63 -> {
                    rentalPriceWithoutAds = nullableIntAdapter.fromJson(reader)
                    rentalPriceWithoutAdsSet = true
                }
                64 -> {
                    rightsReserved = nullableStringAdapter.fromJson(reader)
                    rightsReservedSet = true
                }
                65 -> {
                    screenplay = nullableStringAdapter.fromJson(reader)
                    screenplaySet = true
                }
                66 -> {
                    singer = nullableStringAdapter.fromJson(reader)
                    singerSet = true
                }
                67 -> {
                    soundRecording = nullableStringAdapter.fromJson(reader)
                    soundRecordingSet = true
                }
                68 -> {
                    specialThanks = nullableStringAdapter.fromJson(reader)
                    specialThanksSet = true
                }
                69 -> {
                    spotBoy = nullableStringAdapter.fromJson(reader)
                    spotBoySet = true
                }
                // The String adapter also accepts a JSON number and returns its text form, so a
                // status of 1 decodes as "1". A JSON boolean, array or object here throws
                // JsonDataException.
                70 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    statusSet = true
                }
                71 -> {
                    storyScript = nullableStringAdapter.fromJson(reader)
                    storyScriptSet = true
                }
                72 -> {
                    supportingPartners = nullableStringAdapter.fromJson(reader)
                    supportingPartnersSet = true
                }
                73 -> {
                    trackMix = nullableStringAdapter.fromJson(reader)
                    trackMixSet = true
                }
                74 -> {
                    tuneComposer = nullableStringAdapter.fromJson(reader)
                    tuneComposerSet = true
                }
                75 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    updatedAtSet = true
                }
                76 -> {
                    vfxDi = nullableStringAdapter.fromJson(reader)
                    vfxDiSet = true
                }
                77 -> {
                    vocalRecording = nullableStringAdapter.fromJson(reader)
                    vocalRecordingSet = true
                }
                // youtube_url is stored as received. No format check happens at this point, so any
                // string value is accepted as is.
                78 -> {
                    youtubeUrl = nullableStringAdapter.fromJson(reader)
                    youtubeUrlSet = true
                }
                79 -> {
                    youtuber = nullableStringAdapter.fromJson(reader)
                    youtuberSet = true
                }
                // The keys from is_watchlist_added through is_show_content follow options after
                // youtuber. Their indices, 80 to 86, must stay aligned with that tail of the name
                // list.
                80 -> {
                    isWatchlistAdded = nullableIntAdapter.fromJson(reader)
                    isWatchlistAddedSet = true
                }
                81 -> {
                    isDownloadAdded = nullableIntAdapter.fromJson(reader)
                    isDownloadAddedSet = true
                }
                // views is an Int, so a count above Int.MAX_VALUE (2147483647) throws
                // JsonDataException instead of wrapping. custom_views at index 88 is text and is
                // not bounded this way.
                82 -> {
                    views = nullableIntAdapter.fromJson(reader)
                    viewsSet = true
                }
                83 -> {
                    isSubscribed = nullableIntAdapter.fromJson(reader)
                    isSubscribedSet = true
                }
                84 -> {
                    isRented = nullableIntAdapter.fromJson(reader)
                    isRentedSet = true
                }
                85 -> {
                    isAds = nullableIntAdapter.fromJson(reader)
                    isAdsSet = true
                }
                86 -> {
                    isShowContent = nullableIntAdapter.fromJson(reader)
                    isShowContentSet = true
                }
                // custom_ratings and custom_views are read as strings, so a numeric JSON value
                // such as 4.5 arrives as the text "4.5" with no rounding.
                87 -> {
                    customRatings = nullableStringAdapter.fromJson(reader)
                    customRatingsSet = true
                }
                88 -> {
                    customViews = nullableStringAdapter.fromJson(reader)
                    customViewsSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has just consumed the unmatched key, which selectName leaves in
                    // place when it returns -1. skipValue then discards the value, however deeply
                    // nested, so the next pass of the loop starts at a key. If failOnUnknown is
                    // enabled on the reader, skipName throws JsonDataException instead of
                    // skipping.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. Without it, a caller reading this object as an element of a
        // list or a field of an enclosing object would meet a leftover END_OBJECT token.
        reader.endObject()
        // VideoDetails() supplies the defaults, so every constructor parameter must have a default
        // value for this call to compile. Each default survives into the result wherever its key
        // was absent.
        val result = VideoDetails()
        // Each argument picks the decoded local when its flag is true, and otherwise the value
        // already in result. Example: {"id": 7, "name": null, "extra": 1} gives id 7 and name
        // null, skips extra, and leaves every other field equal to VideoDetails(). Two objects are
        // created per call: the default instance and the copy that is returned.
        return result.copy(
            audiography = if (audiographySet) audiography else result.audiography,
            backgroundMusic = if (backgroundMusicSet) backgroundMusic else result.backgroundMusic,
            bigThanks = if (bigThanksSet) bigThanks else result.bigThanks,
            cameraMan = if (cameraManSet) cameraMan else result.cameraMan,
            categoryId = if (categoryIdSet) categoryId else result.categoryId,
            categoryName = if (categoryNameSet) categoryName else result.categoryName,
            choreographer = if (choreographerSet) choreographer else result.choreographer,
            cinematographer = if (cinematographerSet) cinematographer else result.cinematographer,
            coDirector = if (coDirectorSet) coDirector else result.coDirector,
            createdAt = if (createdAtSet) createdAt else result.createdAt,
            description = if (descriptionSet) description else result.description,
            dialogue = if (dialogueSet) dialogue else result.dialogue,
            director = if (directorSet) director else result.director,
            directorOfPhotography = if (directorOfPhotographySet) directorOfPhotography else result.directorOfPhotography,
            displayPremierBanner = if (displayPremierBannerSet) displayPremierBanner else result.displayPremierBanner,
            displayPremierBannerImage = if (displayPremierBannerImageSet) displayPremierBannerImage else result.displayPremierBannerImage,
            dlrector = if (dlrectorSet) dlrector else result.dlrector,
            dubbing = if (dubbingSet) dubbing else result.dubbing,
            editingStudio = if (editingStudioSet) editingStudio else result.editingStudio,
            editor = if (editorSet) editor else result.editor,
            fightMaster = if (fightMasterSet) fightMaster else result.fightMaster,
            graphics = if (graphicsSet) graphics else result.graphics,
            hair = if (hairSet) hair else result.hair,
            homeScreenRank = if (homeScreenRankSet) homeScreenRank else result.homeScreenRank,
            id = if (idSet) id else result.id,
            instrument = if (instrumentSet) instrument else result.instrument,
            isCouponCodePopup = if (isCouponCodePopupSet) isCouponCodePopup else result.isCouponCodePopup,
            isHomeScreen = if (isHomeScreenSet) isHomeScreen else result.isHomeScreen,
            isOfflineDownload = if (isOfflineDownloadSet) isOfflineDownload else result.isOfflineDownload,
            isPremier = if (isPremierSet) isPremier else result.isPremier,
            isQrcode = if (isQrcodeSet) isQrcode else result.isQrcode,
            isRental = if (isRentalSet) isRental else result.isRental,
            isMonthlyPlan = if (isMonthlyPlanSet) isMonthlyPlan else result.isMonthlyPlan,
            isShowRating = if (isShowRatingSet) isShowRating else result.isShowRating,
            isYoutube = if (isYoutubeSet) isYoutube else result.isYoutube,
            lightEquipment = if (lightEquipmentSet) lightEquipment else result.lightEquipment,
            lightMan = if (lightManSet) lightMan else result.lightMan,
            location = if (locationSet) location else result.location,
            locationArrangement = if (locationArrangementSet) locationArrangement else result.locationArrangement,
            lyrics = if (lyricsSet) lyrics else result.lyrics,
            makeupMan = if (makeupManSet) makeupMan else result.makeupMan,
            medialPublishDate = if (medialPublishDateSet) medialPublishDate else result.medialPublishDate,
            music = if (musicSet) music else result.music,
            musicDirector = if (musicDirectorSet) musicDirector else result.musicDirector,
            musicLabel = if (musicLabelSet) musicLabel else result.musicLabel,
            musicRecording = if (musicRecordingSet) musicRecording else result.musicRecording,
            name = if (nameSet) name else result.name,
            otherTeamMembers = if (otherTeamMembersSet) otherTeamMembers else result.otherTeamMembers,
            pictures = if (picturesSet) pictures else result.pictures,
            postProduction = if (postProductionSet) postProduction else result.postProduction,
            posterDesign = if (posterDesignSet) posterDesign else result.posterDesign,
            posterLandscape = if (posterLandscapeSet) posterLandscape else result.posterLandscape,
            posterPortrait = if (posterPortraitSet) posterPortrait else result.posterPortrait,
            premierDatetime = if (premierDatetimeSet) premierDatetime else result.premierDatetime,
            previewVideo = if (previewVideoSet) previewVideo else result.previewVideo,
            productionArt = if (productionArtSet) productionArt else result.productionArt,
            productionHead = if (productionHeadSet) productionHead else result.productionHead,
            productionHouseLabel = if (productionHouseLabelSet) productionHouseLabel else result.productionHouseLabel,
            productionManager = if (productionManagerSet) productionManager else result.productionManager,
            recordingStudio = if (recordingStudioSet) recordingStudio else result.recordingStudio,
            rentalDiscount = if (rentalDiscountSet) rentalDiscount else result.rentalDiscount,
            rentalDiscountCode = if (rentalDiscountCodeSet) rentalDiscountCode else result.rentalDiscountCode,
            rentalPriceWithAds = if (rentalPriceWithAdsSet) rentalPriceWithAds else result.rentalPriceWithAds,
            rentalPriceWithoutAds = if (rentalPriceWithoutAdsSet) rentalPriceWithoutAds else result.rentalPriceWithoutAds,
            rightsReserved = if (rightsReservedSet) rightsReserved else result.rightsReserved,
            screenplay = if (screenplaySet) screenplay else result.screenplay,
            singer = if (singerSet) singer else result.singer,
            soundRecording = if (soundRecordingSet) soundRecording else result.soundRecording,
            specialThanks = if (specialThanksSet) specialThanks else result.specialThanks,
            spotBoy = if (spotBoySet) spotBoy else result.spotBoy,
            status = if (statusSet) status else result.status,
            storyScript = if (storyScriptSet) storyScript else result.storyScript,
            supportingPartners = if (supportingPartnersSet) supportingPartners else result.supportingPartners,
            trackMix = if (trackMixSet) trackMix else result.trackMix,
            tuneComposer = if (tuneComposerSet) tuneComposer else result.tuneComposer,
            updatedAt = if (updatedAtSet) updatedAt else result.updatedAt,
            vfxDi = if (vfxDiSet) vfxDi else result.vfxDi,
            vocalRecording = if (vocalRecordingSet) vocalRecording else result.vocalRecording,
            youtubeUrl = if (youtubeUrlSet) youtubeUrl else result.youtubeUrl,
            youtuber = if (youtuberSet) youtuber else result.youtuber,
            isWatchlistAdded = if (isWatchlistAddedSet) isWatchlistAdded else result.isWatchlistAdded,
            isDownloadAdded = if (isDownloadAddedSet) isDownloadAdded else result.isDownloadAdded,
            views = if (viewsSet) views else result.views,
            isSubscribed = if (isSubscribedSet) isSubscribed else result.isSubscribed,
            isRented = if (isRentedSet) isRented else result.isRented,
            isAds = if (isAdsSet) isAds else result.isAds,
            isShowContent = if (isShowContentSet) isShowContent else result.isShowContent,
            customRatings = if (customRatingsSet) customRatings else result.customRatings,
            customViews = if (customViewsSet) customViews else result.customViews
        )
    }

    /**
     * Writes one JSON object with all 89 keys in options order, using the same three adapters as
     * reading so the value shapes match on a round trip. Every key is written, but whether a null
     * field appears as "key": null or is left out depends on the writer's serializeNulls setting,
     * which is off by default. When it is off and VideoDetails() gives a field a non-null default,
     * a null in that field reads back as the default rather than null.
     */
    override fun toJson(writer: JsonWriter, value: VideoDetails?) {
        if (value == null) {
            // Rejects a null VideoDetails instead of writing JSON null. An adapter wrapped with
            // nullSafe() writes the null itself and never calls this method for it.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every writer.name call must be followed by exactly one value before the next name or
        // endObject; otherwise JsonWriter throws IllegalStateException. Each name and value pair
        // below keeps that rule.
        writer.beginObject()
        // The key strings here are written out literally rather than taken from options. Renaming
        // a key means changing it in both places, or the output will not read back into the same
        // field.
        writer.name("audiography")
        nullableStringAdapter.toJson(writer, value.audiography)
        writer.name("background_music")
        nullableStringAdapter.toJson(writer, value.backgroundMusic)
        writer.name("big_thanks")
        nullableStringAdapter.toJson(writer, value.bigThanks)
        writer.name("camera_man")
        nullableStringAdapter.toJson(writer, value.cameraMan)
        writer.name("category_id")
        // category_id is written as a JSON number. Because reading also accepts quoted integers,
        // an input of "12" comes back out as 12.
        nullableIntAdapter.toJson(writer, value.categoryId)
        writer.name("category_name")
        nullableStringAdapter.toJson(writer, value.categoryName)
        writer.name("choreographer")
        nullableStringAdapter.toJson(writer, value.choreographer)
        writer.name("cinematographer")
        nullableStringAdapter.toJson(writer, value.cinematographer)
        writer.name("co_director")
        nullableStringAdapter.toJson(writer, value.coDirector)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("dialogue")
        nullableStringAdapter.toJson(writer, value.dialogue)
        writer.name("director")
        nullableStringAdapter.toJson(writer, value.director)
        writer.name("director_of_photography")
        nullableStringAdapter.toJson(writer, value.directorOfPhotography)
        writer.name("display_premier_banner")
        nullableStringAdapter.toJson(writer, value.displayPremierBanner)
        writer.name("display_premier_banner_image")
        nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
        // dlrector is written under its own key, independently of director above, matching how the
        // two are read.
        writer.name("dlrector")
        nullableStringAdapter.toJson(writer, value.dlrector)
        writer.name("dubbing")
        nullableStringAdapter.toJson(writer, value.dubbing)
        writer.name("editing_studio")
        nullableStringAdapter.toJson(writer, value.editingStudio)
        writer.name("editor")
        nullableStringAdapter.toJson(writer, value.editor)
        writer.name("fight_master")
        nullableStringAdapter.toJson(writer, value.fightMaster)
        writer.name("graphics")
        nullableStringAdapter.toJson(writer, value.graphics)
        writer.name("hair")
        nullableStringAdapter.toJson(writer, value.hair)
        writer.name("home_screen_rank")
        nullableIntAdapter.toJson(writer, value.homeScreenRank)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("instrument")
        nullableStringAdapter.toJson(writer, value.instrument)
        writer.name("is_coupon_code_popup")
        // Flag fields are written back as the numbers they were read as, such as 0 or 1, not as
        // true or false.
        nullableIntAdapter.toJson(writer, value.isCouponCodePopup)
        writer.name("is_home_screen")
        nullableIntAdapter.toJson(writer, value.isHomeScreen)
        writer.name("is_offline_download")
        nullableIntAdapter.toJson(writer, value.isOfflineDownload)
        writer.name("is_premier")
        nullableIntAdapter.toJson(writer, value.isPremier)
        writer.name("is_qrcode")
        nullableIntAdapter.toJson(writer, value.isQrcode)
        writer.name("is_rental")
        nullableIntAdapter.toJson(writer, value.isRental)
        writer.name("is_monthly_plan")
        nullableIntAdapter.toJson(writer, value.isMonthlyPlan)
        writer.name("is_show_rating")
        nullableIntAdapter.toJson(writer, value.isShowRating)
        writer.name("is_youtube")
        nullableIntAdapter.toJson(writer, value.isYoutube)
        writer.name("light_equipment")
        nullableStringAdapter.toJson(writer, value.lightEquipment)
        writer.name("light_man")
        nullableStringAdapter.toJson(writer, value.lightMan)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value.location)
        writer.name("location_arrangement")
        nullableStringAdapter.toJson(writer, value.locationArrangement)
        writer.name("lyrics")
        nullableStringAdapter.toJson(writer, value.lyrics)
        writer.name("makeup_man")
        nullableStringAdapter.toJson(writer, value.makeupMan)
        writer.name("medial_publish_date")
        nullableStringAdapter.toJson(writer, value.medialPublishDate)
        writer.name("music")
        nullableStringAdapter.toJson(writer, value.music)
        writer.name("music_director")
        nullableStringAdapter.toJson(writer, value.musicDirector)
        writer.name("music_label")
        nullableStringAdapter.toJson(writer, value.musicLabel)
        writer.name("music_recording")
        nullableStringAdapter.toJson(writer, value.musicRecording)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("other_team_members")
        nullableStringAdapter.toJson(writer, value.otherTeamMembers)
        writer.name("pictures")
        nullableStringAdapter.toJson(writer, value.pictures)
        writer.name("post_production")
        nullableStringAdapter.toJson(writer, value.postProduction)
        writer.name("poster_design")
        nullableStringAdapter.toJson(writer, value.posterDesign)
        writer.name("poster_landscape")
        nullableStringAdapter.toJson(writer, value.posterLandscape)
        writer.name("poster_portrait")
        nullableStringAdapter.toJson(writer, value.posterPortrait)
        writer.name("premier_datetime")
        nullableStringAdapter.toJson(writer, value.premierDatetime)
        writer.name("preview_video")
        nullableStringAdapter.toJson(writer, value.previewVideo)
        writer.name("production_art")
        nullableStringAdapter.toJson(writer, value.productionArt)
        writer.name("production_head")
        nullableStringAdapter.toJson(writer, value.productionHead)
        writer.name("production_house_label")
        nullableStringAdapter.toJson(writer, value.productionHouseLabel)
        writer.name("production_manager")
        nullableStringAdapter.toJson(writer, value.productionManager)
        writer.name("recording_studio")
        nullableStringAdapter.toJson(writer, value.recordingStudio)
        writer.name("rental_discount")
        nullableIntAdapter.toJson(writer, value.rentalDiscount)
        writer.name("rental_discount_code")
        nullableStringAdapter.toJson(writer, value.rentalDiscountCode)
        writer.name("rental_price_with_ads")
        // The Float price goes through the Float adapter, so 49.5 is written as 49.5, while a
        // whole amount read as 120 is written as 120.0.
        nullableFloatAdapter.toJson(writer, value.rentalPriceWithAds)
        writer.name("rental_price_without_ads")
        // The price without ads goes through the Int adapter and so is always written without a
        // fractional part.
        nullableIntAdapter.toJson(writer, value.rentalPriceWithoutAds)
        writer.name("rights_reserved")
        nullableStringAdapter.toJson(writer, value.rightsReserved)
        writer.name("screenplay")
        nullableStringAdapter.toJson(writer, value.screenplay)
        writer.name("singer")
        nullableStringAdapter.toJson(writer, value.singer)
        writer.name("sound_recording")
        nullableStringAdapter.toJson(writer, value.soundRecording)
        writer.name("special_thanks")
        nullableStringAdapter.toJson(writer, value.specialThanks)
        writer.name("spot_boy")
        nullableStringAdapter.toJson(writer, value.spotBoy)
        writer.name("status")
        // status is always written as a JSON string, so a value that arrived as the number 1 goes
        // out as "1" in quotes.
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("story_script")
        nullableStringAdapter.toJson(writer, value.storyScript)
        writer.name("supporting_partners")
        nullableStringAdapter.toJson(writer, value.supportingPartners)
        writer.name("track_mix")
        nullableStringAdapter.toJson(writer, value.trackMix)
        writer.name("tune_composer")
        nullableStringAdapter.toJson(writer, value.tuneComposer)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.name("vfx_di")
        nullableStringAdapter.toJson(writer, value.vfxDi)
        writer.name("vocal_recording")
        nullableStringAdapter.toJson(writer, value.vocalRecording)
        writer.name("youtube_url")
        nullableStringAdapter.toJson(writer, value.youtubeUrl)
        writer.name("youtuber")
        nullableStringAdapter.toJson(writer, value.youtuber)
        writer.name("is_watchlist_added")
        nullableIntAdapter.toJson(writer, value.isWatchlistAdded)
        writer.name("is_download_added")
        nullableIntAdapter.toJson(writer, value.isDownloadAdded)
        writer.name("views")
        // views is written as a number, while custom_views below is written as a string, so the
        // two keys keep their different JSON types on output.
        nullableIntAdapter.toJson(writer, value.views)
        writer.name("is_subscribed")
        nullableIntAdapter.toJson(writer, value.isSubscribed)
        writer.name("is_rented")
        nullableIntAdapter.toJson(writer, value.isRented)
        writer.name("is_ads")
        nullableIntAdapter.toJson(writer, value.isAds)
        writer.name("is_show_content")
        nullableIntAdapter.toJson(writer, value.isShowContent)
        writer.name("custom_ratings")
        nullableStringAdapter.toJson(writer, value.customRatings)
        writer.name("custom_views")
        nullableStringAdapter.toJson(writer, value.customViews)
        // Closes the object. Leaving it open would make the writer's close fail with an
        // incomplete-document error.
        writer.endObject()
    }
}
