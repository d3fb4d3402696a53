// Stand-in for com.azoft.carousellayoutmanager (CarouselLayoutManager, not served by Maven Central): once a scroll
// comes to rest, scrolls on until the nearest item sits in the centre of the carousel.
package com.azoft.carousellayoutmanager

import androidx.recyclerview.widget.RecyclerView

open class CenterScrollListener : RecyclerView.OnScrollListener() {
    private var autoSet = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val layoutManager = recyclerView.layoutManager as? CarouselLayoutManager ?: return
        if (!autoSet && newState == RecyclerView.SCROLL_STATE_IDLE) {
            val offset = layoutManager.getOffsetCenterView()
            if (offset != 0) {
                if (layoutManager.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
                    recyclerView.smoothScrollBy(offset, 0)
                } else {
                    recyclerView.smoothScrollBy(0, offset)
                }
            }
            autoSet = true
        }
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            autoSet = false
        }
    }
}
