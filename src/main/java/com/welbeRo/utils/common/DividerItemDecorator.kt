/*
 * Draws a Drawable divider under each attached RecyclerView child except the last. Each divider
 * spans the list's width inside its left and right padding. getItemOffsets is not overridden, so
 * no space is reserved and dividers overlap whatever lies below each child.
 */
package com.welbeRo.utils.common

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecorator(private val mDivider: Drawable) : RecyclerView.ItemDecoration()
{

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // draw the divider between views not after last view
        for (i in 0..childCount - 2) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDivider.intrinsicHeight
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)
        }
    }
}
