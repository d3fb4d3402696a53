/*
 * Base for the holders that show a letter in a title TextView.
 */
package com.fennotra.news.view.activityLab.spelling.adapter

import android.view.View
import android.widget.TextView

sealed class LetterCharViewHolder(view: View) : SpellingCharViewHolder(view) {

    abstract val title: TextView

}
