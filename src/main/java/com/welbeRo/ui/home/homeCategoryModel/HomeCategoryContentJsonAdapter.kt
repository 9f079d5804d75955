/*
 * Converts one content record with 88 keys between JSON and HomeCategoryContent. fromJson keeps a
 * local value and a Set flag for every key, dispatches each name by its index in options and skips
 * unknown keys. At the end it copies a no-argument HomeCategoryContent with only the flagged
 * values replaced. toJson writes all 88 names back in options order. Four adapters, fetched once
 * from Moshi when the adapter is built, cover every field: String, Int, untyped Any and the list
 * of HomeCategoryDownloadId.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for HomeCategoryContent.
 */
class HomeCategoryContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeCategoryContent>() {
    /**
     * The position of each name is what selectName returns and therefore the when branch that
     * reads it: audiography is 0, download_id 17, id 25, total_time 83 and trailer_video_url 87.
     * Names must stay in this order. Inserting one anywhere before the end shifts every later
     * index, and each later branch number would then point at the wrong field, so new keys belong
     * at the end with a new branch.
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
        "display_premier_banner_image",
        "photo",
        "dlrector",
        "download_id",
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
        "playlist_id",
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
        "watchlist_id",
        "youtube_url",
        "youtuber",
        "portrait170",
        "total_time",
        "last_time",
        "is_show_content",
        "is_monthly_plan",
        "trailer_video_url"
    )

    /**
     * One String adapter serves every String? key in both directions, although it is fetched under
     * the name audiography; that name only labels Moshi's lookup errors. It returns a JSON number
     * as its text, so a key sent as 99 is stored as "99", but a true or false value makes it
     * throw.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "audiography")

    /**
     * Moshi's adapter for Any returns a String for a JSON string, a Double for any number, a
     * Boolean, a List for an array and a Map for an object. It serves category_id and
     * premier_datetime. So "category_id": 4 arrives as the Double 4.0 while "category_id": "4"
     * stays the String "4", and code reading categoryId can meet either.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java, emptySet(), "categoryId")

    /**
     * Built for List<HomeCategoryDownloadId>, it hands each element to whatever adapter Moshi has
     * for HomeCategoryDownloadId; [] gives an empty list and a JSON null gives null.
     */
    private val nullableListOfHomeCategoryDownloadIdAdapter: JsonAdapter<List<HomeCategoryDownloadId>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomeCategoryDownloadId::class.java), emptySet(), "homeCategoryDownloadId")

    /**
     * Serves every Int? key, among them id, home_screen_rank, playlist_id, watchlist_id and the
     * is_* flags. Moshi's Int adapter accepts 3 or 3.0 but throws JsonDataException for 3.5, for a
     * number past the Int range, and for true or false.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "homeScreenRank")

    /**
     * Printing this adapter, as in a log line, shows this name.
     */
    override fun toString(): String = "GeneratedJsonAdapter(HomeCategoryContent)"

    /**
     * Parsing runs in three phases: declare a local and a flag per key, read the object into them,
     * then build the result. Locals and flags are declared in options order, which keeps each
     * branch, local and copy argument easy to line up.
     */
    override fun fromJson(reader: JsonReader): HomeCategoryContent {
        // Each local has the type its adapter returns: String? for text keys, Int? for ids, ranks
        // and flags, Any? for category_id and premier_datetime, and List<HomeCategoryDownloadId>?
        // for download_id. None starts from the model's defaults; those come in only when the copy
        // is built.
        var audiography: String? = null
        var backgroundMusic: String? = null
        var bigThanks: String? = null
        var cameraMan: String? = null
        var categoryId: Any? = null
        var categoryName: String? = null
        var choreographer: String? = null
        var cinematographer: String? = null
        var coDirector: String? = null
        var createdAt: String? = null
        var description: String? = null
        var dialogue: String? = null
        var director: String? = null
        var directorOfPhotography: String? = null
        var displayPremierBannerImage: String? = null
        var photo: String? = null
        var dlrector: String? = null
        // The download_id key fills homeCategoryDownloadId. The JSON name and the property name
        // differ, so a rename on either side has to be made in options, in branch 17 and in the
        // name toJson writes.
        var homeCategoryDownloadId: List<HomeCategoryDownloadId>? = null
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
        var playlistId: Int? = null
        var postProduction: String? = null
        var posterDesign: String? = null
        var posterLandscape: String? = null
        var posterPortrait: String? = null
        var premierDatetime: Any? = null
        var previewVideo: String? = null
        var productionArt: String? = null
        var productionHead: String? = null
        var productionHouseLabel: String? = null
        var productionManager: String? = null
        var recordingStudio: String? = null
        var rentalDiscount: String? = null
        var rentalDiscountCode: String? = null
        var rentalPriceWithAds: String? = null
        var rentalPriceWithoutAds: String? = null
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
        var watchlistId: Int? = null
        var youtubeUrl: String? = null
        var youtuber: String? = null
        var portrait170: String? = null
        // duration is filled from total_time and currentPosition from last_time. Both are Strings,
        // so "total_time": 125 becomes "125"; nothing here turns them into numbers or time values.
        var duration: String? = null
        var currentPosition: String? = null
        // is_show_content and trailer_video_url keep the JSON spelling as their local and property
        // names, unlike the camel-case rest.
        var is_show_content: Int? = null
        var isMonthlyPlan: Int? = null
        var trailer_video_url: String? = null
        // One flag per key, set true the first time its key is read and never reset. A key present
        // with null sets its flag and so overrides the default with null. A missing key leaves the
        // flag false and the default in place.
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
        var displayPremierBannerImageSet = false
        var photoSet = false
        var dlrectorSet = false
        var homeCategoryDownloadIdSet = false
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
        var playlistIdSet = false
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
        var watchlistIdSet = false
        var youtubeUrlSet = false
        var youtuberSet = false
        var portrait170Set = false
        var durationSet = false
        var currentPositionSet = false
        var is_show_contentSet = false
        var isMonthlyPlanSet = false
        var trailer_video_urlSet = false
        // beginObject accepts only a JSON object, so a JSON null or an array here throws; a
        // nullable HomeCategoryContent field needs this adapter wrapped in nullSafe(). Because the
        // result is built only after the loop, an exception anywhere in the object reaches the
        // caller with no half-filled record.
        reader.beginObject()
        // Loops until the object's closing brace. Keys may arrive in any order. Each listed key is
        // read by the adapter for its type, and a key sent twice keeps the later value.
        while (reader.hasNext()) {
            // selectName matches the next name exactly against the encoded options and returns its
            // index, or -1. A key such as "ID" or "Name" that differs only in case therefore falls
            // to the skip branch.
            when (reader.selectName(options)) {
                // Branch numbers are indices into options; each branch reads one value with the
                // adapter for that key's type and marks the key's flag.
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
                4 -> {
                    categoryId = nullableAnyAdapter.fromJson(reader)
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
                9 -> {
                    // created_at, updated_at and medial_publish_date are kept as the JSON's text;
                    // this adapter does no date parsing or validation.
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
                12 -> {
                    director = nullableStringAdapter.fromJson(reader)
                    directorSet = true
                }
                13 -> {
                    directorOfPhotography = nullableStringAdapter.fromJson(reader)
                    directorOfPhotographySet = true
                }
                14 -> {
                    displayPremierBannerImage = nullableStringAdapter.fromJson(reader)
                    displayPremierBannerImageSet = true
                }
                15 -> {
                    photo = nullableStringAdapter.fromJson(reader)
                    photoSet = true
                }
                // dlrector has its own key at index 16 and its own field, separate from director
                // at index 12; the two are read independently.
                16 -> {
                    dlrector = nullableStringAdapter.fromJson(reader)
                    dlrectorSet = true
                }
                17 -> {
                    // download_id is the only list-valued key. An exception from an element's
                    // adapter escapes fromJson, so one bad element fails the whole record.
                    homeCategoryDownloadId = nullableListOfHomeCategoryDownloadIdAdapter.fromJson(reader)
                    homeCategoryDownloadIdSet = true
                }
                18 -> {
                    dubbing = nullableStringAdapter.fromJson(reader)
                    dubbingSet = true
                }
                19 -> {
                    editingStudio = nullableStringAdapter.fromJson(reader)
                    editingStudioSet = true
                }
                20 -> {
                    editor = nullableStringAdapter.fromJson(reader)
                    editorSet = true
                }
                21 -> {
                    fightMaster = nullableStringAdapter.fromJson(reader)
                    fightMasterSet = true
                }
                22 -> {
                    graphics = nullableStringAdapter.fromJson(reader)
                    graphicsSet = true
                }
                23 -> {
                    hair = nullableStringAdapter.fromJson(reader)
                    hairSet = true
                }
                24 -> {
                    // home_screen_rank and id are the first of the Int keys. A record without id
                    // keeps whatever id the no-argument constructor sets; this adapter does not
                    // require the key.
                    homeScreenRank = nullableIntAdapter.fromJson(reader)
                    homeScreenRankSet = true
                }
                25 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                26 -> {
                    instrument = nullableStringAdapter.fromJson(reader)
                    instrumentSet = true
                }
                27 -> {
                    // Indices 27 to 34, is_coupon_code_popup through is_youtube, are flags read as
                    // Int. The JSON must carry them as numbers such as 0 or 1: the Int adapter
                    // throws on true or false, and a missing flag keeps its constructor default.
                    isCouponCodePopup = nullableIntAdapter.fromJson(reader)
                    isCouponCodePopupSet = true
                }
                28 -> {
                    isHomeScreen = nullableIntAdapter.fromJson(reader)
                    isHomeScreenSet = true
                }
                29 -> {
                    isOfflineDownload = nullableIntAdapter.fromJson(reader)
                    isOfflineDownloadSet = true
                }
                30 -> {
                    isPremier = nullableIntAdapter.fromJson(reader)
                    isPremierSet = true
                }
                31 -> {
                    isQrcode = nullableIntAdapter.fromJson(reader)
                    isQrcodeSet = true
                }
                32 -> {
                    isRental = nullableIntAdapter.fromJson(reader)
                    isRentalSet = true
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
                    playlistId = nullableIntAdapter.fromJson(reader)
                    playlistIdSet = true
                }
                50 -> {
                    postProduction = nullableStringAdapter.fromJson(reader)
                    postProductionSet = true
                }
                51 -> {
                    posterDesign = nullableStringAdapter.fromJson(reader)
                    posterDesignSet = true
                }
                52 -> {
                    // The poster and image keys, poster_landscape, poster_portrait and later
                    // portrait170, are stored exactly as sent; this adapter neither checks nor
                    // rewrites them.
                    posterLandscape = nullableStringAdapter.fromJson(reader)
                    posterLandscapeSet = true
                }
                53 -> {
                    posterPortrait = nullableStringAdapter.fromJson(reader)
                    posterPortraitSet = true
                }
                54 -> {
                    // premier_datetime is the second key read as an untyped value. A text
                    // timestamp stays a String, a numeric one becomes a Double, and an object
                    // would become a Map.
                    premierDatetime = nullableAnyAdapter.fromJson(reader)
                    premierDatetimeSet = true
                }
                55 -> {
                    previewVideo = nullableStringAdapter.fromJson(reader)
                    previewVideoSet = true
                }
                56 -> {
                    productionArt = nullableStringAdapter.fromJson(reader)
                    productionArtSet = true
                }
                57 -> {
                    productionHead = nullableStringAdapter.fromJson(reader)
                    productionHeadSet = true
                }
                58 -> {
                    productionHouseLabel = nullableStringAdapter.fromJson(reader)
                    productionHouseLabelSet = true
                }
                59 -> {
                    productionManager = nullableStringAdapter.fromJson(reader)
                    productionManagerSet = true
                }
                60 -> {
                    recordingStudio = nullableStringAdapter.fromJson(reader)
                    recordingStudioSet = true
                }
                61 -> {
                    rentalDiscount = nullableStringAdapter.fromJson(reader)
                    rentalDiscountSet = true
                }
                62 -> {
                    rentalDiscountCode = nullableStringAdapter.fromJson(reader)
                    rentalDiscountCodeSet = true
                }
                63 -> {
                    // The rental prices are read as text, so "rental_price_with_ads": 49 is stored
                    // as "49" and 49.5 as "49.5"; any arithmetic on them has to parse the string
                    // first.
                    rentalPriceWithAds = nullableStringAdapter.fromJson(reader)
                    rentalPriceWithAdsSet = true
                }
                64 -> {
                    rentalPriceWithoutAds = nullableStringAdapter.fromJson(reader)
                    rentalPriceWithoutAdsSet = true
                }
                65 -> {
                    rightsReserved = nullableStringAdapter.fromJson(reader)
                    rightsReservedSet = true
                }
                66 -> {
                    screenplay = nullableStringAdapter.fromJson(reader)
                    screenplaySet = true
                }
                67 -> {
                    singer = nullableStringAdapter.fromJson(reader)
                    singerSet = true
                }
                68 -> {
                    soundRecording = nullableStringAdapter.fromJson(reader)
                    soundRecordingSet = true
                }
                69 -> {
                    specialThanks = nullableStringAdapter.fromJson(reader)
                    specialThanksSet = true
                }
                70 -> {
                    spotBoy = nullableStringAdapter.fromJson(reader)
                    spotBoySet = true
                }
                71 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    statusSet = true
                }
                72 -> {
                    storyScript = nullableStringAdapter.fromJson(reader)
                    storyScriptSet = true
                }
                73 -> {
                    supportingPartners = nullableStringAdapter.fromJson(reader)
                    supportingPartnersSet = true
                }
                74 -> {
                    trackMix = nullableStringAdapter.fromJson(reader)
                    trackMixSet = true
                }
                75 -> {
                    tuneComposer = nullableStringAdapter.fromJson(reader)
                    tuneComposerSet = true
                }
                76 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    updatedAtSet = true
                }
                77 -> {
                    vfxDi = nullableStringAdapter.fromJson(reader)
                    vfxDiSet = true
                }
                78 -> {
                    vocalRecording = nullableStringAdapter.fromJson(reader)
                    vocalRecordingSet = true
                }
                79 -> {
                    watchlistId = nullableIntAdapter.fromJson(reader)
                    watchlistIdSet = true
                }
                80 -> {
                    // youtube_url is text while is_youtube at index 34 is an Int flag. The adapter
                    // reads the two independently and does not relate one to the other.
                    youtubeUrl = nullableStringAdapter.fromJson(reader)
                    youtubeUrlSet = true
                }
                81 -> {
                    youtuber = nullableStringAdapter.fromJson(reader)
                    youtuberSet = true
                }
                82 -> {
                    portrait170 = nullableStringAdapter.fromJson(reader)
                    portrait170Set = true
                }
                83 -> {
                    duration = nullableStringAdapter.fromJson(reader)
                    durationSet = true
                }
                84 -> {
                    currentPosition = nullableStringAdapter.fromJson(reader)
                    currentPositionSet = true
                }
                85 -> {
                    // is_show_content and is_monthly_plan are Int flags like the is_* keys at 27
                    // to 34, with the same rejection of true and false.
                    is_show_content = nullableIntAdapter.fromJson(reader)
                    is_show_contentSet = true
                }
                86 -> {
                    isMonthlyPlan = nullableIntAdapter.fromJson(reader)
                    isMonthlyPlanSet = true
                }
                87 -> {
                    // Index 87 is the last entry in options. A key appended after it would take 88
                    // and need a branch of its own here.
                    trailer_video_url = nullableStringAdapter.fromJson(reader)
                    trailer_video_urlSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested objects and arrays included. An
                    // unlisted key holding a structure therefore leaves the reader at the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader continues after this object.
        reader.endObject()
        // The no-argument HomeCategoryContent provides the value of every key the JSON left out,
        // whatever its constructor defaults happen to be.
        val result = HomeCategoryContent()
        // copy builds a new instance. Each argument takes the parsed value when its flag is set
        // and the default from result otherwise. For {"id":12,"name":null,"total_time":"90"} the
        // copy has id 12, name null even if the default was not null, duration "90", and every
        // other field at its default.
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
            displayPremierBannerImage = if (displayPremierBannerImageSet) displayPremierBannerImage else result.displayPremierBannerImage,
            photo = if (photoSet) photo else result.photo,
            dlrector = if (dlrectorSet) dlrector else result.dlrector,
            homeCategoryDownloadId = if (homeCategoryDownloadIdSet) homeCategoryDownloadId else result.homeCategoryDownloadId,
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
            playlistId = if (playlistIdSet) playlistId else result.playlistId,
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
            watchlistId = if (watchlistIdSet) watchlistId else result.watchlistId,
            youtubeUrl = if (youtubeUrlSet) youtubeUrl else result.youtubeUrl,
            youtuber = if (youtuberSet) youtuber else result.youtuber,
            portrait170 = if (portrait170Set) portrait170 else result.portrait170,
            duration = if (durationSet) duration else result.duration,
            currentPosition = if (currentPositionSet) currentPosition else result.currentPosition,
            is_show_content = if (is_show_contentSet) is_show_content else result.is_show_content,
            isMonthlyPlan = if (isMonthlyPlanSet) isMonthlyPlan else result.isMonthlyPlan,
            trailer_video_url = if (trailer_video_urlSet) trailer_video_url else result.trailer_video_url
        )
    }

    /**
     * Writes the 88 names in options order, each with the same adapter fromJson uses for it.
     * Property and JSON names differ in places: homeCategoryDownloadId goes out as download_id,
     * duration as total_time and currentPosition as last_time.
     */
    override fun toJson(writer: JsonWriter, value: HomeCategoryContent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in a fixed order, so the output key order never depends on the order
        // the input had.
        writer.beginObject()
        writer.name("audiography")
        // With the writer's serializeNulls off, Moshi drops a name whose value is null, so null
        // fields are absent from the output. Read back, they then take the constructor defaults
        // rather than null.
        nullableStringAdapter.toJson(writer, value.audiography)
        writer.name("background_music")
        nullableStringAdapter.toJson(writer, value.backgroundMusic)
        writer.name("big_thanks")
        nullableStringAdapter.toJson(writer, value.bigThanks)
        writer.name("camera_man")
        nullableStringAdapter.toJson(writer, value.cameraMan)
        writer.name("category_id")
        // The Any adapter writes by runtime type. A categoryId read from 4 is the Double 4.0 and
        // goes out as 4.0, while a String "4" goes out quoted.
        nullableAnyAdapter.toJson(writer, value.categoryId)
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
        writer.name("display_premier_banner_image")
        nullableStringAdapter.toJson(writer, value.displayPremierBannerImage)
        writer.name("photo")
        nullableStringAdapter.toJson(writer, value.photo)
        writer.name("dlrector")
        nullableStringAdapter.toJson(writer, value.dlrector)
        writer.name("download_id")
        nullableListOfHomeCategoryDownloadIdAdapter.toJson(writer, value.homeCategoryDownloadId)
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
        // id and home_screen_rank go out as JSON numbers, and a null one is dropped like any other
        // null.
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("instrument")
        nullableStringAdapter.toJson(writer, value.instrument)
        writer.name("is_coupon_code_popup")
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
        writer.name("playlist_id")
        nullableIntAdapter.toJson(writer, value.playlistId)
        writer.name("post_production")
        nullableStringAdapter.toJson(writer, value.postProduction)
        writer.name("poster_design")
        nullableStringAdapter.toJson(writer, value.posterDesign)
        writer.name("poster_landscape")
        nullableStringAdapter.toJson(writer, value.posterLandscape)
        writer.name("poster_portrait")
        nullableStringAdapter.toJson(writer, value.posterPortrait)
        writer.name("premier_datetime")
        // premierDatetime is written by runtime type the same way as categoryId.
        nullableAnyAdapter.toJson(writer, value.premierDatetime)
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
        // The rental fields go back out as JSON strings, so a price that arrived as the number 49
        // leaves as "49".
        nullableStringAdapter.toJson(writer, value.rentalDiscount)
        writer.name("rental_discount_code")
        nullableStringAdapter.toJson(writer, value.rentalDiscountCode)
        writer.name("rental_price_with_ads")
        nullableStringAdapter.toJson(writer, value.rentalPriceWithAds)
        writer.name("rental_price_without_ads")
        nullableStringAdapter.toJson(writer, value.rentalPriceWithoutAds)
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
        writer.name("watchlist_id")
        nullableIntAdapter.toJson(writer, value.watchlistId)
        writer.name("youtube_url")
        nullableStringAdapter.toJson(writer, value.youtubeUrl)
        writer.name("youtuber")
        nullableStringAdapter.toJson(writer, value.youtuber)
        writer.name("portrait170")
        nullableStringAdapter.toJson(writer, value.portrait170)
        writer.name("total_time")
        // total_time and last_time carry duration and currentPosition, mirroring branches 83 and
        // 84. A total_time that arrived as the number 125 is written back as the string "125".
        nullableStringAdapter.toJson(writer, value.duration)
        writer.name("last_time")
        nullableStringAdapter.toJson(writer, value.currentPosition)
        writer.name("is_show_content")
        nullableIntAdapter.toJson(writer, value.is_show_content)
        writer.name("is_monthly_plan")
        nullableIntAdapter.toJson(writer, value.isMonthlyPlan)
        writer.name("trailer_video_url")
        nullableStringAdapter.toJson(writer, value.trailer_video_url)
        // Closes the object opened above so the caller's writer continues after this record.
        writer.endObject()
    }
}
