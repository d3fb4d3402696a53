package com.fennotra.news.mixin

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView that does not jump to a child when the child takes focus (e.g. an EditText
 * the keyboard opens for); it scrolls only when the user scrolls.
 */
class FixRequestFocusNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    // NestedScrollView scrolls a newly focused child into sight by this delta; never scroll for focus.
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int = 0
}
