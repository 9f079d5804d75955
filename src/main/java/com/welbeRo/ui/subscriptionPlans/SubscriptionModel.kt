/*
 * Holds an optional premium value as a nullable, mutable Int.
 */
package com.welbeRo.ui.subscriptionPlans

class SubscriptionModel (var premium: Int? = null)
