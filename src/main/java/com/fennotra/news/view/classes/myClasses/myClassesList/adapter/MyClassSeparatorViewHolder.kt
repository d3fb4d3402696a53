/*
 * Binds a separator row by putting its month-year text into one TextView. Both click callbacks are
 * ignored.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList.adapter

import android.view.View
import android.widget.TextView

import com.fennotra.news.R
import com.fennotra.news.view.classes.model.MyClassData

class MyClassSeparatorViewHolder(itemView: View) :
    MyClassAdapter.MyClassBaseViewHolder(itemView) {

    private val separatorText: TextView = itemView.findViewById(R.id.separator_text)


    override fun bind(
        item: MyClassItem, onDetailsClickListener: (MyClassData) -> Unit,
        onJoinClassClickListener: (String, String, Boolean) -> Unit
    ) {
        // Throws if it is given a class item. The adapter avoids this by matching view types.
        item as MyClassItem.SeparatorItem
        separatorText.text = item.monthYearText
    }

}
