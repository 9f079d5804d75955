/*
 * Extension functions that build intents and launch activities from an Activity, Context or
 * Fragment: sharing text through a chooser, opening a mail composer or a store page, and starting
 * activities by class or by action. Each launcher builds its intent, lets the caller's lambda edit
 * it, then starts it; the functions keep no shared state.
 */
package com.welbeRo.utils.extention

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.welbeRo.R

fun Activity.chooseIntent(message: String) {
    // The chooser title comes from a string resource, so the share sheet follows the app's locale.
    ShareCompat.IntentBuilder.from(this).apply {
        setType("text/plain")
        setChooserTitle(getString(R.string.lbl_invite_friends))
        setText(message)
    }.startChooser()
}


/**
 * Reified A makes A::class.java available at run time; the lambda runs before startActivity, so
 * extras it sets reach the target.
 */
inline fun <reified A : Activity> Context.start(configIntent: Intent.() -> Unit = {}) {
    val intent = Intent(this, A::class.java)
    configIntent.invoke(intent)
    startActivity(intent)
}

inline fun <reified A : Activity> Fragment .start(configIntent: Intent.() -> Unit = {}) {
    val intent = Intent(context, A::class.java)
    configIntent.invoke(intent)
    startActivity(intent)
}


fun Activity.openEmailApp() {
    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.lbl_nmahifilmsapp_gmail_com)))
    intent.type = "text/html"
    // setPackage limits resolution to that single package, so the chooser offers only it.
    intent.setPackage("com.google.android.gm")
    startActivity(Intent.createChooser(intent, getString(R.string.lbl_send_email)))
}

fun Activity.openGooglePlay() {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse("http://play.google.com/store/apps/details?id=com.welbeRo")
    startActivity(intent)
}

fun Context.getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.startActivity(
    action: String,
    configIntent: Intent.() -> Unit = {}
) {
    // Action-only intent: the system picks the target from the action plus any data the lambda
    // sets.
    val intent = Intent(action)
    configIntent.invoke(intent)
    startActivity(intent)
}

fun Fragment.startActivity(
    action: String,
    configIntent: Intent.() -> Unit = {}
) {
    val intent = Intent(action)
    configIntent.invoke(intent)
    startActivity(intent)
}
