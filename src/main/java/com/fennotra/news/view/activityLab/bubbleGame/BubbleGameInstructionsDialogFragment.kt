/*
 * Fills the shared instructions dialog with the bubble game title and a RecyclerView of three hint
 * strings. The list is inflated and added to the base dialog's instructions container.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment
import com.fennotra.news.view.widget.recyclerView.adapter.indexedStringRes.IndexedStringResAdapter

/**
 * Instructions dialog that lists the Bubble Game hints.
 */
class BubbleGameInstructionsDialogFragment : InstructionsBaseDialogFragment() {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      val binding = binding
      super.onViewCreated(view, savedInstanceState)

    binding.title.setText(R.string.bubble_game_activity_title)

      // Passing the container as the root with attachToRoot set to false gives the inflated view
      // the container's layout params. The view is then attached by the explicit addView call
      // below.
      LayoutInflater.from(requireContext())
        .inflate(
          R.layout.layout_activity_lab_instructions_list,
          binding.instructionsContainer,
          false
      ).also {
        (it as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        val adapter = IndexedStringResAdapter(requireContext())
        it.adapter = adapter
        // The string resource ids are submitted in the order they should appear in the list.
        adapter.submitList(
          listOf(
            R.string.bubble_game_hint_description_1,
            R.string.bubble_game_hint_description_2,
            R.string.bubble_game_hint_description_3
          )
        )
        binding.instructionsContainer.addView(it)
      }
  }
}
