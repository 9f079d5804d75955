/*
 * Converts UserSubscription to and from a JSON object using Moshi's reader and writer. The name
 * table, the three delegate adapters and the branches in fromJson line up: the index from
 * selectName picks which local to fill and which adapter reads it. Reading gathers values with a
 * seen flag each, then builds the result in one step. Writing emits all nine keys in a fixed
 * order.
 */
package com.welbeRo.ui.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserSubscriptionJsonAdapter(moshi: Moshi): JsonAdapter<UserSubscription>() {
     /**
      * Positions here are the branch numbers in fromJson, so reordering or inserting a name needs
      * the matching branch changed too.
      */
     private val options: JsonReader.Options = JsonReader.Options.of("content_id", "id",
	      "is_ads", "name", "order_id", "plan", "plan_id",
	      "subscription_plan_id", "title"
	  )  
	/**
	 * Decoding into Any yields Moshi's generic values such as maps, lists, strings, doubles or
	 * booleans, so a numeric content_id arrives as a Double.
	 */
	private val nullableAnyAdapter: JsonAdapter<Any?> =
		moshi.adapter<Any?>(Any::class.java, setOf(), "contentId")
	/**
	 * Shared by all five Int fields; a JSON null reads as null.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> =
		moshi.adapter<Int?>(Int::class.javaObjectType, setOf(), "id")
	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter<String?>(String::class.java, setOf(), "name")
	 override fun toString(): String = "GeneratedJsonAdapter(UserSubscription)"
	 override fun fromJson(reader: JsonReader): UserSubscription {
		 var contentId: Any? = null
		 var id: Int? = null
		 var isAds: Int? = null
		 var name: String? = null
		 var orderId: Int? = null
		 var plan: String? = null
		 var planId: Int? = null
		 var subscriptionPlanId: Int? = null
		 var title: String? = null
		 reader.beginObject()
		 // Each flag tells an absent key apart from one explicitly set to null.
		 var contentId_set = false
		 var id_set = false
		 var isAds_set = false
		 var name_set = false
		 var orderId_set = false
		 var plan_set = false
		 var planId_set = false
		 var subscriptionPlanId_set = false
		 var title_set = false
		 while (reader.hasNext()) {
		 	// selectName returns -1 for a name not in options; a repeated key enters the same
		 	// branch again, so its last value wins.
		 	when (reader.selectName(options)) {
		 		0 -> {
		 			contentId = nullableAnyAdapter.fromJson(reader)
		 			contentId_set = true
		 		}
		 		
		 		1 -> {
		 			id = nullableIntAdapter.fromJson(reader)
		 			id_set = true
		 		}
		 		
		 		2 -> {
		 			isAds = nullableIntAdapter.fromJson(reader)
		 			isAds_set = true
		 		}
		 		
		 		3 -> {
		 			name = nullableStringAdapter.fromJson(reader)
		 			name_set = true
		 		}
		 		
		 		4 -> {
		 			orderId = nullableIntAdapter.fromJson(reader)
		 			orderId_set = true
		 		}
		 		
		 		5 -> {
		 			plan = nullableStringAdapter.fromJson(reader)
		 			plan_set = true
		 		}
		 		
		 		6 -> {
		 			planId = nullableIntAdapter.fromJson(reader)
		 			planId_set = true
		 		}
		 		
		 		7 -> {
		 			subscriptionPlanId = nullableIntAdapter.fromJson(reader)
		 			subscriptionPlanId_set = true
		 		}
		 		
		 		8 -> {
		 			title = nullableStringAdapter.fromJson(reader)
		 			title_set = true
		 		}
		 		
		 		-1 -> {
		 			// Unknown name, skip it.
		 			reader.skipName()
		 			// Skipping both the name and its value keeps the reader aligned on the next
		 			// key.
		 			reader.skipValue()
		 		}
		 	}
		 }
		 reader.endObject()
		 // Unset fields fall back to the no-argument defaults; for {"id":5,"name":null} the result
		 // has id 5 and every other field, name included, null.
		 return UserSubscription().copy(
		 	contentId = if (contentId_set) contentId else UserSubscription().contentId, 
		 	id = if (id_set) id else UserSubscription().id, 
		 	isAds = if (isAds_set) isAds else UserSubscription().isAds, 
		 	name = if (name_set) name else UserSubscription().name,
            orderId = if (orderId_set) orderId else UserSubscription().orderId, 
		 	plan = if (plan_set) plan else UserSubscription().plan, 
		 	planId = if (planId_set) planId else UserSubscription().planId, 
		 	subscriptionPlanId = if (subscriptionPlanId_set) subscriptionPlanId else UserSubscription().subscriptionPlanId, 
		 	title = if (title_set) title else UserSubscription().title, 
		 )	 }
	 
	 override fun toJson(writer: JsonWriter, value_: UserSubscription?) {
		 // Null is rejected here; a nullSafe() wrapper deals with null before this method is
		 // reached.
		 if (value_ == null) {
		 	throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		 }
		 // All nine keys are written every time; a null field becomes JSON null, or is dropped
		 // when the writer's serializeNulls is off.
		 writer.beginObject()
		 writer.name("content_id")
		 nullableAnyAdapter.toJson(writer, value_.contentId)
		 writer.name("id")
		 nullableIntAdapter.toJson(writer, value_.id)
		 writer.name("is_ads")
		 nullableIntAdapter.toJson(writer, value_.isAds)
		 writer.name("name")
		 nullableStringAdapter.toJson(writer, value_.name)
		 writer.name("order_id")
		 nullableIntAdapter.toJson(writer, value_.orderId)
		 writer.name("plan")
		 nullableStringAdapter.toJson(writer, value_.plan)
		 writer.name("plan_id")
		 nullableIntAdapter.toJson(writer, value_.planId)
		 writer.name("subscription_plan_id")
		 nullableIntAdapter.toJson(writer, value_.subscriptionPlanId)
		 writer.name("title")
		 nullableStringAdapter.toJson(writer, value_.title)
		 writer.endObject()
	 }
	 }
