// Stand-in for AndroidToggleSwitch (com.llollox.androidtoggleswitch.widgets), which no registry here serves: a row
// of toggles, one of which (ToggleSwitch) or several of which (MultipleToggleSwitch) can be checked. The labels
// come from android:entries or from the entries property.
package com.llollox.androidtoggleswitch.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

abstract class BaseToggleSwitch(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var entries: List<String> = emptyList()
        set(value) {
            field = value
            removeAllViews()
            value.forEachIndexed { position, label ->
                addView(TextView(context).apply {
                    text = label
                    gravity = Gravity.CENTER
                    setPadding(16, 16, 16, 16)
                    // A tap goes only to onToggle, which redraws; no change listener is told, as
                    // the library's would be.
                    setOnClickListener { onToggle(position) }
                }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            refresh()
        }

    init {
        orientation = HORIZONTAL
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.entries))
        array.getTextArray(0)?.let { labels -> entries = labels.map(CharSequence::toString) }
        array.recycle()
    }

    protected abstract fun isChecked(position: Int): Boolean

    protected abstract fun onToggle(position: Int)

    protected fun refresh() {
        for (position in 0 until childCount) {
            val checked = isChecked(position)
            (getChildAt(position) as TextView).apply {
                isSelected = checked
                setBackgroundColor(if (checked) CHECKED_COLOR else UNCHECKED_COLOR)
                setTextColor(if (checked) Color.WHITE else Color.DKGRAY)
            }
        }
    }

    private companion object {
        /**
         * These colours are fixed, where the library takes its checked and unchecked colours from
         * attributes.
         */
        val CHECKED_COLOR = Color.parseColor("#1F4E9C")
        val UNCHECKED_COLOR = Color.parseColor("#E0E0E0")
    }
}

class ToggleSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseToggleSwitch(context, attrs) {
    var checkedPosition: Int? = null
        set(value) {
            field = value
            refresh()
        }

    override fun isChecked(position: Int) = position == checkedPosition

    override fun onToggle(position: Int) {
        checkedPosition = position
    }
}

class MultipleToggleSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseToggleSwitch(context, attrs) {
    private val checked = sortedSetOf<Int>()

    val checkedPositions: List<Int>
        get() = checked.toList()

    fun setCheckedPositions(positions: List<Int>) {
        checked.clear()
        checked.addAll(positions)
        refresh()
    }

    override fun isChecked(position: Int) = position in checked

    override fun onToggle(position: Int) {
        if (!checked.remove(position)) checked += position
        refresh()
    }
}
