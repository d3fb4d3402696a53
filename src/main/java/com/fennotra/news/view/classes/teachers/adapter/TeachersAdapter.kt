/*
 * Feeds a list of Teacher items to a RecyclerView, inflating one card per holder and binding items
 * by position. Binding the final position calls onLastItemVisible. List updates are diffed by
 * email hash for identity and by full data-class equality for content.
 */
package com.fennotra.news.view.classes.teachers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.R

class TeachersAdapter(
    private val context: Context,
    private val onLastItemVisible: () -> Unit,
    private val onTeacherClick: (emailHash: String, imageUrl: String, name: String) -> Unit
) : ListAdapter<Teacher, TeacherItemViewHolder>(TeacherItemsCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeacherItemViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_teacher_card, parent, false)
        return TeacherItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: TeacherItemViewHolder, position: Int) {
        holder.bind(currentList[position], onTeacherClick)

        // With 10 items, binding position 9 fires the callback. Scrolling away and back rebinds it
        // and fires it again.
        if (position == itemCount - 1) {
            onLastItemVisible.invoke()
        }
    }

    private class TeacherItemsCallback : DiffUtil.ItemCallback<Teacher>() {
        override fun areItemsTheSame(oldItem: Teacher, newItem: Teacher): Boolean {
            return oldItem.emailHash == newItem.emailHash
        }

        override fun areContentsTheSame(oldItem: Teacher, newItem: Teacher): Boolean {
            return oldItem == newItem
        }
    }
}
