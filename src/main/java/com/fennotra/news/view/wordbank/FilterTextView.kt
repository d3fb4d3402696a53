/*
 * Keeps selection in the View's own selected flag. The click listener toggles it, and the
 * setSelected override recolours the chip and adds or removes the cross each time, so every path
 * that changes selection also updates the look.
 */
package com.fennotra.news.view.wordbank

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.fennotra.news.R

/**
 * A word-bank filter chip: a tap selects or unselects it. A selected chip is drawn in the primary
 * colour and, unless setWithCross(false), ends with a cross that says a tap removes it.
 */
class FilterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var withCross = true
    /**
     * The label is captured once from the initial text. The cross is appended to this label rather
     * than to the current text, which may already carry a cross.
     */
    private val label: CharSequence = text

    val isSelectedItem: Boolean
        get() = isSelected

    init {
        isClickable = true
        setOnClickListener { isSelected = !isSelected }
        updateLook()
    }

    fun setWithCross(withCross: Boolean) {
        this.withCross = withCross
        updateLook()
    }

    fun unselect() {
        isSelected = false
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateLook()
    }

    private fun updateLook() {
        // Called from the superclass constructor too, before the fields are set.
        @Suppress("SENSELESS_COMPARISON")
        if (label == null) return
        val selected = isSelected
        setBackgroundColor(ContextCompat.getColor(context, if (selected) R.color.primary else R.color.gray_light))
        setTextColor(ContextCompat.getColor(context, if (selected) R.color.white else R.color.font_content_color_dark))
        text = if (selected && withCross) "$label  \u2715" else label
    }
}
