/*
 * Declares the callback that receives the text entered when Start is pressed.
 */
package com.welbeRo.ui.dialog

interface OnStarVideoListener {
    fun onStart(url:String)
}
