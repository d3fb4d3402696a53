/*
 * Full-width dialog about an unavailable lesson. It shows a two-colour support line that opens the
 * argument's supportUrl in a viewing app, and it closes on OK. It reports to the parent fragment
 * manager under UNAVAILABLE_DIALOG_RESULT_KEY when its view is torn down.
 */
package com.fennotra.news.view.lessonLab

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogLessonUnavailableBinding
import com.fennotra.news.view.base.BaseDialogFragment

class LessonUnavailableDialogFragment : BaseDialogFragment<FragmentDialogLessonUnavailableBinding>() {

    companion object {
        const val UNAVAILABLE_DIALOG_RESULT_KEY = "UNAVAILABLE_DIALOG_RESULT_KEY"
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDialogLessonUnavailableBinding =
        FragmentDialogLessonUnavailableBinding::inflate

    /**
     * Filled from the fragment's arguments; its data supplies the support URL.
     */
    private val navArgs: LessonUnavailableDialogFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        val part1 = getString(R.string.problems)
        val part1Len = part1.length
        val part2 = getString(R.string.contact_support)
        // The parts are joined by one space, which falls in the second span. With "Ab" and "Cd"
        // the text is "Ab Cd", the secondary colour covers 0 to 2 and greyish brown covers 2 to 5.
        val completeString = "$part1 $part2"
        val spannableString = SpannableString(completeString)
        val spanPart1 = ForegroundColorSpan(
            ContextCompat.getColor(requireContext(), R.color.secondary)
        )
        val spanPart2 = ForegroundColorSpan(
            ContextCompat.getColor(requireContext(), R.color.greyish_brown)
        )
        spannableString.setSpan(spanPart1, 0, part1Len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(spanPart2, part1Len, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        contactSupport.text = spannableString
        contactSupport.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(navArgs.data.supportUrl)
                )
            )
        }
        ok.setOnClickListener {
            dismiss()
        }
    }


    /**
     * Replaces the default dialog so the FullWidthDialog style applies.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.FullWidthDialog)

    override fun onDestroyView() {
        // Sent from onDestroyView, so the empty result signals any teardown of the view, whether
        // by OK or another dismissal; the bundle carries no data.
        parentFragmentManager.setFragmentResult(
            UNAVAILABLE_DIALOG_RESULT_KEY,
            Bundle()
        )
        super.onDestroyView()
    }
}
