/*
 * Converts ProfileInfoData to and from a JSON object, field by field. Delegate adapters for
 * strings, boxed ints, arbitrary values, city and state are fetched once from the Moshi instance
 * at construction and serve both directions. Reading matches each key against a fixed name table,
 * stores the value in a local, and builds the data object only after the object closes. Writing
 * emits all seventeen keys in a fixed order.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProfileInfoDataJsonAdapter(
		moshi: Moshi
) : JsonAdapter<ProfileInfoData>() {
  /**
   * The position of each name here is the index that selectName returns and the when branch below
   * matches, so reordering or inserting a name without renumbering the branches sends values into
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address","email","id","image",
      "image_url","mobile","name","referral_code","email_verified","mobile_verified","country",
      "zip","latitude","longitude","status","city","state")

  /**
   * One instance serves all eleven string fields; the trailing name only labels this lookup if
   * adapter creation fails.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  /**
   * javaObjectType asks for the boxed Integer adapter, which can carry null for id and both
   * verified flags.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * With Any as the target, image takes whatever JSON shape arrives (string, number, map, list) as
   * plain standard types.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "image")

  private val nullableProfileInfoCityAdapter: JsonAdapter<ProfileInfoCity?> =
      moshi.adapter(ProfileInfoCity::class.java, emptySet(), "profileInfoCity")

  private val nullableProfileInfoStateAdapter: JsonAdapter<ProfileInfoState?> =
      moshi.adapter(ProfileInfoState::class.java, emptySet(), "profileInfoState")

  /**
   * Keys may arrive in any order; a key that is absent leaves its field null, and a repeated key
   * keeps the last value read.
   */
  override fun fromJson(reader: JsonReader): ProfileInfoData {
    // Fails unless the next token opens an object, so a top-level JSON null cannot be read here
    // and needs a null-safe wrapper.
    reader.beginObject()
    var address: String? = null
    var email: String? = null
    var id: Int? = null
    var image: Any? = null
    var imageUrl: String? = null
    var mobile: String? = null
    var name: String? = null
    var referralCode: String? = null
    var emailVerified: Int? = null
    var mobileVerified: Int? = null
    var country: String? = null
    var zip: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var status: String? = null
    var profileInfoCity: ProfileInfoCity? = null
    var profileInfoState: ProfileInfoState? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          address = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          email = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          id = nullableIntAdapter.fromJson(reader)
        }
        3 -> {
          image = nullableAnyAdapter.fromJson(reader)
        }
        4 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          mobile = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          referralCode = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          emailVerified = nullableIntAdapter.fromJson(reader)
        }
        9 -> {
          mobileVerified = nullableIntAdapter.fromJson(reader)
        }
        10 -> {
          country = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
          zip = nullableStringAdapter.fromJson(reader)
        }
        12 -> {
          latitude = nullableStringAdapter.fromJson(reader)
        }
        13 -> {
          longitude = nullableStringAdapter.fromJson(reader)
        }
        14 -> {
          status = nullableStringAdapter.fromJson(reader)
        }
        15 -> {
          profileInfoCity = nullableProfileInfoCityAdapter.fromJson(reader)
        }
        16 -> {
          profileInfoState = nullableProfileInfoStateAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unmatched keys are discarded: skipName consumes the key and skipValue drops its value,
          // including a nested object or array, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only after endObject, so a malformed object throws before any ProfileInfoData exists.
    return ProfileInfoData(
        address = address,
        email = email,
        id = id,
        image = image,
        imageUrl = imageUrl,
        mobile = mobile,
        name = name,
        referralCode = referralCode,
        emailVerified = emailVerified,
        mobileVerified = mobileVerified,
        country = country,
        zip = zip,
        latitude = latitude,
        longitude = longitude,
        status = status,
        profileInfoCity = profileInfoCity,
        profileInfoState = profileInfoState
    )
  }

  /**
   * Every key is written even when its value is null; whether that null shows up in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(
    writer: JsonWriter,
    value: ProfileInfoData?
  ) {
    // Refuses a null top-level value rather than writing one; the message names the null-safe
    // wrapper as the way to allow it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    nullableStringAdapter.toJson(writer, value.address)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("image")
    nullableAnyAdapter.toJson(writer, value.image)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value.mobile)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("referral_code")
    nullableStringAdapter.toJson(writer, value.referralCode)
    writer.name("email_verified")
    nullableIntAdapter.toJson(writer, value.emailVerified)
    writer.name("mobile_verified")
    nullableIntAdapter.toJson(writer, value.mobileVerified)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value.country)
    writer.name("zip")
    nullableStringAdapter.toJson(writer, value.zip)
    writer.name("latitude")
    nullableStringAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    nullableStringAdapter.toJson(writer, value.longitude)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("city")
    nullableProfileInfoCityAdapter.toJson(writer, value.profileInfoCity)
    writer.name("state")
    nullableProfileInfoStateAdapter.toJson(writer, value.profileInfoState)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the target type, for use in logs and error messages.
   */
  override fun toString(): String = "GeneratedJsonAdapter(ProfileInfoData)"
}
