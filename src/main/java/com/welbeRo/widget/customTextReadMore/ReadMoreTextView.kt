package com.welbeRo.widget.customTextReadMore

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows its text cut to COLLAPSED_LINES lines with an ellipsis; a tap shows it whole, and another
 * tap collapses it again.
 */
class ReadMoreTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        maxLines = COLLAPSED_LINES
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener {
            maxLines = if (maxLines == COLLAPSED_LINES) Int.MAX_VALUE else COLLAPSED_LINES
        }
    }

    companion object {
        private const val COLLAPSED_LINES = 3
    }
}
