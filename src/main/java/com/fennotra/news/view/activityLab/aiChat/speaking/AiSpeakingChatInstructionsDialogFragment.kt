/*
 * Shows the instructions dialog for the speaking chat activity by filling the shared instructions
 * layout with this activity's title and a single hint text.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment

internal class AiSpeakingChatInstructionsDialogFragment : InstructionsBaseDialogFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            title.setText(R.string.ai_speaking_chat_activity_title)

            // The row is inflated with the container as its parent but not attached, so it takes
            // the container's layout params and is then added by hand. The layout's root must be a
            // TextView, or the cast throws.
            LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_activity_lab_instruction_simple, instructionsContainer, false)
                .let { it as TextView }
                .apply { text = getString(R.string.ai_speaking_chat_hint) }
                .let { instructionsContainer.addView(it) }
        }
    }
}
