/*
 * Converts PaymentMethod to and from a JSON object with the string keys netbanking, upi, wallet
 * and card. fromJson matches each key by its index in options, reads the value through one shared
 * nullable string adapter, and records whether the key appeared, skipping any unknown key. The
 * result starts from PaymentMethod() and overwrites only the fields that were present, so
 * PaymentMethod needs a no-argument constructor. toJson writes all four keys in the same fixed
 * order.
 */
package com.welbeRo.ui.home.homeCategoryModel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated adapter for PaymentMethod domain class.
 */
class PaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethod>() {

    /**
     * selectName returns these positions, so their order must match the 0 to 3 branches below.
     */
    private val options = JsonReader.Options.of(
        "netbanking",
        "upi",
        "wallet",
        "card"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "netbanking"
    )

    override fun fromJson(reader: JsonReader): PaymentMethod {
        reader.beginObject()

        var netbanking: String? = null
        // The flag separates an absent key from an explicit JSON null: {"netbanking": null} yields
        // null, while a missing key keeps the default from PaymentMethod().
        var netbankingPresent = false

        var upi: String? = null
        var upiPresent = false

        var wallet: String? = null
        var walletPresent = false

        var card: String? = null
        var cardPresent = false

        while (reader.hasNext()) {
            // A repeated key is read again, so its last value wins.
            when (reader.selectName(options)) {

                0 -> {
                    netbanking = nullableStringAdapter.fromJson(reader)
                    netbankingPresent = true
                }

                1 -> {
                    upi = nullableStringAdapter.fromJson(reader)
                    upiPresent = true
                }

                2 -> {
                    wallet = nullableStringAdapter.fromJson(reader)
                    walletPresent = true
                }

                3 -> {
                    card = nullableStringAdapter.fromJson(reader)
                    cardPresent = true
                }

                -1 -> {
                    // selectName returns -1 without consuming the unmatched name, so both the name
                    // and its whole value, nested objects or arrays included, must be skipped
                    // here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        val base = PaymentMethod()

        return base.copy(
            netbanking = if (netbankingPresent) netbanking else base.netbanking,
            upi = if (upiPresent) upi else base.upi,
            wallet = if (walletPresent) wallet else base.wallet,
            card = if (cardPresent) card else base.card
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentMethod?) {
        if (value == null) {
            // Null input is rejected, so callers that must write null go through the nullSafe
            // wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // netbanking
        writer.name("netbanking")
        nullableStringAdapter.toJson(writer, value.netbanking)

        // upi
        writer.name("upi")
        nullableStringAdapter.toJson(writer, value.upi)

        // wallet
        writer.name("wallet")
        nullableStringAdapter.toJson(writer, value.wallet)

        // card
        writer.name("card")
        nullableStringAdapter.toJson(writer, value.card)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PaymentMethod)"
}
