// Stand-in for com.azoft.carousellayoutmanager (CarouselLayoutManager, not served by Maven Central): shrinks each
// carousel child by its distance from the centre and pulls it towards the centred item.
package com.azoft.carousellayoutmanager

import android.view.View
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.sign

open class CarouselZoomPostLayoutListener : CarouselLayoutManager.PostLayoutListener {
    override fun transformChild(child: View, itemPositionToCenterDiff: Float, orientation: Int) {
        val scale = (-2 * atan(abs(itemPositionToCenterDiff) + 1.0) / Math.PI + 1.5).toFloat()
        child.scaleX = scale
        child.scaleY = scale
        if (orientation == CarouselLayoutManager.HORIZONTAL) {
            val shift = sign(itemPositionToCenterDiff) * child.measuredWidth * (1 - scale) / 2f
            child.translationX = -shift
            child.translationY = 0f
        } else {
            val shift = sign(itemPositionToCenterDiff) * child.measuredHeight * (1 - scale) / 2f
            child.translationY = -shift
            child.translationX = 0f
        }
    }
}
