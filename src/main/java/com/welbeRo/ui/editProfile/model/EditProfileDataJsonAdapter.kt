/*
 * Converts profile JSON objects to EditProfileData and back with Moshi's streaming reader and
 * writer. fromJson matches each key against a fixed name table, decodes its value with one of four
 * delegate adapters and clears one bit of a presence mask per matched key. The mask then decides
 * between calling the constructor directly and copying only the seen fields onto a default
 * instance. toJson writes all seventeen names in the table's order through the same delegate
 * adapters, so reading and writing share one key set.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Built from a Moshi instance, from which it looks up its four delegate adapters once, at
 * construction.
 */
@Suppress("unused")
class EditProfileDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EditProfileData>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * this order; inserting a name shifts every later index and its mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "country", "email",
      "email_verified", "id", "image", "image_url", "latitude", "longitude", "mobile",
      "mobile_verified", "name", "referral_code", "status", "zip", "city", "state")

  /**
   * One String adapter is shared by every string field.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  /**
   * Looked up with the boxed Integer class so the adapter's type matches Int?, and shared by
   * email_verified, id and mobile_verified.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "emailVerified")

  /**
   * Decodes the nested object under the JSON key city.
   */
  private val nullableProfileInfoCityAdapter: JsonAdapter<ProfileInfoCity?> =
      moshi.adapter(ProfileInfoCity::class.java, emptySet(), "profileInfoCity")

  /**
   * Decodes the nested object under the JSON key state.
   */
  private val nullableProfileInfoStateAdapter: JsonAdapter<ProfileInfoState?> =
      moshi.adapter(ProfileInfoState::class.java, emptySet(), "profileInfoState")

  /**
   * Keys may arrive in any order; a key given twice keeps its last value, since its bit is already
   * clear.
   */
  override fun fromJson(reader: JsonReader): EditProfileData {
    var address: String? = null
    var country: String? = null
    var email: String? = null
    var emailVerified: Int? = null
    var id: Int? = null
    var image: String? = null
    var imageUrl: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var mobile: String? = null
    var mobileVerified: Int? = null
    var name: String? = null
    var referralCode: String? = null
    var status: String? = null
    var zip: String? = null
    var city: ProfileInfoCity? = null
    var state: ProfileInfoState? = null
    // Each bit cleared in mask0 marks a field that was present in the JSON.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          address = nullableStringAdapter.fromJson(reader)
          // Bit n stands for option index n: index 0 clears 0x1 here, and index 16 further down
          // clears 0x10000.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          emailVerified = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          image = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          latitude = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          longitude = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          mobile = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          mobileVerified = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          referralCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          zip = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          city = nullableProfileInfoCityAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          state = nullableProfileInfoStateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards a nested object or array, so unknown keys of any shape are
          // ignored.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; the loop ends only once hasNext reports no more keys.
    reader.endObject()
    // 0xfffe0000 is -1 with its low seventeen bits cleared, so this branch runs only when all
    // seventeen keys were present, and the constructor gets each value as read, null included.
    return if (mask0 == 0xfffe0000.toInt()) {
      EditProfileData(
          address = address,
          country = country,
          email = email,
          emailVerified = emailVerified,
          id = id,
          image = image,
          imageUrl = imageUrl,
          latitude = latitude,
          longitude = longitude,
          mobile = mobile,
          mobileVerified = mobileVerified,
          name = name,
          referralCode = referralCode,
          status = status,
          zip = zip,
          profileInfoCity = city,
          profileInfoState = state
      )
    } else {
      // Fields missing from the JSON keep the defaults of a fresh instance.
      val data = EditProfileData()
      // For example, JSON holding only email leaves mask0 at 0xfffffffb: only bit 0x4 is clear, so
      // email comes from the JSON and the other sixteen fields keep the fresh instance's values. A
      // key present with the value null still clears its bit, so null overrides the default.
      data.copy(
          address = if ((mask0 and 0x1) != 0) data.address else address,
          country = if ((mask0 and 0x2) != 0) data.country else country,
          email = if ((mask0 and 0x4) != 0) data.email else email,
          emailVerified = if ((mask0 and 0x8) != 0) data.emailVerified else emailVerified,
          id = if ((mask0 and 0x10) != 0) data.id else id,
          image = if ((mask0 and 0x20) != 0) data.image else image,
          imageUrl = if ((mask0 and 0x40) != 0) data.imageUrl else imageUrl,
          latitude = if ((mask0 and 0x80) != 0) data.latitude else latitude,
          longitude = if ((mask0 and 0x100) != 0) data.longitude else longitude,
          mobile = if ((mask0 and 0x200) != 0) data.mobile else mobile,
          mobileVerified = if ((mask0 and 0x400) != 0) data.mobileVerified else mobileVerified,
          name = if ((mask0 and 0x800) != 0) data.name else name,
          referralCode = if ((mask0 and 0x1000) != 0) data.referralCode else referralCode,
          status = if ((mask0 and 0x2000) != 0) data.status else status,
          zip = if ((mask0 and 0x4000) != 0) data.zip else zip,
          profileInfoCity = if ((mask0 and 0x8000) != 0) data.profileInfoCity else city,
          profileInfoState = if ((mask0 and 0x10000) != 0) data.profileInfoState else state
      )
    }
  }

  /**
   * Writes a name for every property, null ones included; whether a null value is actually emitted
   * follows the writer's serializeNulls setting. A null EditProfileData is rejected rather than
   * written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: EditProfileData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("address")
    nullableStringAdapter.toJson(writer, value.address)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value.country)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("email_verified")
    nullableIntAdapter.toJson(writer, value.emailVerified)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("latitude")
    nullableStringAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    nullableStringAdapter.toJson(writer, value.longitude)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value.mobile)
    writer.name("mobile_verified")
    nullableIntAdapter.toJson(writer, value.mobileVerified)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("referral_code")
    nullableStringAdapter.toJson(writer, value.referralCode)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("zip")
    nullableStringAdapter.toJson(writer, value.zip)
    writer.name("city")
    nullableProfileInfoCityAdapter.toJson(writer, value.profileInfoCity)
    writer.name("state")
    nullableProfileInfoStateAdapter.toJson(writer, value.profileInfoState)
    writer.endObject()
  }

  /**
   * Names the adapter for debugging; 38 is only a capacity hint for the 37-character result.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("EditProfileData").append(')')
    }
}
