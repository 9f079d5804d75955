package com.welbeRo.utils.spacingdecorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a horizontal list spacing pixels apart. With includeEdge the same spacing
 * also goes before the first item and after the last.
 */
class HorizontalSpacingDecoration(
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0 || includeEdge) outRect.left = spacing
        if (includeEdge && position == state.itemCount - 1) outRect.right = spacing
    }
}
