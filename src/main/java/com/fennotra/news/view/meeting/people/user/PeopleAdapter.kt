/*
 * Displays Student rows in a RecyclerView and reports row clicks to the caller. Each holder's
 * callback resolves the clicked position against currentList at click time, so a recycled holder
 * reports the Student it shows now.
 */
package com.fennotra.news.view.meeting.people.user

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.databinding.ItemPeopleBinding

class PeopleAdapter(
  private val onUserClick: (student: Student) -> Unit,
) : ListAdapter<Student, PeopleViewHolder>(DiffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleViewHolder {
    val viewBinding = ItemPeopleBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false,
    )
    return PeopleViewHolder(viewBinding) { position ->
      onUserClick(currentList[position])
    }
  }

  override fun onBindViewHolder(holder: PeopleViewHolder, position: Int) {
    holder.bind(getItem(position))
  }
}
