/*
 * Converts UserRequestModel to and from a JSON object, one key per field. Reading walks the object
 * key by key, matches each key to a slot by its position in options, and stores the value with a
 * per-field flag. It then builds the model from a default instance. Writing emits all eight keys
 * in a fixed order. One string adapter, obtained once from the Moshi instance, handles every value
 * in both directions.
 */
package com.welbeRo.ui.common.model.register

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class UserRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserRequestModel>() {
    /**
     * The order of these names defines the indexes 0 to 7 that selectName returns and fromJson's
     * when branches expect, so a key added here needs a matching branch at the same index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "email", "password", "mobile", "address", "other_referral_code",
        "state_id", "city_id")

    /**
     * One nullable String adapter serves all eight fields; "name" is only the label Moshi attaches
     * to this adapter request.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(),
        "name")


    override fun fromJson(reader: JsonReader): UserRequestModel {
        // These locals collect values while keys are read; any that stay unset fall back to the
        // defaults of a fresh UserRequestModel.
        var nameUserRequestModel: String? = null
        var emailUserRequestModel: String? = null
        var passwordUserRequestModel: String? = null
        var mobileUserRequestModel: String? = null
        var addressUserRequestModel: String? = null
        var referralCodeUserRequestModel: String? =  null
        var stateIdUserRequestModel: String? = null
        var cityIdUserRequestModel: String? = null

        reader.beginObject()
        // Each flag records that its key was present, even with a JSON null, so the key's value
        // replaces the default; for a repeated key the last occurrence wins.
        var nameSet = false
        var emailSet = false
        var passwordSet = false
        var mobileSet = false
        var addressSet = false
        var referralCodeSet =  false
        var stateIdSet = false
        var cityIdSet = false

        while(reader.hasNext()) {
            // For a key such as "city_id", selectName returns 7, the index of that key in options.
            when(reader.selectName(options)) {
                0 -> {
                    nameUserRequestModel = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                1 -> {
                    emailUserRequestModel = nullableStringAdapter.fromJson(reader)
                    emailSet = true
                }
                2 -> {
                    passwordUserRequestModel = nullableStringAdapter.fromJson(reader)
                    passwordSet = true
                }
                3 -> {
                    mobileUserRequestModel = nullableStringAdapter.fromJson(reader)
                    mobileSet = true
                }
                4 -> {
                    addressUserRequestModel = nullableStringAdapter.fromJson(reader)
                    addressSet = true
                }
                5 -> {
                    referralCodeUserRequestModel = nullableStringAdapter.fromJson(reader)
                    referralCodeSet = true
                }
                6 -> {
                    stateIdUserRequestModel = nullableStringAdapter.fromJson(reader)
                    stateIdSet = true
                }
                7 -> {
                    cityIdUserRequestModel = nullableStringAdapter.fromJson(reader)
                    cityIdSet = true
                }
                -1 -> {
                    // Keys not in options return -1; both name and value are consumed so the
                    // reader stays aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from a default instance and copying in only the flagged fields means an empty
        // object {} yields a model with all eight fields null.
        val result = UserRequestModel()
        return result.copy (
            name = if (nameSet) nameUserRequestModel else result.name,
            email = if (emailSet) emailUserRequestModel else result.email,
            password = if (passwordSet) passwordUserRequestModel else result.password,
            mobile = if (mobileSet) mobileUserRequestModel else result.mobile,
            address = if (addressSet) addressUserRequestModel else result.address,
            referralCode = if (referralCodeSet) referralCodeUserRequestModel else result.referralCode,
            stateId = if (stateIdSet) stateIdUserRequestModel else result.stateId,
            cityId = if (cityIdSet) cityIdUserRequestModel else result.cityId,
        )
    }

    override fun toJson(writer: JsonWriter, value: UserRequestModel?) {
        // A null model fails here with this message instead of writing anything; callers wanting
        // null output must wrap the adapter with nullSafe().
        Objects.requireNonNull(value,
            "value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        // Every field is written under its JSON key, including null ones; whether a null actually
        // appears depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value!!.name)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("other_referral_code")
        nullableStringAdapter.toJson(writer, value.referralCode)
        writer.name("state_id")
        nullableStringAdapter.toJson(writer, value.stateId)
        writer.name("city_id")
        nullableStringAdapter.toJson(writer, value.cityId)
        writer.endObject()
    }

    /**
     * Identifies the adapter in logs and debugging output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(UserRequestModel)"
    }
}
