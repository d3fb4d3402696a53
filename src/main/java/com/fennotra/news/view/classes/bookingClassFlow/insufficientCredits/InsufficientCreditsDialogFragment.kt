/*
 * Shows a full-width dialog about insufficient credits, bolding a known phrase inside the
 * description text and closing when either close control is tapped.
 */
package com.fennotra.news.view.classes.bookingClassFlow.insufficientCredits

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogInsufficientCreditsBinding
import com.fennotra.news.view.base.BaseDialogFragment
import com.fennotra.news.view.utils.bold

class InsufficientCreditsDialogFragment :
    BaseDialogFragment<FragmentDialogInsufficientCreditsBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDialogInsufficientCreditsBinding
        get() = FragmentDialogInsufficientCreditsBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        val description = getString(R.string.no_credits_alert_description)
        val boldText = getString(R.string.have_enough_credits)
        val boldTextStartIndex = description.indexOf(boldText)
        // indexOf returns -1 when the phrase is absent, and then the description keeps the
        // layout's own text. For example, a phrase found at index 10 with 19 characters is bolded
        // over the range 10 to 29.
        if (boldTextStartIndex != -1) {
            val descriptionBold = description.bold(
                boldTextStartIndex, boldTextStartIndex + boldText.length
            )
            // The qualified binding is needed because, inside with(binding), the name description
            // resolves to the local String and not to the view.
            this@InsufficientCreditsDialogFragment.binding.description.setText(descriptionBold)
        }
        closeImage.setOnClickListener { this@InsufficientCreditsDialogFragment.dismiss() }
        closeText.setOnClickListener { this@InsufficientCreditsDialogFragment.dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The FullWidthDialog style replaces the default dialog styling.
        return Dialog(requireContext(), R.style.FullWidthDialog)
    }
}
