/*
 * Callback that a row's upgrade button invokes, carrying no row data.
 */
package com.welbeRo.ui.subscriptionPlans.model

interface OnUpgradeClickListener {
    fun onUpgradePlanClick()
}
