/*
 * Sets text on a TextView that may be null, either plain or with one substring turned into a
 * tappable bold link in a chosen color.
 */
package com.welbeRo.utils.extention

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.welbeRo.R

fun TextView?.setNotNullText(str : String?) {
    // Null or empty input shows an empty string; a null TextView makes the call do nothing.
    this?.text = if (str.isNullOrEmpty()) "" else str
}

/* Shows fullText and makes clickableText inside it a bold, clickable link */
fun TextView?.setTextWithClickableLink(
        fullText: String,
        clickableText: String,
        onClick: View.OnClickListener?,
        @ColorRes colorRes: Int = R.color.colorPrimary,
) {
    this?.let {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick?.onClick(widget)
            }
            // Runs on each draw, so the link is always bold and not underlined, with a color that
            // colorRes resolves against the view's context.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.color =
                        ContextCompat.getColor(context, colorRes)
            }
        }
        // Only the first occurrence is linked; clickableText must occur in fullText, because a
        // miss gives -1 as the start, which setSpan rejects.
        val startIndexOfLink = fullText.indexOf(clickableText)
        val endIndexOfLink =
                startIndexOfLink + clickableText.length
        val spannable = SpannableString(fullText)
        spannable.setSpan(
                clickableSpan,
                startIndexOfLink,
                endIndexOfLink,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text = spannable
        // The movement method routes taps to the span, and the transparent highlight hides the
        // press background.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = android.graphics.Color.TRANSPARENT
    }
}
