/*
 * Converts OfferCoupon objects to and from JSON objects with seven snake_case keys. fromJson reads
 * the keys in any order into local variables, sets a flag for each key it sees and skips unknown
 * keys. It then builds the result by copying a no-argument OfferCoupon and replacing only the
 * properties whose keys appeared. toJson writes every property under its key in a fixed order.
 * Both directions share child adapters taken from the Moshi instance at construction.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OfferCouponJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OfferCoupon>() {
    /**
     * selectName returns the index of the matching key in this list, so the when branches in
     * fromJson depend on this exact order and must be renumbered if a key is added or moved.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("discount", "end_date", "id", "is_popup", "name", "start_date",
            "status")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "discount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "endDate")

    /**
     * The capacity of 36 is only a starting size for the 33-character label
     * GeneratedJsonAdapter(OfferCoupon).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("OfferCoupon").append(')') }

    override fun fromJson(reader: JsonReader): OfferCoupon {
        var discount: Int? = null
        var endDate: String? = null
        var id: Int? = null
        var isPopup: String? = null
        var name: String? = null
        var startDate: String? = null
        var status: String? = null
        // The flags separate an absent key from an explicit JSON null: {"discount": null} stores
        // null, while leaving the key out keeps whatever OfferCoupon() holds.
        var discount_set = false
        var endDate_set = false
        var id_set = false
        var isPopup_set = false
        var name_set = false
        var startDate_set = false
        var status_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key is repeated, its value is read again, so the last value wins.
                0 -> { discount = nullableIntAdapter.fromJson(reader)
                    discount_set = true
                }
                1 -> { endDate = nullableStringAdapter.fromJson(reader)
                    endDate_set = true
                }
                2 -> { id = nullableIntAdapter.fromJson(reader)
                    id_set = true
                }
                3 -> { isPopup = nullableStringAdapter.fromJson(reader)
                    isPopup_set = true
                }
                4 -> { name = nullableStringAdapter.fromJson(reader)
                    name_set = true
                }
                5 -> { startDate = nullableStringAdapter.fromJson(reader)
                    startDate_set = true
                }
                6 -> { status = nullableStringAdapter.fromJson(reader)
                    status_set = true
                }
                -1 -> {
                    // A result of -1 means the key matched no option; both the name and its value
                    // must be consumed, or the next hasNext or selectName call would start in the
                    // middle of the pair.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }

        reader.endObject()
        // copy keeps every unflagged property exactly as the no-argument constructor set it.
        val result = OfferCoupon()
        return result.copy(
            discount = if (discount_set) discount else result.discount, endDate =
                if(endDate_set) endDate else result.endDate, id = if(id_set) id else
                result.id, isPopup = if(isPopup_set) isPopup else result.isPopup, name =
                if(name_set) name else result.name, startDate = if(startDate_set) startDate else
                result.startDate, status = if(status_set) status else result.status)
    }

    override fun toJson(writer: JsonWriter, value: OfferCoupon?) {
        // A null OfferCoupon is rejected rather than written as JSON null; callers that need null
        // output must wrap the adapter with nullSafe().
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("discount")
        nullableIntAdapter.toJson(writer, value.discount)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, value.endDate)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("is_popup")
        nullableStringAdapter.toJson(writer, value.isPopup)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value.startDate)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
