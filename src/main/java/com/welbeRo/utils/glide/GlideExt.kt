package com.welbeRo.utils.glide

import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welbeRo.R

/**
 * Loads url into this view, showing placeHolder while it loads and when it fails.
 */
fun ImageView.loadUrl(url: String, @DrawableRes placeHolder: Int = R.drawable.ic_top_rated_place_holder_sv) {
    Glide.with(this).load(url).placeholder(placeHolder).error(placeHolder).into(this)
}

/**
 * Loads thumbUrl centre-cropped with corners rounded by the cornerSize dimension.
 */
fun ImageView.loadRoundCorner(thumbUrl: String, @DimenRes cornerSize: Int, @DrawableRes placeHolder: Int) {
    Glide.with(this).load(thumbUrl)
        .transform(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(cornerSize)))
        .placeholder(placeHolder).error(placeHolder).into(this)
}
