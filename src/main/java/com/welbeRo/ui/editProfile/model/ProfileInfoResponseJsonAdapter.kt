/*
 * Converts ProfileInfoResponse to and from JSON, reading only the data key and handing its value
 * to the adapter Moshi resolves for ProfileInfoData. Other keys are skipped, and writing always
 * emits the single data key.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProfileInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileInfoResponse>()  {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val nullableProfileInfoDataAdapter: JsonAdapter<ProfileInfoData?> = moshi.adapter<ProfileInfoData?>(
        ProfileInfoData::class.java, emptySet(), "profileInfoData")


    override fun toString(): String = "GeneratedJsonAdapter(ProfileInfoResponse)"

    override fun fromJson(reader: JsonReader): ProfileInfoResponse {
        var profileInfoData: ProfileInfoData? = null
        var profileInfoData_set = 0
        reader.beginObject()
        while(reader.hasNext()){
            // Index 0 is data, the only name in the options table; a repeated data key overwrites
            // the earlier value.
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    profileInfoData = nullableProfileInfoDataAdapter.fromJson(reader)
                    profileInfoData_set = 1;
                }
            }
        }
        reader.endObject()
        val result = ProfileInfoResponse()

        // When data never appears, the default null from a fresh instance is kept.
        return result.copy(if(profileInfoData_set == 0) result.profileInfoData else profileInfoData)
    }

    /**
     * Requires a non-null value; the nested object is written by the same ProfileInfoData adapter
     * used for reading.
     */
    override fun toJson(writer: JsonWriter, value: ProfileInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        nullableProfileInfoDataAdapter.toJson(writer, value.profileInfoData)

        writer.endObject()

    }

}
