/*
 * A RelativeLayout host for the bubble game that turns off child clipping at construction. Every
 * constructor path, from code or from XML, gets the same setting.
 */
package com.fennotra.news.view.custom.bubbles

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * The area the bubble game's [BubbleView]s float in; they are placed by their margins. Touches
 * outside a bubble do nothing.
 */
class BubbleContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        // Bubbles drift past the edges while they animate.
        clipChildren = false
    }
}
