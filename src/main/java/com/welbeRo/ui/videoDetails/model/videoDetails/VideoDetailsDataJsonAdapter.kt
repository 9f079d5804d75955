/*
 * Converts VideoDetailsData to and from JSON with Moshi. The constructor asks the Moshi instance
 * for one delegate adapter per property, and both directions pass each value through its delegate,
 * so the nested types are parsed and written by whatever adapters Moshi supplies for them. Reading
 * walks the object once, matching keys against a fixed options table and skipping unknown ones,
 * then builds the result from a default instance. Writing emits the seven wire keys in a fixed
 * order.
 */
package com.welbeRo.ui.videoDetails.model.videoDetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VideoDetailsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoDetailsData>() {
    /**
     * selectName returns positions in this table, so the order must match the when branches in
     * fromJson: "moreDetails" is 0 through "Web Series" at 6. Reordering one without the other
     * routes keys into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moreDetails", "overview", "star_cast", "Top Rated",
        "trending", "VideoDetails", "Web Series")

    /**
     * Each list delegate is requested as MutableList of the element class, which the declared List
     * type accepts.
     */
    private val nullableMutableListOfNullableVideoDetailsMoreDetailAdapter:
            JsonAdapter<List<VideoDetailsMoreDetail?>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            VideoDetailsMoreDetail::class.java), emptySet(), "moreDetails")

    private val nullableVideoDetailsOverViewAdapter: JsonAdapter<VideoDetailsOverView?> =
        moshi.adapter(VideoDetailsOverView::class.java, emptySet(), "overView")

    private val nullableMutableListOfNullableVideoDetailsStarCastAdapter:
            JsonAdapter<List<VideoDetailsStarCast?>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            VideoDetailsStarCast::class.java), emptySet(), "videoDetailsStarCast")

    private val nullableMutableListOfNullableVideoDetailsTopRatedAdapter:
            JsonAdapter<List<VideoDetailsTopRated?>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            VideoDetailsTopRated::class.java), emptySet(), "videoDetailsTopRated")

    private val nullableMutableListOfNullableVideoDetailsTrendingAdapter:
            JsonAdapter<List<VideoDetailsTrending?>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            VideoDetailsTrending::class.java), emptySet(), "videoDetailsTrending")

    private val nullableVideoDetailsAdapter: JsonAdapter<VideoDetails?> =
        moshi.adapter(VideoDetails::class.java, emptySet(), "videoDetails")

    private val nullableMutableListOfNullableVideoDetailsWebSeriesAdapter:
            JsonAdapter<List<VideoDetailsWebSeries?>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            VideoDetailsWebSeries::class.java), emptySet(), "videoDetailsWebSeries")

    /**
     * Each property gets a value slot and a _set flag. The flag records whether the key was
     * present, so an explicit JSON null and a missing key are told apart before the copy below.
     */
    override fun fromJson(reader: JsonReader): VideoDetailsData {
        var moreDetails: List<VideoDetailsMoreDetail?>? = null
        var overView: VideoDetailsOverView? = null
        var videoDetailsStarCast: List<VideoDetailsStarCast?>? = null
        var videoDetailsTopRated: List<VideoDetailsTopRated?>? = null
        var videoDetailsTrending: List<VideoDetailsTrending?>? = null
        var videoDetails: VideoDetails? = null
        var videoDetailsWebSeries: List<VideoDetailsWebSeries?>? = null
        var moreDetails_set = false
        var overView_set = false
        var videoDetailsStarCast_set = false
        var videoDetailsTopRated_set = false
        var videoDetailsTrending_set = false
        var videoDetails_set = false
        var videoDetailsWebSeries_set = false
        // Input must start with a JSON object; the reader throws on any other token.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If a key appears more than once, each occurrence is parsed and the last one
                    // wins.
                    moreDetails = nullableMutableListOfNullableVideoDetailsMoreDetailAdapter.fromJson(reader)
                    moreDetails_set = true
                }
                1 -> {
                    overView = nullableVideoDetailsOverViewAdapter.fromJson(reader)
                    overView_set = true
                }
                2 -> {
                    videoDetailsStarCast = nullableMutableListOfNullableVideoDetailsStarCastAdapter.fromJson(reader)
                    videoDetailsStarCast_set = true
                }
                3 -> {
                    videoDetailsTopRated = nullableMutableListOfNullableVideoDetailsTopRatedAdapter.fromJson(reader)
                    videoDetailsTopRated_set = true
                }
                4 -> {
                    videoDetailsTrending = nullableMutableListOfNullableVideoDetailsTrendingAdapter.fromJson(reader)
                    videoDetailsTrending_set = true
                }
                5 -> {
                    videoDetails = nullableVideoDetailsAdapter.fromJson(reader)
                    videoDetails_set = true
                }
                6 -> {
                    videoDetailsWebSeries = nullableMutableListOfNullableVideoDetailsWebSeriesAdapter.fromJson(reader)
                    videoDetailsWebSeries_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested arrays and objects included, so
                    // unknown keys of any shape are tolerated. A reader set to failOnUnknown
                    // throws at skipName instead.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = VideoDetailsData()
        // Absent keys fall back to the default instance's values. Example: {"overview": null,
        // "extra": 1} sets only overView_set, so overView is the parsed null and "extra" is
        // skipped. The other six properties come from the defaults, which are also null.
        return result.copy(
            moreDetails = if (moreDetails_set) moreDetails else result.moreDetails,
            overView = if (overView_set) overView else result.overView,
            videoDetailsStarCast = if (videoDetailsStarCast_set) videoDetailsStarCast else result.videoDetailsStarCast,
            videoDetailsTopRated = if (videoDetailsTopRated_set) videoDetailsTopRated else result.videoDetailsTopRated,
            videoDetailsTrending = if (videoDetailsTrending_set) videoDetailsTrending else result.videoDetailsTrending,
            videoDetails = if (videoDetails_set) videoDetails else result.videoDetails,
            videoDetailsWebSeries = if (videoDetailsWebSeries_set) videoDetailsWebSeries else result.videoDetailsWebSeries
        )
    }

    /**
     * Null is rejected before anything is written, so the writer is left untouched on that path.
     */
    override fun toJson(writer: JsonWriter, value: VideoDetailsData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still handed to their delegates rather than skipped here. Whether a
        // null pair appears in the output is up to the delegate and the writer's settings.
        writer.beginObject()
        writer.name("moreDetails")
        nullableMutableListOfNullableVideoDetailsMoreDetailAdapter.toJson(writer, value.moreDetails)
        writer.name("overview")
        nullableVideoDetailsOverViewAdapter.toJson(writer, value.overView)
        writer.name("star_cast")
        nullableMutableListOfNullableVideoDetailsStarCastAdapter.toJson(writer,
            value.videoDetailsStarCast)
        writer.name("Top Rated")
        nullableMutableListOfNullableVideoDetailsTopRatedAdapter.toJson(writer,
            value.videoDetailsTopRated)
        writer.name("trending")
        nullableMutableListOfNullableVideoDetailsTrendingAdapter.toJson(writer,
            value.videoDetailsTrending)
        writer.name("VideoDetails")
        nullableVideoDetailsAdapter.toJson(writer, value.videoDetails)
        writer.name("Web Series")
        nullableMutableListOfNullableVideoDetailsWebSeriesAdapter.toJson(writer,
            value.videoDetailsWebSeries)
        writer.endObject()
    }

    /**
     * A fixed label naming the adapted type, not the JSON content.
     */
    override fun toString(): String = "GeneratedJsonAdapter(VideoDetailsData)"
}
