/*
 * Maps SetLogin to and from a JSON object whose device fields use snake_case keys (device_type,
 * device_token) while the Kotlin properties use camelCase. One nullable String adapter handles all
 * five values. fromJson records each recognised key with a set flag and skips the rest, then
 * builds a new SetLogin from those values and a default instance's values. toJson writes all five
 * keys in a fixed order.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SetLoginJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetLogin>() {
    /**
     * This order defines the indices fromJson matches, so positions 3 and 4 route the snake_case
     * names to deviceType and deviceToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "mobile", "password",
        "device_type", "device_token")

    /**
     * Every field shares this adapter despite the "email" label, because all five properties are
     * nullable Strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "email")

    @Suppress("KotlinConstantConditions")
    override fun fromJson(reader: JsonReader): SetLogin {
        var email: String? = null
        var mobile: String? = null
        var password: String? = null
        var deviceType: String? = null
        var deviceToken: String? = null
        var emailSet = false
        var mobileSet = false
        var passwordSet = false
        var deviceTypeSet = false
        var deviceTokenSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    emailSet = true
                }
                1 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                    mobileSet = true
                }
                2 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    passwordSet = true
                }
                3 -> {
                    deviceType = nullableStringAdapter.fromJson(reader)
                    deviceTypeSet = true
                }
                4 -> {
                    deviceToken = nullableStringAdapter.fromJson(reader)
                    deviceTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // SetLogin has no copy, so this default instance only supplies the value for each absent
        // key, and a second instance carries the result.
        val result = SetLogin()
        // Example: {"email":"x","mobile":null} yields email x and mobile null, while password,
        // deviceType and deviceToken come from the default instance.
        return SetLogin(email = if (emailSet)
            email
        else
            result.email, mobile = if (mobileSet)
            mobile
        else
            result.mobile, password = if (passwordSet)
            password
        else
            result.password, deviceType = if (deviceTypeSet)
            deviceType
        else
            result.deviceType, deviceToken = if (deviceTokenSet)
            deviceToken
        else
            result.deviceToken)
    }

    @Suppress("KotlinConstantConditions")
    override fun toJson(writer: JsonWriter, value: SetLogin?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.name("device_type")
        nullableStringAdapter.toJson(writer, value.deviceType)
        writer.name("device_token")
        nullableStringAdapter.toJson(writer, value.deviceToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SetLogin)"
}
