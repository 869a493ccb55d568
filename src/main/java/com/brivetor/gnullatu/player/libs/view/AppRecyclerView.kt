/*
 * Extends RecyclerView with scroll-driven paging and with helpers that set up grid, vertical and
 * horizontal layouts. A scroll listener attached at construction forwards every scroll to
 * onScrollListener, and when the list can scroll no further toward its end it calls checkLoadMore.
 * checkLoadMore reads allowLoadMore and startAddingPage to choose between onLoadMoreStart,
 * onLoadMore and onLoadComplete. startAddingPage goes back to false only through resetPaging or an
 * outside assignment, so until then later scrolls only repeat onLoadMoreStart.
 */
package com.brivetor.gnullatu.player.libs.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ui.kit.base.view.decoration.ListDecoration

class AppRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    /**
     * Only resetPaging touches this counter here, setting it to 0; advancing it is left to
     * callers.
     */
    var currentPage = 0

    /**
     * Gate for paging: while false, reaching the end reports onLoadComplete instead of requesting
     * a page.
     */
    var allowLoadMore = false
    /**
     * Set to true when onLoadMore fires, so one request is made per page until the flag is
     * cleared.
     */
    var startAddingPage = false
    var onLoadMoreListener: OnLoadMoreListener? = null
    var onScrollListener: OnScrollListener? = null

    init {
        addLoadMoreScrollListener()
    }

    fun addLoadMoreScrollListener() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onScrollListener?.onScrolled()
                // canScrollToEnd returning false means the end of the list in its layout direction
                // has been reached.
                if (!canScrollToEnd()) {
                    // RecyclerView also calls onScrolled with dy 0 after a layout pass, and
                    // horizontal scrolls also report dy 0, so neither of these triggers paging.
                    if (dy != 0) {
                        checkLoadMore()
                    }
                }
            }
        })
    }

    fun checkLoadMore() {
        // Nothing is reported unless both a listener and an adapter are set.
        if (onLoadMoreListener != null && adapter != null) {
            if (allowLoadMore) {
                onLoadMoreListener?.onLoadMoreStart()
                if (!startAddingPage) {
                    startAddingPage = true
                    onLoadMoreListener?.onLoadMore()
                }
            } else {
                onLoadMoreListener?.onLoadComplete()
            }
        }
    }

    /**
     * Returns the paging state to its starting values; with clearAdapter true, the adapter is
     * detached as well.
     */
    fun resetPaging(clearAdapter: Boolean = false) {
        currentPage = 0
        allowLoadMore = false
        startAddingPage = false
        if (clearAdapter) {
            adapter = null
        }
    }

    /**
     * For example, with spanCount 3, an item of view type -1 spans all 3 columns and every other
     * item spans 1.
     */
    fun configureGrid(
        spanCount: Int,
        divider: Drawable? = null,
        headerDivider: Drawable? = null
    ) {
        setHasFixedSize(true)
        val layoutManager = GridLayoutManager(context, spanCount)
        setLayoutManager(layoutManager)
        if (divider != null) {
            // Decorations are added on every call, so configuring the same view twice stacks the
            // dividers.
            addItemDecoration(ListDecoration(LinearLayoutManager.VERTICAL, divider))
        }
        if (headerDivider != null) {
            addItemDecoration(ListDecoration(LinearLayoutManager.HORIZONTAL, headerDivider))
        }
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type -1 take the whole row
                return if (adapter == null || adapter!!.getItemViewType(position) != -1) 1 else spanCount
            }
        })
    }

    fun setUpRecyclerViewAsHorizontalList() {
        setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        setLayoutManager(layoutManager)
    }

    fun setupLinearLayout(divider: Drawable? = null) {
        if (divider != null) {
            addItemDecoration(
                ListDecoration(
                    LinearLayoutManager.VERTICAL,
                    divider
                )
            )
        }
        setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        setLayoutManager(layoutManager)
    }

    /**
     * Returns false once the list is at its end, which is when the scroll listener asks
     * checkLoadMore for more data.
     */
    fun canScrollToEnd(): Boolean {
        // Direction is -1 (up) when the layout manager is a LinearLayoutManager whose reverseLayout is
        // true, otherwise 1 (down). Only vertical scrolling is tested.
        val direction = if (layoutManager is LinearLayoutManager && (layoutManager as LinearLayoutManager).reverseLayout) -1 else 1
        return canScrollVertically(direction)
    }
    interface OnScrollListener {
        fun onScrolled()
    }
    interface OnLoadMoreListener {
        fun onLoadMoreStart()
        fun onLoadMore()
        fun onLoadComplete()
    }
}
