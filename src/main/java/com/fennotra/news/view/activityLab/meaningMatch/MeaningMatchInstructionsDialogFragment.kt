/*
 * Fills the shared instructions dialog with the meaning-match title and one hint paragraph.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment

class MeaningMatchInstructionsDialogFragment : InstructionsBaseDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is read into a local before super.onViewCreated runs and is reused for the
        // title and the container.
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.meaning_match_activity_title)

        val inflater = LayoutInflater.from(requireContext())

        (getString(R.string.meaning_match_hint)).let {
            // Inflated with attachToRoot false and added explicitly below; the layout's root view
            // must be a TextView for the cast to succeed.
            inflater.inflate(
                R.layout.layout_activity_lab_instruction_simple,
                binding.instructionsContainer,
                false
            ).apply {
                (this as TextView).text = it
                binding.instructionsContainer.addView(this)
            }
        }
    }
}
