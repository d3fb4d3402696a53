/*
 * Shows activity-lab instructions in a plain Dialog styled full width, using the fixed
 * instructions layout through the parent class's binding inflater. Tapping the close view
 * dismisses the dialog.
 */
package com.fennotra.news.view.activityLab.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogActivityLabInstructionsBinding
import com.fennotra.news.view.base.BaseDialogFragment

abstract class InstructionsBaseDialogFragment : BaseDialogFragment<FragmentDialogActivityLabInstructionsBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDialogActivityLabInstructionsBinding =
        FragmentDialogActivityLabInstructionsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            // The parent's onViewCreated runs inside the apply block, before the close listener is
            // attached.
            super.onViewCreated(view, savedInstanceState)
            close.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A bare Dialog with the FullWidthDialog style replaces the default dialog.
        return Dialog(requireContext(), R.style.FullWidthDialog)
    }
}
