/*
 * Shows a scrolling list of classes mixed with month-year separator rows, and reports when the end
 * is reached. Each MyClassItem is mapped to a view type, and the matching holder is inflated for
 * it. On bind, the adapter passes both click callbacks to the holder, which casts the item to its
 * own subtype. The item subclass, the view type constant and the holder must agree, or the cast
 * throws.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.view.classes.model.MyClassData

class MyClassAdapter(
    private val onLastItemVisible: () -> Unit,
    private val onDetailsClickListener: (MyClassData) -> Unit,
    private val onJoinClassClickListener: (String, String, Boolean) -> Unit
) : ListAdapter<MyClassItem, MyClassAdapter.MyClassBaseViewHolder>(MyClassCallback()) {


    abstract class MyClassBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(
            item: MyClassItem, onDetailsClickListener: (MyClassData) -> Unit,
            onJoinClassClickListener: (String, String, Boolean) -> Unit
        )
    }

    private class MyClassCallback : DiffUtil.ItemCallback<MyClassItem>() {
        override fun areItemsTheSame(oldItem: MyClassItem, newItem: MyClassItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: MyClassItem, newItem: MyClassItem): Boolean {
            return oldItem == newItem // Compare all fields
        }
    }

    /**
     * Builds a holder for a value returned by getItemViewType. Any other value throws, so a new
     * item subtype needs a branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyClassBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_SEPARATOR -> {
                val view: View =
                    inflater.inflate(R.layout.item_my_class_separator, parent, false)
                MyClassSeparatorViewHolder(view)
            }

            VIEW_TYPE_CLASS_DATA -> {
                val view: View = inflater.inflate(R.layout.item_my_class_data, parent, false)
                MyClassDataViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }


    override fun onBindViewHolder(holder: MyClassBaseViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onDetailsClickListener, onJoinClassClickListener)

        // Binding the last position fires the callback, for example position 9 of 10 items. This
        // happens on every bind of that row, including rebinds, and never for an empty list.
        if (position == itemCount - 1)
            onLastItemVisible.invoke()
    }


    /**
     * The when is exhaustive over the sealed MyClassItem, so it needs no else branch, and a new
     * subclass will not compile until it is mapped here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MyClassItem.SeparatorItem -> VIEW_TYPE_SEPARATOR
            is MyClassItem.MyClassDataItem -> VIEW_TYPE_CLASS_DATA
        }
    }

    companion object {
        private const val VIEW_TYPE_SEPARATOR = 0
        private const val VIEW_TYPE_CLASS_DATA = 1
    }

}
