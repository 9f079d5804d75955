/*
 * Reads EditText input with surrounding whitespace trimmed, and forwards each edit to a callback.
 */
package com.welbeRo.utils.extention

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.getEnterText(): String {
    return this.text.toString().trim()
}

/**
 * Whitespace-only input such as "  " counts as empty, because the check runs on the trimmed text.
 */
val EditText.isEmpty: Boolean
    get() = this.getEnterText().isEmpty()

fun EditText.onTextChanged(onTextChanged: (Text: String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editableText: Editable?) {
            // Receives the whole text after each change, untrimmed, unlike getEnterText.
            onTextChanged.invoke(editableText.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // do Nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // do Nothing
        }

    })
}
