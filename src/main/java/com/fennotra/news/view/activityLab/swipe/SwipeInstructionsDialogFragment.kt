/*
 * Shows the swipe instructions dialog. It sets the title from the "activity_title" navigation
 * argument and appends one inflated TextView holding the swipe hint to the instructions container
 * supplied by the base class.
 */
package com.fennotra.news.view.activityLab.swipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment

class SwipeInstructionsDialogFragment : InstructionsBaseDialogFragment() {

    private val navArgs: SwipeInstructionsDialogFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialogInstructionsBinding = binding
        super.onViewCreated(view, savedInstanceState)
        dialogInstructionsBinding.title.text = navArgs.activityTitle

        (LayoutInflater.from(requireContext()).inflate(
            R.layout.layout_activity_lab_instruction_simple,
            dialogInstructionsBinding.instructionsContainer,
            false
        ) as TextView).apply {
            text = getString(R.string.swipe_hint_description)
        }.let {
            // inflate was called with attachToRoot false, so it returned the TextView itself and
            // this addView is the only attach. With true it would return the container, and the
            // TextView cast would fail.
            dialogInstructionsBinding.instructionsContainer.addView(it)
        }
    }
}
