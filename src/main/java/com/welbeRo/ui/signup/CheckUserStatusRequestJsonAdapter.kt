/*
 * Reads and writes a CheckUserStatusRequest as a JSON object using Moshi, and one String adapter
 * serves all three fields. fromJson loops over the object's keys and maps "email", "mobile" and
 * "other_referral_code" to the indexes 0, 1 and 2. Any other key is skipped along with its value.
 * Fields whose keys never appear keep the constructor default through copy. toJson writes the
 * three keys in a fixed order and puts the referralCode property under other_referral_code.
 */
package com.welbeRo.ui.signup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckUserStatusRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckUserStatusRequest>() {
    /**
     * The order here fixes the indexes that selectName returns and that the when branches below
     * match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "mobile",
        "other_referral_code")
    /**
     * A single nullable String adapter is reused for email, mobile and the referral code, since
     * all three are String?.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "email")

    override fun fromJson(reader: JsonReader): CheckUserStatusRequest {
        var email: String? = null
        var mobile: String? = null
        var referralCode: String? = null
        reader.beginObject()
        var seenEmail = false
        var seenMobile = false
        var seenReferralCode = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    seenEmail = true
                }
                1 -> {
                    mobile = stringAdapter.fromJson(reader)
                    seenMobile = true
                }
                2 -> {
                    // The JSON key other_referral_code fills the property named referralCode.
                    referralCode = stringAdapter.fromJson(reader)
                    seenReferralCode = true
                }
                else -> {
                    // An unmatched name is left unconsumed by selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"mobile":"123"}, mobile becomes "123" while email and referralCode keep their null
        // defaults.
        val result = CheckUserStatusRequest()
        return result.copy(
            email = if (seenEmail) email else result.email,
            mobile = if (seenMobile) mobile else result.mobile,
            referralCode = if (seenReferralCode) referralCode else result.referralCode)
    }

    override fun toJson(writer: JsonWriter, value: CheckUserStatusRequest?) {
        if (value == null) {
            // A null value is rejected here rather than written as JSON null.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)
        // The referralCode property is written back under its JSON key, other_referral_code.
        writer.name("other_referral_code")
        stringAdapter.toJson(writer, value.referralCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CheckUserStatusRequest)"
}
