/*
 * Reads and writes EditProfileResponse as a JSON object whose "data" key maps to editProfileData
 * and whose "extra_meta" key maps to editProfileExtraMeta. Each nested value goes to an adapter
 * looked up from the Moshi instance at construction. fromJson collects the two values with
 * presence flags and then builds the result by copying a default instance, while toJson always
 * writes both keys in the same order.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EditProfileResponseJsonAdapter(
  moshi: Moshi) : JsonAdapter<EditProfileResponse>() {
  /**
   * Index 0 is "data" and 1 is "extra_meta", matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "extra_meta")

  /**
   * Both nested adapters come from the Moshi instance given to the constructor, so that instance
   * must be able to build adapters for EditProfileData and EditProfileExtraMeta.
   */
  private val nullableEditProfileDataAdapter: JsonAdapter<EditProfileData?> =
      moshi.adapter<EditProfileData?>(EditProfileData::class.java, emptySet(), "editProfileData")

  private val nullableEditProfileExtraMetaAdapter: JsonAdapter<EditProfileExtraMeta?> =
      moshi.adapter<EditProfileExtraMeta?>(EditProfileExtraMeta::class.java, emptySet(),
      "editProfileExtraMeta")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("EditProfileResponse").append(')') }

  override fun fromJson(reader: JsonReader): EditProfileResponse {
    var editProfileData: EditProfileData? = null
    var editProfileDataSet: Boolean = false
    var editProfileExtraMeta: EditProfileExtraMeta? = null
    var editProfileExtraMetaSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          editProfileData = this.nullableEditProfileDataAdapter.fromJson(reader)
          editProfileDataSet = true
        }
        1 -> {
          editProfileExtraMeta = this.nullableEditProfileExtraMetaAdapter.fromJson(reader)
          editProfileExtraMetaSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both defaults are null, so a missing key and an explicit null give the same result here; an
    // input of {} yields a response with both fields null.
    val result = EditProfileResponse()
    return result.copy(
        editProfileData = if (editProfileDataSet) editProfileData else result.editProfileData,
        editProfileExtraMeta = if (editProfileExtraMetaSet) editProfileExtraMeta
            else result.editProfileExtraMeta
    )
  }

  override fun toJson(writer: JsonWriter, value: EditProfileResponse?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }

    writer.beginObject()
    writer.name("data")
    this.nullableEditProfileDataAdapter.toJson(writer, value.editProfileData)
    writer.name("extra_meta")
    this.nullableEditProfileExtraMetaAdapter.toJson(writer, value.editProfileExtraMeta)
    writer.endObject()
  }
}
