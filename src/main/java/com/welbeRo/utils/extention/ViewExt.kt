package com.welbeRo.utils.extention

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.welbeRo.R

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun View.getString(@StringRes resId: Int): String = context.getString(resId)

/**
 * Shows a long snackbar on view with snackBarMessage, or else the text of snackBarResId. An error
 * gets bgColorResId, or the warning colour when none is given; other messages keep the default
 * background unless bgColorResId is given. The snackbar takes its context from view, so the
 * receiver may be null.
 */
fun Context?.showSnackBar(
    view: View,
    snackBarMessage: String? = null,
    @StringRes snackBarResId: Int? = null,
    isErrorMessage: Boolean = false,
    @ColorRes bgColorResId: Int? = null
) {
    val text = snackBarMessage ?: snackBarResId?.let { view.getString(it) } ?: ""
    val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
    (bgColorResId ?: if (isErrorMessage) R.color.colorSnackBarWarningBg else null)?.let {
        snackbar.view.setBackgroundColor(ContextCompat.getColor(view.context, it))
    }
    snackbar.show()
}

fun Fragment.showSnackBar(
    view: View,
    snackBarMessage: String? = null,
    @StringRes snackBarResId: Int? = null,
    isErrorMessage: Boolean = false
) = context.showSnackBar(view, snackBarMessage, snackBarResId, isErrorMessage)

/**
 * The receiver-first form of the extensions above (a Fragment or a Context as owner).
 */
fun showSnackBar(
    owner: Any?,
    view: View,
    snackBarMessage: String? = null,
    @StringRes snackBarResId: Int? = null,
    isErrorMessage: Boolean = false
) = view.context.showSnackBar(view, snackBarMessage, snackBarResId, isErrorMessage)
