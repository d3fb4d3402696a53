/*
 * Binds one Student to a people row and forwards row taps as adapter positions. The position is
 * read at tap time rather than stored at bind time, because holders are reused for different
 * items.
 */
package com.fennotra.news.view.meeting.people.user

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.databinding.ItemPeopleBinding

class PeopleViewHolder(
  private val viewBinding: ItemPeopleBinding,
  private val onToggleExpand: (position: Int) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

  init {
    viewBinding.root.setOnClickListener {
      val position = bindingAdapterPosition
      // A tap on a row that is being removed or is not yet laid out yields NO_POSITION and is
      // ignored.
      if (position != RecyclerView.NO_POSITION) {
        onToggleExpand(position)
      }
    }
  }

  fun bind(student: Student) {
    viewBinding.signalDetails.isVisible = student.expanded
    // The signal integer is applied as the image's drawable level.
    viewBinding.signal.setImageLevel(student.signal)
    // Selected means the microphone is on, the inverse of muted.
    viewBinding.microphone.isSelected = !student.muted
    viewBinding.camera.isSelected = student.camera
    viewBinding.expand.isSelected = student.expanded
    viewBinding.initials.text = student.initials
    viewBinding.name.text = if (student.local) {
      itemView.resources.getString(R.string.me, student.name)
    } else {
      student.name
    }
  }
}
