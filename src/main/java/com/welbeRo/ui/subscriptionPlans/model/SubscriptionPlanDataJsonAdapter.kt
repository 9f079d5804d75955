/*
 * Converts SubscriptionPlanData to and from a JSON object with five keys. Scalar keys go through
 * shared nullable Int and String adapters. The two list keys go through adapters Moshi builds for
 * List of SubscriptionFeature and List of SubscriptionPlan, so each element is handled by whatever
 * adapter Moshi resolves for that element type. Reading records each key it sees as one bit of a
 * mask and skips unknown keys, while writing emits all five keys in a fixed order. Every delegate
 * adapter is looked up once at construction.
 */
package com.welbeRo.ui.subscriptionPlans.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SubscriptionPlanDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionPlanData>() {

    /**
     * Position in this table sets the index that selectName returns, so any reordering must be
     * matched in the when branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
        "subscription_feature", "subscription_plans", "title")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * Shared by both name and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableListOfNullableSubscriptionFeatureAdapter:
            JsonAdapter<List<SubscriptionFeature?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SubscriptionFeature::class.java), emptySet(), "subscriptionFeature")

    private val nullableListOfNullableSubscriptionPlanAdapter:
            JsonAdapter<List<SubscriptionPlan?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SubscriptionPlan::class.java), emptySet(), "subscriptionPlans")

    override fun fromJson(reader: JsonReader): SubscriptionPlanData {
        var mask0 = 0

        var id: Int? = null
        var name: String? = null
        var subscriptionFeature: List<SubscriptionFeature?>? = null
        var subscriptionPlans: List<SubscriptionPlan?>? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields 0 to 4 for known keys and -1 otherwise; a key that appears twice
            // keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 or 0x1
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x2
                }
                2 -> {
                    subscriptionFeature =
                        nullableListOfNullableSubscriptionFeatureAdapter.fromJson(reader)
                    mask0 = mask0 or 0x4
                }
                3 -> {
                    subscriptionPlans =
                        nullableListOfNullableSubscriptionPlanAdapter.fromJson(reader)
                    mask0 = mask0 or 0x8
                }
                4 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x10
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each mask bit stands for one key: 0x1 id, 0x2 name, 0x4 subscription_feature, 0x8
        // subscription_plans and 0x10 title. For {"id":3,"title":"Pro"}, mask0 is 0x11, so the
        // copy keeps the constructor values for name and both lists and uses the id and title that
        // were read.
        return if (mask0 == 0x0) {
            SubscriptionPlanData(id, name, subscriptionFeature, subscriptionPlans, title)
        } else {
            SubscriptionPlanData(id, name, subscriptionFeature, subscriptionPlans,
                title).let {
                it.copy(
                    id = if ((mask0 and 0x1) == 0x0) it.id else id,
                    name = if ((mask0 and 0x2) == 0x0) it.name else name,
                    subscriptionFeature = if ((mask0 and 0x4) == 0x0) it.subscriptionFeature
                    else subscriptionFeature,
                    subscriptionPlans = if ((mask0 and 0x8) == 0x0) it.subscriptionPlans
                    else subscriptionPlans,
                    title = if ((mask0 and 0x10) == 0x0) it.title else title
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, `value`: SubscriptionPlanData?) {
        // Null input fails here; callers that need to write null go through nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("subscription_feature")
        nullableListOfNullableSubscriptionFeatureAdapter.toJson(writer, value.subscriptionFeature)
        writer.name("subscription_plans")
        nullableListOfNullableSubscriptionPlanAdapter.toJson(writer, value.subscriptionPlans)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * The capacity of 44 is only a starting buffer size for the builder.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("SubscriptionPlanData").append(')') } }
