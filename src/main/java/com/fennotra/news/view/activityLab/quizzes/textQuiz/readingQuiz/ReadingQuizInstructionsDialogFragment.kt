/*
 * Fills the shared instructions dialog with reading quiz content. It sets the title and then
 * inflates a single text row holding the hint description into the instructions container.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment

class ReadingQuizInstructionsDialogFragment : InstructionsBaseDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is read into a local before super runs, and the rest of the method uses this
        // local reference.
        val binding = binding
        super.onViewCreated(view, savedInstanceState)

        binding.title.setText(R.string.reading_quiz_activity_title)

        val inflater = LayoutInflater.from(requireContext())
        val s = getString(R.string.reading_quiz_hint_description)
        // attachToRoot is false, so the container only supplies layout params, and the view is
        // added by the explicit addView below. The cast assumes the layout's root view is a
        // TextView.
        val tv = inflater.inflate(
            R.layout.layout_activity_lab_instruction_simple,
            binding.instructionsContainer,
            false
        ) as TextView
        tv.text = s
        binding.instructionsContainer.addView(tv)
    }
}
