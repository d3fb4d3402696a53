/*
 * Watches touches without consuming them. A gesture detector recognises a single tap, and when no
 * child sits under the tap point the background callback runs.
 */
package com.fennotra.news.view.widget.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onClick] when a RecyclerView is tapped where it shows no item; taps on items go to the
 * items as usual.
 */
class OnBackgroundClickListener(
    context: Context,
    private val onClick: () -> Unit
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (gestureDetector.onTouchEvent(e) && rv.findChildViewUnder(e.x, e.y) == null) {
            onClick()
        }
        // Returning false never intercepts, so scrolling and item clicks still reach the
        // RecyclerView and its children.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
