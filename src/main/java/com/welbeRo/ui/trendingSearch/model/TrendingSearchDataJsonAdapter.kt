/*
 * Converts between JSON objects with snake_case keys and TrendingSearchData values for Moshi. On
 * the read path, each key is matched against one precomputed name table. Its value goes to one of
 * three delegate adapters, chosen by the field's Kotlin type, and the adapter records both the
 * value and a flag saying the key was seen. Once the object closes, those flags decide, field by
 * field, whether the parsed value or the default of a no-argument TrendingSearchData wins. The
 * write path walks the same 85 fields in the same alphabetical order and always emits every name.
 * The name table and the three delegates are built once per adapter instance and shared by both
 * paths and by every call.
 */
package com.welbeRo.ui.trendingSearch.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for TrendingSearchData.
 */
class TrendingSearchDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrendingSearchData>() {
    /**
     * Names are matched by position: selectName returns the index of the matched string, and the
     * branches 0 through 84 in fromJson map each index to one field. Inserting, removing or
     * reordering an entry here shifts every later index, so fromJson must be changed to match.
     * Options prepares the encoded form of each name once, so keys can be matched directly against
     * the input.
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
        "portrait160_thumb_path_url",
        "portrait170_thumb_path_url",
        "post_production",
        "poster_design",
        "poster_landscape",
        "poster_landscape100_thumb_path_url",
        "poster_landscape120_thumb_path_url",
        "poster_landscape150_thumb_path_url",
        "poster_portrait",
        "premier_datetime",
        "premier_thumb_path_url",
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
        "youtuber"
    )

    /**
     * Serves every field declared as Any?. When reading, it yields whatever JSON shape arrives:
     * numbers come back as Double, objects as maps, arrays as lists. When writing, it picks a
     * delegate from the runtime class of the value. The trailing string is only the field name
     * given to Moshi for this lookup; this one instance still serves every Any? field, not just
     * audiography.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "audiography")

    /**
     * Shared by the twelve Int? fields: id, category_id, the eight is_ keys and the two rental
     * prices. Asking for the boxed Integer type lets a JSON null be read as null instead of
     * failing, as the primitive int adapter would. Numeric strings such as "7" are parsed as 7. A
     * fractional value such as 7.5, a value outside Int range, or a boolean throws
     * JsonDataException and aborts the whole fromJson.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "categoryId")

    /**
     * Shared by the twenty-two String? fields. A JSON number is returned as its text, so 5 becomes
     * "5", while a boolean, object or array in one of these slots throws JsonDataException.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "categoryName")

    /**
     * This label only shows when the adapter itself is printed; it plays no part in reading or
     * writing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(TrendingSearchData)"

    /**
     * The reader must be positioned at a JSON object; a top-level null or any other token makes
     * beginObject throw, so nullable input needs this adapter wrapped with nullSafe(). Keys are
     * accepted in any order. If a key repeats, its later value wins because each branch simply
     * reassigns: {"id": 3, "id": 4} gives id 4.
     */
    override fun fromJson(reader: JsonReader): TrendingSearchData {
        // A null in these locals can mean either "key not seen" or "key seen holding JSON null",
        // which is why each one has its own flag further down.
        var audiography: Any? = null
        var backgroundMusic: Any? = null
        var bigThanks: Any? = null
        var cameraMan: Any? = null
        var categoryId: Int? = null
        var categoryName: String? = null
        var choreographer: Any? = null
        var cinematographer: Any? = null
        var coDirector: String? = null
        var createdAt: String? = null
        var description: String? = null
        var dialogue: Any? = null
        var director: String? = null
        var directorOfPhotography: Any? = null
        var displayPremierBanner: String? = null
        var displayPremierBannerImage: String? = null
        var dlrector: Any? = null
        var dubbing: Any? = null
        var editingStudio: Any? = null
        var editor: Any? = null
        var fightMaster: Any? = null
        var graphics: Any? = null
        var hair: Any? = null
        var homeScreenRank: Any? = null
        var id: Int? = null
        var instrument: Any? = null
        var isCouponCodePopup: Int? = null
        var isHomeScreen: Int? = null
        var isOfflineDownload: Int? = null
        var isPremier: Int? = null
        var isQrcode: Int? = null
        var isRental: Int? = null
        var isShowRating: Int? = null
        var isYoutube: Int? = null
        var lightEquipment: Any? = null
        var lightMan: Any? = null
        var location: Any? = null
        var locationArrangement: Any? = null
        var lyrics: Any? = null
        var makeupMan: Any? = null
        var medialPublishDate: Any? = null
        var music: String? = null
        var musicDirector: Any? = null
        var musicLabel: Any? = null
        var musicRecording: Any? = null
        var name: String? = null
        var otherTeamMembers: Any? = null
        var pictures: Any? = null
        var portrait160ThumbPathUrl: String? = null
        var portrait170ThumbPathUrl: String? = null
        var postProduction: Any? = null
        var posterDesign: Any? = null
        var posterLandscape: String? = null
        var posterLandscape100ThumbPathUrl: String? = null
        var posterLandscape120ThumbPathUrl: String? = null
        var posterLandscape150ThumbPathUrl: String? = null
        var posterPortrait: String? = null
        var premierDatetime: String? = null
        var premierThumbPathUrl: String? = null
        var previewVideo: String? = null
        var productionArt: Any? = null
        var productionHead: Any? = null
        var productionHouseLabel: Any? = null
        var productionManager: String? = null
        var recordingStudio: Any? = null
        var rentalDiscount: Any? = null
        var rentalDiscountCode: Any? = null
        var rentalPriceWithAds: Int? = null
        var rentalPriceWithoutAds: Int? = null
        var rightsReserved: Any? = null
        var screenplay: Any? = null
        var singer: Any? = null
        var soundRecording: Any? = null
        var specialThanks: Any? = null
        var spotBoy: Any? = null
        var status: String? = null
        var storyScript: Any? = null
        var supportingPartners: Any? = null
        var trackMix: Any? = null
        var tuneComposer: Any? = null
        var updatedAt: String? = null
        var vfxDi: Any? = null
        var vocalRecording: Any? = null
        var youtubeUrl: Any? = null
        var youtuber: Any? = null
        // The Set flags separate an absent key from an explicit null. {"name": null} sets nameSet
        // and yields name = null, while {} leaves nameSet false, so name keeps whatever default
        // TrendingSearchData() gives it.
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
        var portrait160ThumbPathUrlSet = false
        var portrait170ThumbPathUrlSet = false
        var postProductionSet = false
        var posterDesignSet = false
        var posterLandscapeSet = false
        var posterLandscape100ThumbPathUrlSet = false
        var posterLandscape120ThumbPathUrlSet = false
        var posterLandscape150ThumbPathUrlSet = false
        var posterPortraitSet = false
        var premierDatetimeSet = false
        var premierThumbPathUrlSet = false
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
        // Consumes the opening brace. The matching endObject can only succeed after the loop has
        // consumed every member, because each branch and the skip path advance the reader past
        // exactly one name and one value.
        reader.beginObject()
        // hasNext turns false at the closing brace, so an empty object {} runs zero iterations and
        // every flag stays false.
        while (reader.hasNext()) {
            // selectName consumes the key only when it matches; on -1 the key is still pending,
            // which is why the unknown branch skips the name before the value. The when needs no
            // else, because selectName returns only -1 or an index from 0 to 84.
            when (reader.selectName(options)) {
                // Every branch follows the same pattern: read exactly one value with the delegate
                // for the field's type, then mark the field seen.
                0 -> {
                    // The read happens even when the value is JSON null, so the reader always
                    // moves past it before the next key. If the delegate throws on a type
                    // mismatch, fromJson fails as a whole and no partial object is returned.
                    audiography = nullableAnyAdapter.fromJson(reader)
                    audiographySet = true
                }
                1 -> {
                    backgroundMusic = nullableAnyAdapter.fromJson(reader)
                    backgroundMusicSet = true
                }
                2 -> {
                    bigThanks = nullableAnyAdapter.fromJson(reader)
                    bigThanksSet = true
                }
                3 -> {
                    cameraMan = nullableAnyAdapter.fromJson(reader)
                    cameraManSet = true
                }
                // Example: "category_id": "12" parses to 12, because the Int delegate accepts
                // numeric strings, while "category_id": 12.5 throws and aborts the whole object.
                4 -> {
                    categoryId = nullableIntAdapter.fromJson(reader)
                    categoryIdSet = true
                }
                // Example: "category_name": 7 is stored as the text "7"; "category_name": false
                // throws.
                5 -> {
                    categoryName = nullableStringAdapter.fromJson(reader)
                    categoryNameSet = true
                }
                6 -> {
                    choreographer = nullableAnyAdapter.fromJson(reader)
                    choreographerSet = true
                }
                7 -> {
                    cinematographer = nullableAnyAdapter.fromJson(reader)
                    cinematographerSet = true
                }
                8 -> {
                    coDirector = nullableStringAdapter.fromJson(reader)
                    coDirectorSet = true
                }
                9 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    createdAtSet = true
                }
                10 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }
                11 -> {
                    dialogue = nullableAnyAdapter.fromJson(reader)
                    dialogueSet = true
                }
                12 -> {
                    director = nullableStringAdapter.fromJson(reader)
                    directorSet = true
                }
                13 -> {
                    directorOfPhotography = nullableAnyAdapter.fromJson(reader)
                    directorOfPhotographySet = true
                }
                // display_premier_banner goes through the String delegate, so a JSON 1 arrives as
                // the text "1" and a true or false here throws.
                14 -> {
                    displayPremierBanner = nullableStringAdapter.fromJson(reader)
                    displayPremierBannerSet = true
                }
                15 -> {
                    displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
                    displayPremierBannerImageSet = true
                }
                16 -> {
                    dlrector = nullableAnyAdapter.fromJson(reader)
                    dlrectorSet = true
                }
                17 -> {
                    dubbing = nullableAnyAdapter.fromJson(reader)
                    dubbingSet = true
                }
                18 -> {
                    editingStudio = nullableAnyAdapter.fromJson(reader)
                    editingStudioSet = true
                }
                19 -> {
                    editor = nullableAnyAdapter.fromJson(reader)
                    editorSet = true
                }
                20 -> {
                    fightMaster = nullableAnyAdapter.fromJson(reader)
                    fightMasterSet = true
                }
                21 -> {
                    graphics = nullableAnyAdapter.fromJson(reader)
                    graphicsSet = true
                }
                22 -> {
                    hair = nullableAnyAdapter.fromJson(reader)
                    hairSet = true
                }
                // home_screen_rank goes through the Any delegate, so a numeric rank arrives as a
                // Double: 3 becomes 3.0, not the Int 3.
                23 -> {
                    homeScreenRank = nullableAnyAdapter.fromJson(reader)
                    homeScreenRankSet = true
                }
                // id is read with the same Int delegate as the is_ keys. A null or absent id is
                // not rejected here; the result simply gets the parsed null or the default chosen
                // after the loop.
                24 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                25 -> {
                    instrument = nullableAnyAdapter.fromJson(reader)
                    instrumentSet = true
                }
                // The eight is_ keys are read as integers, so a JSON true or false in any of them
                // makes the Int delegate throw, while 0 or 1 parse as plain Ints.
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
                    isShowRating = nullableIntAdapter.fromJson(reader)
                    isShowRatingSet = true
                }
                33 -> {
                    isYoutube = nullableIntAdapter.fromJson(reader)
                    isYoutubeSet = true
                }
                34 -> {
                    lightEquipment = nullableAnyAdapter.fromJson(reader)
                    lightEquipmentSet = true
                }
                35 -> {
                    lightMan = nullableAnyAdapter.fromJson(reader)
                    lightManSet = true
                }
                36 -> {
                    location = nullableAnyAdapter.fromJson(reader)
                    locationSet = true
                }
                37 -> {
                    locationArrangement = nullableAnyAdapter.fromJson(reader)
                    locationArrangementSet = true
                }
                38 -> {
                    lyrics = nullableAnyAdapter.fromJson(reader)
                    lyricsSet = true
                }
                39 -> {
                    makeupMan = nullableAnyAdapter.fromJson(reader)
                    makeupManSet = true
                }
                40 -> {
                    medialPublishDate = nullableAnyAdapter.fromJson(reader)
                    medialPublishDateSet = true
                }
                41 -> {
                    music = nullableStringAdapter.fromJson(reader)
                    musicSet = true
                }
                42 -> {
                    musicDirector = nullableAnyAdapter.fromJson(reader)
                    musicDirectorSet = true
                }
                43 -> {
                    musicLabel = nullableAnyAdapter.fromJson(reader)
                    musicLabelSet = true
                }
                44 -> {
                    musicRecording = nullableAnyAdapter.fromJson(reader)
                    musicRecordingSet = true
                }
                // name, like every other field, may end up null after parsing; nothing in this
                // adapter requires any key to be present.
                45 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                46 -> {
                    otherTeamMembers = nullableAnyAdapter.fromJson(reader)
                    otherTeamMembersSet = true
                }
                47 -> {
                    pictures = nullableAnyAdapter.fromJson(reader)
                    picturesSet = true
                }
                48 -> {
                    portrait160ThumbPathUrl = nullableStringAdapter.fromJson(reader)
                    portrait160ThumbPathUrlSet = true
                }
                49 -> {
                    portrait170ThumbPathUrl = nullableStringAdapter.fromJson(reader)
                    portrait170ThumbPathUrlSet = true
                }
                50 -> {
                    postProduction = nullableAnyAdapter.fromJson(reader)
                    postProductionSet = true
                }
                51 -> {
                    posterDesign = nullableAnyAdapter.fromJson(reader)
                    posterDesignSet = true
                }
                52 -> {
                    posterLandscape = nullableStringAdapter.fromJson(reader)
                    posterLandscapeSet = true
                }
                // The three landscape thumbnail keys differ only in the number inside the name, so
                // each needs its own exact entry in the options table. A similar key with another
                // number, not listed there, falls into the unknown branch and is skipped.
                53 -> {
                    posterLandscape100ThumbPathUrl = nullableStringAdapter.fromJson(reader)
                    posterLandscape100ThumbPathUrlSet = true
                }
                54 -> {
                    posterLandscape120ThumbPathUrl = nullableStringAdapter.fromJson(reader)
                    posterLandscape120ThumbPathUrlSet = true
                }
                55 -> {
                    posterLandscape150ThumbPathUrl = nullableStringAdapter.fromJson(reader)
                    posterLandscape150ThumbPathUrlSet = true
                }
                56 -> {
                    posterPortrait = nullableStringAdapter.fromJson(reader)
                    posterPortraitSet = true
                }
                // premier_datetime is kept as raw text; no date parsing happens here, so any
                // format in the input passes through unchanged.
                57 -> {
                    premierDatetime = nullableStringAdapter.fromJson(reader)
                    premierDatetimeSet = true
                }
                58 -> {
                    premierThumbPathUrl = nullableStringAdapter.fromJson(reader)
                    premierThumbPathUrlSet = true
                }
                59 -> {
                    previewVideo = nullableStringAdapter.fromJson(reader)
                    previewVideoSet = true
                }
                60 -> {
                    productionArt = nullableAnyAdapter.fromJson(reader)
                    productionArtSet = true
                }
                61 -> {
                    productionHead = nullableAnyAdapter.fromJson(reader)
                    productionHeadSet = true
                }
                62 -> {
                    productionHouseLabel = nullableAnyAdapter.fromJson(reader)
                    productionHouseLabelSet = true
                }
                63 -> {
                    productionManager = nullableStringAdapter.fromJson(reader)
                    productionManagerSet = true
                }
                64 -> {
                    recordingStudio = nullableAnyAdapter.fromJson(reader)
                    recordingStudioSet = true
                }
                // rental_discount uses the Any delegate: 10 is stored as the Double 10.0, while
                // "10" stays the String "10".
                65 -> {
                    rentalDiscount = nullableAnyAdapter.fromJson(reader)
                    rentalDiscountSet = true
                }
                66 -> {
                    rentalDiscountCode = nullableAnyAdapter.fromJson(reader)
                    rentalDiscountCodeSet = true
                }
                // The rental prices are Int: 99 is stored as 99, while 99.5 throws and fails the
                // whole object.
                67 -> {
                    rentalPriceWithAds = nullableIntAdapter.fromJson(reader)
                    rentalPriceWithAdsSet = true
                }
                68 -> {
                    rentalPriceWithoutAds = nullableIntAdapter.fromJson(reader)
                    rentalPriceWithoutAdsSet = true
                }
                69 -> {
                    rightsReserved = nullableAnyAdapter.fromJson(reader)
                    rightsReservedSet = true
                }
                70 -> {
                    screenplay = nullableAnyAdapter.fromJson(reader)
                    screenplaySet = true
                }
                71 -> {
                    singer = nullableAnyAdapter.fromJson(reader)
                    singerSet = true
                }
                72 -> {
                    soundRecording = nullableAnyAdapter.fromJson(reader)
                    soundRecordingSet = true
                }
                73 -> {
                    specialThanks = nullableAnyAdapter.fromJson(reader)
                    specialThanksSet = true
                }
                74 -> {
                    spotBoy = nullableAnyAdapter.fromJson(reader)
                    spotBoySet = true
                }
                // status is a String slot, so a numeric status such as 1 is stored as "1".
                75 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    statusSet = true
                }
                76 -> {
                    storyScript = nullableAnyAdapter.fromJson(reader)
                    storyScriptSet = true
                }
                77 -> {
                    supportingPartners = nullableAnyAdapter.fromJson(reader)
                    supportingPartnersSet = true
                }
                78 -> {
                    trackMix = nullableAnyAdapter.fromJson(reader)
                    trackMixSet = true
                }
                79 -> {
                    tuneComposer = nullableAnyAdapter.fromJson(reader)
                    tuneComposerSet = true
                }
                // updated_at, like created_at, is stored as unparsed text.
                80 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    updatedAtSet = true
                }
                81 -> {
                    vfxDi = nullableAnyAdapter.fromJson(reader)
                    vfxDiSet = true
                }
                82 -> {
                    vocalRecording = nullableAnyAdapter.fromJson(reader)
                    vocalRecordingSet = true
                }
                // youtube_url uses the Any delegate, so it may hold a String, a Double, a map, a
                // list or null, depending on what the JSON carried.
                83 -> {
                    youtubeUrl = nullableAnyAdapter.fromJson(reader)
                    youtubeUrlSet = true
                }
                // Index 84 matches the last entry of the options table; a name appended there
                // would need a new branch 85.
                84 -> {
                    youtuber = nullableAnyAdapter.fromJson(reader)
                    youtuberSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects and arrays, so
                    // unknown keys of any shape are tolerated. If the reader has failOnUnknown
                    // enabled, skipValue throws instead.
                    reader.skipValue()
                }
            }
        }
        // Checks for the closing brace and leaves the reader on whatever follows the object, such
        // as the next element when this object sits inside an array.
        reader.endObject()
        // This instance exists only to supply default values, and the no-argument call compiles
        // only because every constructor parameter of TrendingSearchData has a default.
        val result = TrendingSearchData()
        // copy takes the parsed value for each field whose flag is set and keeps result's default
        // otherwise. Example: {"id": 5, "name": null} returns all defaults except id 5 and name
        // null. Each call therefore builds two TrendingSearchData instances.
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
            portrait160ThumbPathUrl = if (portrait160ThumbPathUrlSet) portrait160ThumbPathUrl else result.portrait160ThumbPathUrl,
            portrait170ThumbPathUrl = if (portrait170ThumbPathUrlSet) portrait170ThumbPathUrl else result.portrait170ThumbPathUrl,
            postProduction = if (postProductionSet) postProduction else result.postProduction,
            posterDesign = if (posterDesignSet) posterDesign else result.posterDesign,
            posterLandscape = if (posterLandscapeSet) posterLandscape else result.posterLandscape,
            posterLandscape100ThumbPathUrl = if (posterLandscape100ThumbPathUrlSet) posterLandscape100ThumbPathUrl else result.posterLandscape100ThumbPathUrl,
            posterLandscape120ThumbPathUrl = if (posterLandscape120ThumbPathUrlSet) posterLandscape120ThumbPathUrl else result.posterLandscape120ThumbPathUrl,
            posterLandscape150ThumbPathUrl = if (posterLandscape150ThumbPathUrlSet) posterLandscape150ThumbPathUrl else result.posterLandscape150ThumbPathUrl,
            posterPortrait = if (posterPortraitSet) posterPortrait else result.posterPortrait,
            premierDatetime = if (premierDatetimeSet) premierDatetime else result.premierDatetime,
            premierThumbPathUrl = if (premierThumbPathUrlSet) premierThumbPathUrl else result.premierThumbPathUrl,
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
            youtuber = if (youtuberSet) youtuber else result.youtuber
        )
    }

    /**
     * Writes the keys in the same alphabetical order as the options table, each through the
     * delegate for its field's type. No flags are kept on the object, so a default value is
     * written exactly like one that came from JSON.
     */
    override fun toJson(writer: JsonWriter, value: TrendingSearchData?) {
        // Null input is rejected up front rather than written as JSON null; wrapping with
        // nullSafe() handles null outside this method.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written unconditionally, but when the value is null Moshi's writer drops
        // that name unless serializeNulls is on. Example: id = null produces no "id" key by
        // default, and "id": null with serializeNulls enabled.
        writer.beginObject()
        writer.name("audiography")
        // Any values are written by their runtime class, so a Double 3.0 read earlier comes out as
        // 3.0 rather than 3; a read-then-write round trip can change how such numbers look.
        nullableAnyAdapter.toJson(writer, value.audiography)
        writer.name("background_music")
        nullableAnyAdapter.toJson(writer, value.backgroundMusic)
        writer.name("big_thanks")
        nullableAnyAdapter.toJson(writer, value.bigThanks)
        writer.name("camera_man")
        nullableAnyAdapter.toJson(writer, value.cameraMan)
        writer.name("category_id")
        // Int fields are written as JSON integers, so a categoryId read from the string "12" is
        // written back as the number 12.
        nullableIntAdapter.toJson(writer, value.categoryId)
        writer.name("category_name")
        // String fields are always written as JSON strings, so a categoryName read from the number
        // 7 is written back as "7".
        nullableStringAdapter.toJson(writer, value.categoryName)
        writer.name("choreographer")
        nullableAnyAdapter.toJson(writer, value.choreographer)
        writer.name("cinematographer")
        nullableAnyAdapter.toJson(writer, value.cinematographer)
        writer.name("co_director")
        nullableStringAdapter.toJson(writer, value.coDirector)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("dialogue")
        nullableAnyAdapter.toJson(writer, value.dialogue)
        writer.name("director")
        nullableStringAdapter.toJson(writer, value.director)
        writer.name("director_of_photography")
        nullableAnyAdapter.toJson(writer, value.directorOfPhotography)
        writer.name("display_premier_banner")
        nullableStringAdapter.toJson(writer, value.displayPremierBanner)
        writer.name("display_premier_banner_image")
        nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
        writer.name("dlrector")
        nullableAnyAdapter.toJson(writer, value.dlrector)
        writer.name("dubbing")
        nullableAnyAdapter.toJson(writer, value.dubbing)
        writer.name("editing_studio")
        nullableAnyAdapter.toJson(writer, value.editingStudio)
        writer.name("editor")
        nullableAnyAdapter.toJson(writer, value.editor)
        writer.name("fight_master")
        nullableAnyAdapter.toJson(writer, value.fightMaster)
        writer.name("graphics")
        nullableAnyAdapter.toJson(writer, value.graphics)
        writer.name("hair")
        nullableAnyAdapter.toJson(writer, value.hair)
        writer.name("home_screen_rank")
        // homeScreenRank passes through the Any delegate, so a rank read as 3 is emitted as 3.0.
        nullableAnyAdapter.toJson(writer, value.homeScreenRank)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("instrument")
        nullableAnyAdapter.toJson(writer, value.instrument)
        writer.name("is_coupon_code_popup")
        nullableIntAdapter.toJson(writer, value.isCouponCodePopup)
        writer.name("is_home_screen")
        nullableIntAdapter.toJson(writer, value.isHomeScreen)
        writer.name("is_offline_download")
        nullableIntAdapter.toJson(writer, value.isOfflineDownload)
        writer.name("is_premier")
        // The is_ fields come out as integers, never as JSON booleans, matching what the Int
        // delegate accepts on the way back in.
        nullableIntAdapter.toJson(writer, value.isPremier)
        writer.name("is_qrcode")
        nullableIntAdapter.toJson(writer, value.isQrcode)
        writer.name("is_rental")
        nullableIntAdapter.toJson(writer, value.isRental)
        writer.name("is_show_rating")
        nullableIntAdapter.toJson(writer, value.isShowRating)
        writer.name("is_youtube")
        nullableIntAdapter.toJson(writer, value.isYoutube)
        writer.name("light_equipment")
        nullableAnyAdapter.toJson(writer, value.lightEquipment)
        writer.name("light_man")
        nullableAnyAdapter.toJson(writer, value.lightMan)
        writer.name("location")
        nullableAnyAdapter.toJson(writer, value.location)
        writer.name("location_arrangement")
        nullableAnyAdapter.toJson(writer, value.locationArrangement)
        writer.name("lyrics")
        nullableAnyAdapter.toJson(writer, value.lyrics)
        writer.name("makeup_man")
        nullableAnyAdapter.toJson(writer, value.makeupMan)
        writer.name("medial_publish_date")
        nullableAnyAdapter.toJson(writer, value.medialPublishDate)
        writer.name("music")
        nullableStringAdapter.toJson(writer, value.music)
        writer.name("music_director")
        nullableAnyAdapter.toJson(writer, value.musicDirector)
        writer.name("music_label")
        nullableAnyAdapter.toJson(writer, value.musicLabel)
        writer.name("music_recording")
        nullableAnyAdapter.toJson(writer, value.musicRecording)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("other_team_members")
        nullableAnyAdapter.toJson(writer, value.otherTeamMembers)
        writer.name("pictures")
        nullableAnyAdapter.toJson(writer, value.pictures)
        writer.name("portrait160_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.portrait160ThumbPathUrl)
        writer.name("portrait170_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.portrait170ThumbPathUrl)
        writer.name("post_production")
        nullableAnyAdapter.toJson(writer, value.postProduction)
        writer.name("poster_design")
        nullableAnyAdapter.toJson(writer, value.posterDesign)
        writer.name("poster_landscape")
        nullableStringAdapter.toJson(writer, value.posterLandscape)
        writer.name("poster_landscape100_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.posterLandscape100ThumbPathUrl)
        writer.name("poster_landscape120_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.posterLandscape120ThumbPathUrl)
        writer.name("poster_landscape150_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.posterLandscape150ThumbPathUrl)
        writer.name("poster_portrait")
        nullableStringAdapter.toJson(writer, value.posterPortrait)
        writer.name("premier_datetime")
        // premierDatetime is written back as the same text it was read as, with no reformatting.
        nullableStringAdapter.toJson(writer, value.premierDatetime)
        writer.name("premier_thumb_path_url")
        nullableStringAdapter.toJson(writer, value.premierThumbPathUrl)
        writer.name("preview_video")
        nullableStringAdapter.toJson(writer, value.previewVideo)
        writer.name("production_art")
        nullableAnyAdapter.toJson(writer, value.productionArt)
        writer.name("production_head")
        nullableAnyAdapter.toJson(writer, value.productionHead)
        writer.name("production_house_label")
        nullableAnyAdapter.toJson(writer, value.productionHouseLabel)
        writer.name("production_manager")
        nullableStringAdapter.toJson(writer, value.productionManager)
        writer.name("recording_studio")
        nullableAnyAdapter.toJson(writer, value.recordingStudio)
        writer.name("rental_discount")
        // rentalDiscount is written in whatever form its runtime class gives: a Double as a
        // number, a String as a string.
        nullableAnyAdapter.toJson(writer, value.rentalDiscount)
        writer.name("rental_discount_code")
        nullableAnyAdapter.toJson(writer, value.rentalDiscountCode)
        writer.name("rental_price_with_ads")
        // The rental prices are written as integers, so they read back unchanged through the Int
        // delegate.
        nullableIntAdapter.toJson(writer, value.rentalPriceWithAds)
        writer.name("rental_price_without_ads")
        nullableIntAdapter.toJson(writer, value.rentalPriceWithoutAds)
        writer.name("rights_reserved")
        nullableAnyAdapter.toJson(writer, value.rightsReserved)
        writer.name("screenplay")
        nullableAnyAdapter.toJson(writer, value.screenplay)
        writer.name("singer")
        nullableAnyAdapter.toJson(writer, value.singer)
        writer.name("sound_recording")
        nullableAnyAdapter.toJson(writer, value.soundRecording)
        writer.name("special_thanks")
        nullableAnyAdapter.toJson(writer, value.specialThanks)
        writer.name("spot_boy")
        nullableAnyAdapter.toJson(writer, value.spotBoy)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("story_script")
        nullableAnyAdapter.toJson(writer, value.storyScript)
        writer.name("supporting_partners")
        nullableAnyAdapter.toJson(writer, value.supportingPartners)
        writer.name("track_mix")
        nullableAnyAdapter.toJson(writer, value.trackMix)
        writer.name("tune_composer")
        nullableAnyAdapter.toJson(writer, value.tuneComposer)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updatedAt)
        writer.name("vfx_di")
        nullableAnyAdapter.toJson(writer, value.vfxDi)
        writer.name("vocal_recording")
        nullableAnyAdapter.toJson(writer, value.vocalRecording)
        writer.name("youtube_url")
        // youtubeUrl keeps its runtime shape; a String read from the input is written back as a
        // string.
        nullableAnyAdapter.toJson(writer, value.youtubeUrl)
        writer.name("youtuber")
        // youtuber is the final key, matching the last options entry, so the read and write orders
        // stay aligned.
        nullableAnyAdapter.toJson(writer, value.youtuber)
        // All 85 names have been written by this point, so the output's key set does not depend on
        // which keys the input held, apart from null values dropped by the writer.
        writer.endObject()
    }
}
