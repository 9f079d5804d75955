/*
 * Reads and writes UserResponseModel with Moshi, handing the "data" object to a UserResponseData
 * adapter and "extra_meta" to an EditProfileExtraMeta adapter, both resolved once when this
 * adapter is built. fromJson keeps a value and a set flag per key, skips unknown keys, then copies
 * a default instance with only the seen keys replaced. toJson emits both keys in that order.
 */
package com.welbeRo.ui.common.model.register

import com.welbeRo.ui.editProfile.model.EditProfileExtraMeta
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponseModel>() {
    /**
     * This order fixes the indices 0 and 1 that the when in fromJson tests.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "extra_meta")

    private val nullableUserResponseDataAdapter: JsonAdapter<UserResponseData?> = moshi.adapter(
            UserResponseData::class.java, emptySet(), "userResponseData")

    private val nullableEditProfileExtraMetaAdapter: JsonAdapter<EditProfileExtraMeta?> = moshi.adapter(
            EditProfileExtraMeta::class.java, emptySet(), "extraMeta")

    override fun toString(): String = "GeneratedJsonAdapter(" + "UserResponseModel" + ")"
    /**
     * A "data": null sets the flag, so the result holds null rather than the default; since both
     * defaults are null, an absent key and an explicit null give the same model here.
     */
    override fun fromJson(reader: JsonReader): UserResponseModel {
        reader.beginObject()
        var userResponseData: UserResponseData? = null
        var userResponseDataSet = 0
        var extraMeta: EditProfileExtraMeta? = null
        var extraMetaSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userResponseData = nullableUserResponseDataAdapter.fromJson(reader)
                    userResponseDataSet = 1
                }
                1 -> {
                    extraMeta = nullableEditProfileExtraMetaAdapter.fromJson(reader)
                    extraMetaSet = 1
                }

                -1 -> {
                    // The name is skipped first because selectName does not consume an unmatched
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = UserResponseModel()
        return result.copy(userResponseData = if (userResponseDataSet == 0) result.userResponseData else userResponseData,
                extraMeta = if (extraMetaSet == 0) result.extraMeta else extraMeta)
    }

    /**
     * Throws on a null model; null properties are dropped from the output unless the writer
     * serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value: UserResponseModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableUserResponseDataAdapter.toJson(writer, value.userResponseData)
        writer.name("extra_meta")
        nullableEditProfileExtraMetaAdapter.toJson(writer, value.extraMeta)
        writer.endObject()
    }
}
