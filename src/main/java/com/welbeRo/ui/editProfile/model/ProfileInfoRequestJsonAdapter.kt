/*
 * Converts ProfileInfoRequest to and from JSON objects with Moshi, one key per property. Reading
 * matches each key against a fixed name table, decodes the value with one shared nullable String
 * adapter and skips any other key. Writing emits all five keys in a fixed order, so the key
 * spellings here must stay in step with the data class's @Json names.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProfileInfoRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileInfoRequest>() {
    /**
     * The position of each name is the index selectName returns, so reordering this list without
     * renumbering the when branches below would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "first_name",
        "image", "last_name", "mobile")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "address")

    override fun toString(): String  = "GeneratedJsonAdapter(ProfileInfoRequest)"

    override fun fromJson(reader: JsonReader): ProfileInfoRequest {
        var address: String? = null
        var firstName: String? = null
        var image: String? = null
        var lastName: String? = null
        var mobile: String? = null

        // Each flag records whether its key appeared, so an absent key falls back to the
        // constructor default instead of the local null.
        var address_set = 0
        var first_name_set = 0
        var image_set = 0
        var last_name_set = 0
        var mobile_set = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"first_name":"x","age":3}, first_name matches index 1 and sets firstName to x,
            // while age yields -1 and is discarded.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    address_set = 1
                }
                1 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    first_name_set = 1
                }
                2 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    image_set = 1
                }
                3 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    last_name_set = 1
                }

                4 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                    mobile_set = 1
                }
            }
        }
        reader.endObject()
        val result = ProfileInfoRequest()

        // Arguments follow constructor order; since every default is null, an unset key and an
        // explicitly null key both end as null.
        return result.copy(if (address_set == 0) result.address else address,
            if (first_name_set == 0) result.firstName else firstName,
            if (image_set == 0) result.image else image,
            if (last_name_set == 0) result.lastName else lastName,
            if (mobile_set == 0) result.mobile else mobile)
    }

    override fun toJson(writer: JsonWriter, value: ProfileInfoRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)

        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)

        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)

        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)

        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)

        writer.endObject()

    }

}
