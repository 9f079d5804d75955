/*
 * Reads and writes RentPlanExtraMeta as a JSON object by hand, matching the keys coin_rate, title,
 * user_coins and rent_expire_msg by their position in a prebuilt options table. Decoding walks the
 * object once, storing each recognised value along with a flag that it was seen, then builds the
 * result from a default instance. Encoding emits all four keys in a fixed order. The delegate
 * adapters come from the supplied Moshi instance, so its Float, String and Int handling applies
 * here.
 */
package com.welbeRo.ui.rentSubscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [RentPlanExtraMeta]. Fields missing from the JSON keep the
 * default values of a freshly constructed instance.
 */
class RentPlanExtraMetaJsonAdapter(moshi: Moshi) : JsonAdapter<RentPlanExtraMeta>() {

    /**
     * Index order here must match the when branches in fromJson: 0 is coin_rate and 3 is
     * rent_expire_msg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "coin_rate", "title", "user_coins","rent_expire_msg")
    /**
     * Boxed Java types are requested so that JSON null decodes to a Kotlin null rather than a
     * primitive.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, setOf(), "coinRate")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "title")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(), "userCoins")

    override fun fromJson(reader: JsonReader): RentPlanExtraMeta {
        var coinRate: Float? = null
        var title: String? = null
        var userCoins: Int? = null
        var rent_expire_msg: String?=null
        var coinRateSet = false
        var titleSet = false
        var userCoinsSet = false
        var rentExpireMsgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their value, so extra server
            // fields do not break parsing. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    coinRate = nullableFloatAdapter.fromJson(reader)
                    coinRateSet = true
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }

                2 -> {
                    userCoins = nullableIntAdapter.fromJson(reader)
                    userCoinsSet = true
                }
                3 -> {
                    rent_expire_msg = nullableStringAdapter.fromJson(reader)
                    rentExpireMsgSet = true
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"title":"Gold"} sets only titleSet, so the copy has title Gold and keeps
        // the other three fields at their null defaults.
        val result = RentPlanExtraMeta()
        return result.copy(
            coinRate = if (coinRateSet) coinRate else result.coinRate,
            title = if (titleSet) title else result.title,
            userCoins = if (userCoinsSet) userCoins else result.userCoins,
            rent_expire_msg = if (rentExpireMsgSet) rent_expire_msg else result.rent_expire_msg,
        )
    }

    override fun toJson(writer: JsonWriter, value: RentPlanExtraMeta?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("coin_rate")
        nullableFloatAdapter.toJson(writer, value.coinRate)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("user_coins")
        nullableIntAdapter.toJson(writer, value.userCoins)
        writer.name("rent_expire_msg")
        nullableStringAdapter.toJson(writer, value.rent_expire_msg)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RentPlanExtraMeta)"
}
