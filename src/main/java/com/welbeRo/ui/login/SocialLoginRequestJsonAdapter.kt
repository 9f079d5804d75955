/*
 * Converts SocialLoginRequest to and from a JSON object with six snake_case keys, using one
 * nullable string adapter for every field. Reading matches each key to an option index, stores the
 * value and sets a flag, then overlays the flagged values on a default instance. Writing always
 * emits the same six names in a fixed order.
 */
package com.welbeRo.ui.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SocialLoginRequestJsonAdapter (moshi: Moshi) : JsonAdapter<SocialLoginRequest>() {
    /**
     * The order of these names gives the indices 0 to 5 used in fromJson's when, so the two must
     * stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "social_id",
            "social_type", "name", "device_type", "device_token")

    /**
     * One adapter serves all six fields because each one is String?, and it accepts JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): SocialLoginRequest {
        reader.beginObject()
        var email: String? = null
        var social_id: String? = null
        var social_type: String? = null
        var name: String? = null
        var device_type: String? = null
        var device_token: String? = null
        // The flags tell a missing key apart from an explicit null. Only a key that was present
        // replaces the default.
        var emailSet = false
        var social_idSet = false
        var social_typeSet = false
        var nameSet = false
        var device_typeSet = false
        var device_tokenSet = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one.
                    email = this.nullableStringAdapter.fromJson(reader)
                    emailSet = true
                }
                1 -> {
                    social_id = this.nullableStringAdapter.fromJson(reader)
                    social_idSet = true
                }
                2 -> {
                    social_type = this.nullableStringAdapter.fromJson(reader)
                    social_typeSet = true
                }
                3 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                4 -> {
                    device_type = this.nullableStringAdapter.fromJson(reader)
                    device_typeSet = true
                }
                5 -> {
                    device_token = this.nullableStringAdapter.fromJson(reader)
                    device_tokenSet = true
                }
            }
        }
        reader.endObject()
        // The default instance supplies the value for every key that was not seen. Since all
        // defaults are null, an empty object {} gives all-null fields.
        val result = SocialLoginRequest()
        return result.copy(
                email = if (emailSet) email else result.email,
                socialId = if (social_idSet) social_id else result.socialId,
                socialType = if (social_typeSet) social_type else result.socialType,
                name = if (nameSet) name else result.name,
                deviceType = if (device_typeSet) device_type else result.deviceType,
                deviceToken = if (device_tokenSet) device_token else result.deviceToken)
    }

    override fun toJson(writer: JsonWriter, value: SocialLoginRequest?) {
        // A null request is rejected here; callers wrap the adapter in nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are passed to the writer too, and its serializeNulls setting decides whether
        // they appear in the output.
        writer.name("email")
        this.nullableStringAdapter.toJson(writer, value.email)
        writer.name("social_id")
        this.nullableStringAdapter.toJson(writer, value.socialId)
        writer.name("social_type")
        this.nullableStringAdapter.toJson(writer, value.socialType)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("device_type")
        this.nullableStringAdapter.toJson(writer, value.deviceType)
        writer.name("device_token")
        this.nullableStringAdapter.toJson(writer, value.deviceToken)
        writer.endObject()
    }

    /**
     * A fixed label that names the adapted type in logs.
     */
    override fun toString(): String = "GeneratedJsonAdapter(SocialLoginRequest)".toString()
}
