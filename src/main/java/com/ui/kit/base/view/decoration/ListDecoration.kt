/*
 * Paints one Drawable as the gap between RecyclerView items. getItemOffsets reserves room after
 * every item, as much as the drawable's intrinsic height or width. onDraw runs before the items
 * themselves are drawn; for each attached child it sets the drawable's bounds to exactly that room
 * and draws it there.
 */
package com.ui.kit.base.view.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the divider below each item (VERTICAL) or to its right (HORIZONTAL).
 */
class ListDecoration(private val orientation: Int, private val divider: Drawable) : RecyclerView.ItemDecoration() {
    /**
     * Any orientation value other than LinearLayoutManager.VERTICAL is handled as horizontal.
     */
    private val vertical get() = orientation == LinearLayoutManager.VERTICAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (vertical) outRect.set(0, 0, 0, divider.intrinsicHeight) else outRect.set(0, 0, divider.intrinsicWidth, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only children currently attached are visited, and the bounds follow each child's present
        // position, so a scrolled item's divider moves with it.
        for (i in 0 until parent.childCount) {
            val v = parent.getChildAt(i)
            if (vertical) divider.setBounds(v.left, v.bottom, v.right, v.bottom + divider.intrinsicHeight)
            else divider.setBounds(v.right, v.top, v.right + divider.intrinsicWidth, v.bottom)
            divider.draw(c)
        }
    }
}
