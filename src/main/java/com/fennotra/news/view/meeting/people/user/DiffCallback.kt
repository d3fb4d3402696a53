/*
 * Diffs participant rows by id and rebinds a row when equals finds that its Student changed.
 */
package com.fennotra.news.view.meeting.people.user

import androidx.recyclerview.widget.DiffUtil

object DiffCallback : DiffUtil.ItemCallback<Student>() {
    override fun areItemsTheSame(oldItem: Student, newItem: Student) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Student, newItem: Student) = oldItem == newItem
}
