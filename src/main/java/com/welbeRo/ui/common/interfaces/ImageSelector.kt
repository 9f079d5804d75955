/*
 * Callback contract for receiving one chosen image path or several paths.
 */
package com.welbeRo.ui.common.interfaces

interface ImageSelector {
    fun onImageSelected(path : String)
    fun onMultipleImageSelected(paths : MutableList<String>)
}
