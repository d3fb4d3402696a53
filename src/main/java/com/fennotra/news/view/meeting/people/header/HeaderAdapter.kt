/*
 * Shows Header items in a RecyclerView, binding each through HeaderViewHolder, with list diffing
 * handled by ListAdapter using DiffCallback.
 */
package com.fennotra.news.view.meeting.people.header

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.fennotra.news.databinding.ItemPeopleHeaderBinding

class HeaderAdapter : ListAdapter<Header, HeaderViewHolder>(DiffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
    // attachToRoot is false because RecyclerView adds the row view itself.
    val viewBinding = ItemPeopleHeaderBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false,
    )
    return HeaderViewHolder(viewBinding)
  }

  override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
    holder.bind(getItem(position))
  }
}
