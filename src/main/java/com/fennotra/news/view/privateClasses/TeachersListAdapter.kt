/*
 * Feeds a RecyclerView of teacher cards from an internal list that set replaces and clear empties,
 * and each change triggers a full redraw. While the list is empty, the adapter reports placeholder
 * rows and binds null into each one, so the holder must accept null.
 */
package com.fennotra.news.view.privateClasses

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.model.Teacher

class TeachersListAdapter :
    RecyclerView.Adapter<Holder>() {
    private val teachers: MutableList<Teacher> = mutableListOf()

    // Shows placeholder cards while the list is empty
    override fun getItemCount() = if (teachers.isEmpty()) 5 else teachers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.private_classes_teachers_card,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every placeholder position binds null, so positions 0 to 4 never index into the empty
        // list.
        holder.bind(if (teachers.isEmpty()) null else teachers[position])
    }

    fun set(classes: List<Teacher>) {
        teachers.clear()
        teachers.addAll(classes)
        notifyDataSetChanged()
    }

    fun clear() {
        teachers.clear()
        notifyDataSetChanged()
    }

    /**
     * This reflects the real data, unlike getItemCount, which reports 5 when the list is empty.
     */
    fun isEmpty() = teachers.isEmpty()
}
