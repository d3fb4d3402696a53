/*
 * Shows a full-width dialog that asks whether to leave a course and sends the answer back through
 * the Fragment Result API. Each button posts a bundle under UNENROLL_DIALOG_RESULT_KEY holding a
 * "stay_enrolled" boolean and then dismisses the dialog. A listener registered for that key
 * receives the choice.
 */
package com.fennotra.news.view.smartCourses.preview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogUnenrollCourseBinding
import com.fennotra.news.view.base.BaseDialogFragment
import com.fennotra.news.view.widget.setupSolidOutlinedBackground

class UnenrollCourseDialogFragment :
    BaseDialogFragment<FragmentDialogUnenrollCourseBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDialogUnenrollCourseBinding
        get() = FragmentDialogUnenrollCourseBinding::inflate

    companion object {
        /**
         * A listener must use this exact key, and it reads the answer from the "stay_enrolled"
         * entry of the bundle.
         */
        const val UNENROLL_DIALOG_RESULT_KEY = "UNENROLL_DIALOG_RESULT_KEY"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        // These are raw numbers, and setupSolidOutlinedBackground decides what unit they are in.
        ok.setupSolidOutlinedBackground(
            strokeWidth = 2,
            cornerRadius = 8,
            backgroundColorRes = R.color.neutral_light
        )

        ok.setOnClickListener {
            // Confirming means leaving the course, so stay_enrolled is false.
            setFragmentResult(UNENROLL_DIALOG_RESULT_KEY, bundleOf("stay_enrolled" to false))
            dismiss()
        }
        // Closing the dialog any other way posts no result, since only these two listeners call
        // setFragmentResult.
        cancel.setOnClickListener {
            setFragmentResult(UNENROLL_DIALOG_RESULT_KEY, bundleOf("stay_enrolled" to true))
            dismiss()
        }
    }

    /**
     * Builds a plain Dialog with the FullWidthDialog style, so that style sets the dialog's width
     * and look.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.FullWidthDialog)
    }
}
