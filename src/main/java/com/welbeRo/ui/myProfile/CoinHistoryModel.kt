/*
 * Holds the display title, description, date and coin count for one coin history row.
 */
package com.welbeRo.ui.myProfile

class CoinHistoryModel(
    val title: String,
    val description: String,
    val date: String,
    val coin: Int
)
