/*
 * Binds one string into a bullet-list row, setting its text and a font size given in scaled
 * pixels.
 */
package com.fennotra.news.view.widget.recyclerView.adapter.bulletString

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R

class BulletStringViewHolder(
    val view: View
) : RecyclerView.ViewHolder(view) {
    private val text: TextView = view.findViewById(R.id.text)

    fun bind(str: String, textSizeSp: Float) {
        text.text = str
        // SP units scale with the user's font-size setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
    }
}
