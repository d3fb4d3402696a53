/*
 * Renders each ImageTag as a keyword button in a grid, styled by the tag's answer state. getView
 * reuses rows through a ViewHolder kept in the row's tag, then sets the text, background, text
 * color and a right-side icon to match the current state.
 */
package com.fennotra.news.view.legacyActivities

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import androidx.core.content.ContextCompat
import com.fennotra.news.R
import com.fennotra.news.mixin.colorFilter

class ImageTaggerAdapter : ArrayAdapter<ImageTag> {

    /**
     * Row count fixed at construction: the constructor that takes a list sets it to the list's
     * size, and the other constructor leaves it at 0.
     */
    private var count = 0

    /**
     * Caches the keyword button so recycled rows skip findViewById.
     */
    class ViewHolder {
        var keyword: Button? = null
    }

    constructor(context: Context?, textViewResourceId: Int) : super(context!!, textViewResourceId)

    constructor(context: Context?, textViewResourceId: Int, items: List<ImageTag?>) : super(context!!, textViewResourceId, items) {
        count = items.size
    }


    /**
     * Returns the size captured at construction rather than the ArrayAdapter's live item count, so
     * later add or remove calls do not change it.
     */
    override fun getCount(): Int {
        return count
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val item = getItem(position)
        var v = view
        val holder: ViewHolder
        // A null view means there is no row to recycle, so one is inflated and its holder is
        // stored in the tag, which the else branch reads back.
        if (view == null) {
            v = LayoutInflater.from(context).inflate(R.layout.image_tagger_chooser_row, null)
            holder = ViewHolder()
            holder.keyword = v.findViewById(R.id.keyword)
            v.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        holder.keyword!!.text = item!!.string?.text
        // 0: not answered yet, 1: answered incorrectly, otherwise answered correctly
        when (item.state) {
            0    -> {
                holder.keyword!!.setBackgroundResource(R.drawable.btn_activity)
                holder.keyword!!.setTextColor(ContextCompat.getColor(context, R.color.font_content_color_light))
                // Clearing the drawables is needed because a recycled row may still carry the icon
                // from an answered state.
                holder.keyword!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            1    -> {
                holder.keyword!!.setBackgroundResource(R.drawable.btn_incorrect)
                holder.keyword!!.setTextColor(ContextCompat.getColor(context, R.color.font_content_color_light))
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_incorrect)
                drawable!!.colorFilter(ContextCompat.getColor(context, R.color.alpha_50))
                holder.keyword!!.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            else -> {
                holder.keyword!!.setBackgroundResource(R.drawable.btn_correct)
                holder.keyword!!.setTextColor(ContextCompat.getColor(context, R.color.font_content_color_light))
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_correct)
                drawable!!.colorFilter(ContextCompat.getColor(context, R.color.alpha_50))
                holder.keyword!!.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
        }
        return v!!
    }
}
