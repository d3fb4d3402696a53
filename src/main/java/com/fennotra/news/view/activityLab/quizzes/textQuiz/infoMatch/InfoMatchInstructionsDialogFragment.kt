/*
 * Fills the shared instructions dialog with the info match title and a list of three hint strings.
 * The hints are shown through a RecyclerView that is inflated and then added to the base class's
 * instructionsContainer.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment
import com.fennotra.news.view.widget.recyclerView.adapter.indexedStringRes.IndexedStringResAdapter

class InfoMatchInstructionsDialogFragment : InstructionsBaseDialogFragment() {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    with(binding) {
      super.onViewCreated(view, savedInstanceState)
      title.setText(R.string.info_match_activity_title)
      // Passing false inflates without attaching, so the single addView below attaches the view
      // once; the layout's root must be a RecyclerView or the cast on the next line throws
      // ClassCastException.
      val rootView = LayoutInflater.from(requireContext())
          .inflate(R.layout.layout_activity_lab_instructions_list, instructionsContainer, false)

      val recycler = rootView as RecyclerView

      recycler.layoutManager = LinearLayoutManager(requireContext())
      // The adapter takes string resource ids rather than strings, and the order of this list sets
      // the order the hints appear in.
      recycler.adapter = IndexedStringResAdapter(requireContext()).apply {
        submitList(listOf(
            R.string.info_match_hint_description_1,
            R.string.info_match_hint_description_2,
            R.string.info_match_hint_description_3
        ))
      }

      instructionsContainer.addView(recycler)
    }

  }
}
