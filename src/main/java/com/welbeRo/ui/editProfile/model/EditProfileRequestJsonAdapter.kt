/*
 * Converts EditProfileRequest objects to and from JSON objects whose keys are snake_case forms of
 * its eleven string properties, and handles every one with a single shared nullable String
 * adapter. Reading walks the object once, matches each key against the options table by index,
 * stores the value and marks it as present. Writing emits all eleven keys in a fixed order. The
 * options order and the when branches in fromJson must stay in step, because a key's position in
 * the table is its branch number.
 */
package com.welbeRo.ui.editProfile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class EditProfileRequestJsonAdapter(
  moshi: Moshi) : JsonAdapter<EditProfileRequest>() {
  /**
   * Position in this table is what selectName returns, so "address" is 0 and "zip" is 10;
   * reordering or inserting names shifts every branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "city_id", "country",
      "email", "image", "latitude", "longitude", "mobile", "name", "state_id", "zip")

  /**
   * One adapter serves all eleven fields because each is a nullable String; the "address" label is
   * only the name passed to the lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "address")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("EditProfileRequest").append(')') }

  override fun fromJson(reader: JsonReader): EditProfileRequest {
    // Each value has a paired Set flag so that a key that was present with an explicit null can be
    // told apart from a key that was absent.
    var address: String? = null
    var addressSet: Boolean = false
    var cityId: String? = null
    var cityIdSet: Boolean = false
    var country: String? = null
    var countrySet: Boolean = false
    var email: String? = null
    var emailSet: Boolean = false
    var image: String? = null
    var imageSet: Boolean = false
    var latitude: String? = null
    var latitudeSet: Boolean = false
    var longitude: String? = null
    var longitudeSet: Boolean = false
    var mobile: String? = null
    var mobileSet: Boolean = false
    var name: String? = null
    var nameSet: Boolean = false
    var stateId: String? = null
    var stateIdSet: Boolean = false
    var zip: String? = null
    var zipSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input reaches its branch again, and the later value overwrites the
      // earlier one.
      when (reader.selectName(this.options)) {
        0 -> {
          address = this.nullableStringAdapter.fromJson(reader)
          addressSet = true
        }
        1 -> {
          cityId = this.nullableStringAdapter.fromJson(reader)
          cityIdSet = true
        }
        2 -> {
          country = this.nullableStringAdapter.fromJson(reader)
          countrySet = true
        }
        3 -> {
          email = this.nullableStringAdapter.fromJson(reader)
          emailSet = true
        }
        4 -> {
          image = this.nullableStringAdapter.fromJson(reader)
          imageSet = true
        }
        5 -> {
          latitude = this.nullableStringAdapter.fromJson(reader)
          latitudeSet = true
        }
        6 -> {
          longitude = this.nullableStringAdapter.fromJson(reader)
          longitudeSet = true
        }
        7 -> {
          mobile = this.nullableStringAdapter.fromJson(reader)
          mobileSet = true
        }
        8 -> {
          name = this.nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        9 -> {
          stateId = this.nullableStringAdapter.fromJson(reader)
          stateIdSet = true
        }
        10 -> {
          zip = this.nullableStringAdapter.fromJson(reader)
          zipSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader positioned at the next name,
          // and values of any shape, including nested objects and arrays, are consumed whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields left unset take whatever the no-argument constructor gives them, so a missing key
    // yields the class default while a key with null yields null; for example {"zip":null} sets
    // zip to null whatever its default is.
    val result = EditProfileRequest()
    return result.copy(
        address = if (addressSet) address else result.address,
        cityId = if (cityIdSet) cityId else result.cityId,
        country = if (countrySet) country else result.country,
        email = if (emailSet) email else result.email,
        image = if (imageSet) image else result.image,
        latitude = if (latitudeSet) latitude else result.latitude,
        longitude = if (longitudeSet) longitude else result.longitude,
        mobile = if (mobileSet) mobile else result.mobile,
        name = if (nameSet) name else result.name,
        stateId = if (stateIdSet) stateId else result.stateId,
        zip = if (zipSet) zip else result.zip
    )
  }

  override fun toJson(writer: JsonWriter, value: EditProfileRequest?) {
      if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }

    // Every key is written on each call, and null properties are handed to the writer as nulls;
    // the writer's serializeNulls setting decides whether those appear in the output.
    writer.beginObject()
    writer.name("address")
    this.nullableStringAdapter.toJson(writer, value.address)
    writer.name("city_id")
    this.nullableStringAdapter.toJson(writer, value.cityId)
    writer.name("country")
    this.nullableStringAdapter.toJson(writer, value.country)
    writer.name("email")
    this.nullableStringAdapter.toJson(writer, value.email)
    writer.name("image")
    this.nullableStringAdapter.toJson(writer, value.image)
    writer.name("latitude")
    this.nullableStringAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    this.nullableStringAdapter.toJson(writer, value.longitude)
    writer.name("mobile")
    this.nullableStringAdapter.toJson(writer, value.mobile)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value.name)
    writer.name("state_id")
    this.nullableStringAdapter.toJson(writer, value.stateId)
    writer.name("zip")
    this.nullableStringAdapter.toJson(writer, value.zip)
    writer.endObject()
  }
}
