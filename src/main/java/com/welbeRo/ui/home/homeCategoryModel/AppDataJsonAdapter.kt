/*
 * Moshi adapter that reads and writes AppData. fromJson matches each key against a fixed options
 * list, reads known keys with shared sub-adapters and skips unknown ones. It records which keys
 * appeared, then copies the read values onto a default AppData, keeping defaults for absent keys.
 * toJson writes the six keys in the same order as the options. The sub-adapters are built once, in
 * the constructor.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppDataJsonAdapter(moshi: Moshi):JsonAdapter<AppData>() {
    /**
     * The order of these names fixes the indices 0 to 5 handled in fromJson, so a reorder here
     * needs matching branch changes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("application_version", "force_update", "under_maintenance", "message", "method", "is_facebook_ads")
    /**
     * One String adapter is shared by all four string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "application_version")
    private val nullablePaymentMethodAdapter: JsonAdapter<PaymentMethod?> = moshi.adapter(PaymentMethod::class.java, emptySet(), "method")
    /**
     * javaObjectType gives the boxed Integer, so a JSON null can be read into the nullable Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "is_facebook_ads")

    override fun fromJson(reader: JsonReader): AppData {
        var application_version: String? = null
        var force_update: String? = null
        var under_maintenance: String? = null
        var message: String? = null
        var method: PaymentMethod? = null
        var is_facebook_ads: Int? = null
        reader.beginObject()
        var application_version_set = false
        var force_update_set = false
        var under_maintenance_set = false
        var message_set = false
        var method_set = false
        var is_facebook_ads_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null still marks the key as set, storing null.
                    application_version = nullableStringAdapter.fromJson(reader)
                    application_version_set = true
                }

                1 -> {
                    force_update = nullableStringAdapter.fromJson(reader)
                    force_update_set = true
                }

                2 -> {
                    under_maintenance = nullableStringAdapter.fromJson(reader)
                    under_maintenance_set = true
                }

                3 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    message_set = true
                }

                4 -> {
                    method = nullablePaymentMethodAdapter.fromJson(reader)
                    method_set = true
                }

                5 -> {
                    is_facebook_ads = nullableIntAdapter.fromJson(reader)
                    is_facebook_ads_set = true
                }
            }
        }
        reader.endObject()
        // Example: {"force_update":"1","extra":2} skips "extra", sets force_update to "1" and
        // leaves the other fields at their null defaults.
        val result = AppData()
        return result.copy(
            application_version = if (application_version_set) application_version else result.application_version,
            force_update = if (force_update_set) force_update else result.force_update,
            under_maintenance = if (under_maintenance_set) under_maintenance else result.under_maintenance,
            message = if (message_set) message else result.message,
            method = if (method_set) method else result.method,
            is_facebook_ads = if (is_facebook_ads_set) is_facebook_ads else result.is_facebook_ads
        )
    }


    override fun toJson(writer: JsonWriter, value: AppData?) {
        // A null AppData is rejected; callers needing nulls must use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("application_version")
        nullableStringAdapter.toJson(writer, value.application_version)
        writer.name("force_update")
        nullableStringAdapter.toJson(writer, value.force_update)
        writer.name("under_maintenance")
        nullableStringAdapter.toJson(writer, value.under_maintenance)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("method")
        nullablePaymentMethodAdapter.toJson(writer, value.method)
        writer.name("is_facebook_ads")
        nullableIntAdapter.toJson(writer, value.is_facebook_ads)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AppData)"
    }

}
