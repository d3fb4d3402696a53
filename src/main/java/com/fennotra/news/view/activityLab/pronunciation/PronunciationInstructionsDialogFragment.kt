/*
 * Fills the base instructions dialog for the pronunciation activity. After the base setup, it sets
 * the title and adds one TextView holding the instruction text to the shared container.
 */
package com.fennotra.news.view.activityLab.pronunciation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment

class PronunciationInstructionsDialogFragment : InstructionsBaseDialogFragment() {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
    super.onViewCreated(view, savedInstanceState)
    // Passing false makes inflate return the TextView itself, so the cast holds and the view is
    // added to the container below.
    val text = LayoutInflater
      .from(requireContext()).inflate(R.layout.layout_activity_lab_instruction_simple, instructionsContainer, false) as TextView

    title.setText(R.string.pronunciation_activity_title)
    text.text = getString(R.string.activity_modal_pronunciation_instruction)
    instructionsContainer.addView(text)
  }
}
