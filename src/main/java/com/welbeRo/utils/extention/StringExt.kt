/*
 * Small helpers for app text: turning millisecond counts into clock strings, checking input
 * against Android's built-in patterns or a password rule, taking a YouTube id or a file extension
 * out of a URL, and building styled text. Each styling helper goes through span, which gives a
 * SpannableString with one span across its whole length. concat and the plus operators then join
 * such pieces into new spannables, and the styles from each part stay attached.
 */
package com.welbeRo.utils.extention

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.util.Patterns
import android.widget.TextView

import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

import com.welbeRo.utils.common.CustomTypefaceSpan

import java.io.File
import java.util.regex.Pattern

fun String?.getImageFile(): File? {
    return if (isNullOrEmpty()) {
        null
    } else File(this)
}

/**
 * Hours wrap at 24, so whole days are dropped: 3,725,000 ms gives 01:02:05, and 90,000,000 ms (25
 * h) gives 01:00:00.
 */
fun Long.getTimeHMS(): String {
    val seconds = this / 1000 % 60
    val minutes = this / (60 * 1000) % 60
    val hours = this / (60 * 60 * 1000) % 24
    return String.format("%02d:%02d:%02d", hours, minutes, seconds)
}

/**
 * Minutes wrap at 60 and there is no hour field: 3,725,000 ms gives 02:05.
 */
fun Long.getTimeMS(): String {
    val seconds = this / 1000 % 60
    val minutes = this / (60 * 1000) % 60
    return String.format("%02d:%02d", minutes, seconds)
}

/**
 * Formats with the default locale, so the decimal separator may be a comma; 3.14159f gives 3.14.
 */
fun Float.getTwoDigit(): String {
    return String.format("%.2f", this)
}

fun String.isValidURL(): Boolean {
    return !TextUtils.isEmpty(this) && Patterns.WEB_URL.matcher(this).matches()
}

fun String.isValidEmail(): Boolean {
    return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Needs 6 to 20 characters with at least one uppercase letter, one digit, one lowercase letter and
 * one of the listed symbols; the pattern is anchored at both ends, so find checks the whole
 * string.
 */
fun String.isValidPassword(): Boolean {
    val passwordPattern =
            "^(?=.*[A-Z])(?=.*[0-9])(?=.*[a-z])(?=.*[$@$!%*?&#]).{6,20}\$"
    val pattern2 = Pattern.compile(passwordPattern)
    return !TextUtils.isEmpty(this) && pattern2.matcher(this).find()
}

/**
 * The extension of this URL's path, dot included: "https://host/a/clip.mp4?t=1" gives ".mp4". It is
 * empty when the path has none.
 */
fun String.urlFileExtension(): String = Uri.parse(this).lastPathSegment.orEmpty().let {
    if (it.contains(".")) it.substring(it.lastIndexOf(".")) else ""
}

fun String.isValidPhone(): Boolean {
    return !TextUtils.isEmpty(this) && Patterns.PHONE.matcher(this).matches()
}

/**
 * Keeps only ASCII letters and digits, so spaces and accented letters are removed too: "Café 42!"
 * gives "Caf42".
 */
fun String.removeSpecialChar(): String {
    return replace("[^A-Za-z0-9]".toRegex(), "")
}

fun getYouTubeId(youTubeUrl: String): String? {
    var video_id: String? = null
    val regex =
            "https?://(?:[0-9A-Z-]+\\.)?(?:youtu\\.be/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|\$)(?![?=&+%\\w]*(?:['\"][^<>]*>|</a>))[?=&+%\\w]*"
    val pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
    val matcher = pattern.matcher(youTubeUrl)
    if (matcher.find()) {
        video_id = matcher.group(1)
    }
    return video_id
}

inline fun buildString(action: StringBuilder.() -> Unit): String {
    return StringBuilder().apply(action).toString()
}

inline fun spannable(func: () -> SpannableString): SpannableString = func()

/**
 * Set the underlying span on the CharSequence passed
 */
fun span(s: CharSequence, o: Any): SpannableString {
    // A String is wrapped in a new SpannableString, and a SpannableString is styled in place and
    // returned as the same object; any other CharSequence, such as a SpannableStringBuilder,
    // yields an empty result.
    return when (s) {
        is String -> SpannableString(s)
        is SpannableString -> s
        else -> SpannableString("")
    }.apply { setSpan(o, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
}

/**
 * concat additional text to the spannable
 */
fun SpannableString.concat(s: CharSequence): SpannableStringBuilder =
        SpannableStringBuilder().append(this).append(s)

/**
 * Make the CharSequence bold
 */
fun bold(s: CharSequence): SpannableString = span(s, StyleSpan(Typeface.BOLD))

/**
 * Make the CharSequence italic
 */
fun italic(s: CharSequence): SpannableString = span(s, StyleSpan(Typeface.ITALIC))

/**
 * Make the CharSequence subscript
 */
fun sub(s: CharSequence): SpannableString = span(s, SubscriptSpan())

/**
 * Make the CharSequence larger/smaller
 */
fun size(size: Float, s: CharSequence): SpannableString = span(s, RelativeSizeSpan(size))

/**
 * Change the coloring of the CharSequence
 */
fun color(color: Int, s: CharSequence): SpannableString = span(s, ForegroundColorSpan(color))

/**
 * Make the CharSequence textClickable
 */
fun TextView.url(url: String, s: CharSequence): SpannableString {
    // LinkMovementMethod makes the URLSpan respond to taps once the returned text is shown in this
    // TextView.
    val builder = span(s, URLSpan(url))
    this.isSelected = true
    this.movementMethod = LinkMovementMethod.getInstance()
    return builder
}

/**
 * Make the CharSequence textClickable
 */
fun url(url: String, s: CharSequence): SpannableString = span(s, URLSpan(url))


/**
 * Apply a font family given by its name
 */
fun customFont(fontName: String, text: String): SpannableString = span(text, TypefaceSpan(fontName))

/**
 * Override any font. This could be any font file you've placed as a resource
 */
fun customFont(
        context: Context,
        @FontRes font: Int,
        text: String
): SpannableString {
    // If the font cannot be loaded, the text is returned with no span.
    val typeface = ResourcesCompat.getFont(context, font)
    return if (typeface != null) {
        span(text, CustomTypefaceSpan(typeface))
    } else {
        SpannableString(text)
    }
}

/**
 * Concatenate text to the spannable into a new SpannableString
 */
operator fun SpannableString.plus(s: String): SpannableString = SpannableString(this.concat(s))

/**
 * Both parts are appended into a builder and copied into a new SpannableString, which leaves the
 * left operand unchanged.
 */
operator fun SpannableString.plus(s: SpannableString): SpannableString =
        SpannableString(this.concat(s))
