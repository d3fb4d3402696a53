/*
 * Shows the spelling instructions: after the base dialog sets up its view, it sets the title and
 * adds one inflated text line with the spelling hint to the instructions container.
 */
package com.fennotra.news.view.activityLab.spelling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment

/**
 * Instructions dialog of the spelling activity (the graph's to_instructions destination).
 */
internal class SpellingInstructionsDialogFragment : InstructionsBaseDialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            title.setText(R.string.spelling_activity_title)

            // attachToRoot is false so the container's layout params apply and addView adds the
            // view once; the cast requires the layout's root to be a TextView.
            LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_activity_lab_instruction_simple, instructionsContainer, false)
                .let { it as TextView }
                .apply { text = getString(R.string.spelling_hint) }
                .let { instructionsContainer.addView(it) }
        }
    }
}
