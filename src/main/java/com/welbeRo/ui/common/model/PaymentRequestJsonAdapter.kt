/*
 * Maps PaymentRequest to and from a JSON object whose five keys all hold nullable strings, so one
 * shared string adapter serves every field. fromJson collects the values and per-key flags while
 * consuming the object and skips unknown keys. It then copies a default PaymentRequest and
 * replaces only the fields whose keys were present. toJson writes the five keys in a fixed order
 * and refuses a null request.
 */
package com.welbeRo.ui.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentRequest>() {
    /**
     * selectName yields the index into this list, and the branches in fromJson depend on this
     * exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "contact", "description", "email", "pay_order_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "amount")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PaymentRequest").append(')') }

    override fun fromJson(reader: JsonReader): PaymentRequest {
        var amount: String? = null
        var contact: String? = null
        var description: String? = null
        var email: String? = null
        var payOrderId: String? = null
        // Every field defaults to null, so an absent key and an explicit null give the same field
        // value today; the flags only make a difference if a constructor default becomes non-null.
        var amount_set = false
        var contact_set = false
        var description_set = false
        var email_set = false
        var payOrderId_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { amount = nullableStringAdapter.fromJson(reader)
                    amount_set = true
                }
                1 -> { contact = nullableStringAdapter.fromJson(reader)
                    contact_set = true
                }
                2 -> { description = nullableStringAdapter.fromJson(reader)
                    description_set = true
                }
                3 -> { email = nullableStringAdapter.fromJson(reader)
                    email_set = true
                }
                4 -> { payOrderId = nullableStringAdapter.fromJson(reader)
                    payOrderId_set = true
                }
                -1 -> {
                    // Unmatched keys are consumed together with their values, so extra fields in
                    // the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }

        reader.endObject()
        // With {"amount":"10"}, copy yields amount "10" and leaves the other four fields null from
        // this instance.
        val result = PaymentRequest()
        return result.copy(
            amount = if (amount_set) amount else result.amount, contact =
                if(contact_set) contact else result.contact, description =
                if(description_set) description else result.description, email =
                if(email_set) email else result.email, payOrderId = if(payOrderId_set)
                payOrderId else result.payOrderId)
    }

    override fun toJson(writer: JsonWriter, value: PaymentRequest?) {
        // A null request throws instead of being written as JSON null; wrap the adapter with
        // nullSafe() to allow null.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("amount")
        nullableStringAdapter.toJson(writer, value.amount)
        writer.name("contact")
        nullableStringAdapter.toJson(writer, value.contact)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("pay_order_id")
        nullableStringAdapter.toJson(writer, value.payOrderId)
        writer.endObject()
    }
}
