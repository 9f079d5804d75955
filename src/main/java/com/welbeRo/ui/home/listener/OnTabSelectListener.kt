/*
 * Callback that reports a selected tab by an integer.
 */
package com.welbeRo.ui.home.listener

interface OnTabSelectListener {
    fun onTabSelected(selectedItem: Int)
}
