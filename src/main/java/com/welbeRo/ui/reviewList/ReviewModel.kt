/*
 * A plain mutable holder for a review's name, description and date text.
 */
package com.welbeRo.ui.reviewList

class ReviewModel(
    var name:String? = null,
    var description:String? = null,
    var date:String? = null
)
