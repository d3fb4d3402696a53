/*
 * Shows a list that mixes header rows with selectable class-focus options, inflating a different
 * layout for each kind and showing a check icon on selected options. getItemViewType maps each
 * item's sealed subtype to one of two view types, so the list only recycles a row into a position
 * of the same kind. getView sets each row's title and sends taps on either kind of row to the
 * shared callback. updateItems refills the list the adapter was built with and then notifies the
 * adapter.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.mixin.invisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.widget.recyclerView.SelectableItem

class ClassFocusAdapter(
    context: Context,
    private val items: MutableList<SelectableItem<ClassFocusItem>>,
    private val onClickListener: ((classFocusItem: ClassFocusItem) -> Unit)
) : ArrayAdapter<SelectableItem<ClassFocusItem>>(context, 0, items) {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_OPTION = 1
    }

    override fun getViewTypeCount(): Int {
        // This count must cover every value getItemViewType returns (0 and 1), because the list
        // keeps one recycle pool per type.
        return 2 // Header and ClassFocus option
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // An item with a null value, or a value of neither subtype, throws here.
        return when (item?.value) {
            is ClassFocusItem.ClassFocusHeader -> VIEW_TYPE_HEADER
            is ClassFocusItem.ClassFocusOption -> VIEW_TYPE_OPTION
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)

        val inflater = LayoutInflater.from(context)

        return when (val value = item?.value) {
            is ClassFocusItem.ClassFocusHeader -> {
                // Reusing convertView without checking is sound only because the view types keep
                // header layouts out of option positions.
                val view = convertView ?: inflater.inflate(R.layout.item_class_focus_header, parent, false)

                val titleTextView = view.findViewById<TextView>(R.id.title)
                titleTextView.text = context.getString(value.titleRes)

                view.setOnClickListener {
                    // Taps on headers reach the callback too, so the callback must handle
                    // ClassFocusHeader values as well as options.
                    onClickListener(item.value)
                }

                view
            }

            is ClassFocusItem.ClassFocusOption -> {
                val view = convertView ?: inflater.inflate(R.layout.item_class_goal, parent, false)

                val titleTextView = view.findViewById<TextView>(R.id.goal_title)
                titleTextView.text = context.getString(value.classFocus.stringRes)

                val checkedIcon = view.findViewById<ImageView>(R.id.selected)
                // Both branches are needed because a recycled row may still show the icon state of
                // the position it last held.
                if (item.isSelected) {
                    checkedIcon.visible()
                } else {
                    checkedIcon.invisible()
                }

                view.setOnClickListener {
                    onClickListener(item.value)
                }

                view
            }

            else -> {
                val view = convertView ?: inflater.inflate(R.layout.item_class_goal, parent, false)
                view
            }
        }
    }

    // Custom method to update the adapter's data source
    fun updateItems(newItems: List<SelectableItem<ClassFocusItem>>) {
        // The list is cleared and refilled in place rather than replaced, so the adapter sees the
        // new items before notifyDataSetChanged.
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
