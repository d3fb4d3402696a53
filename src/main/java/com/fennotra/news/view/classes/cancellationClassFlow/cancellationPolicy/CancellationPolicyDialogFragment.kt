/*
 * Policy dialog of the cancellation flow: it reads CancellationPolicyData from its navigation
 * arguments, picks the refund or no-refund wording, and offers the full policy in a browser. Both
 * the close button and the acknowledgement button just dismiss it.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancellationPolicy

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogCancellationPolicyBinding
import com.fennotra.news.view.base.BaseDialogFragment
import com.fennotra.news.view.widget.textView.underline

/**
 * Explains what cancelling this class costs: within the cancel window the credits come back,
 * after it they do not. The full policy opens in the browser.
 */
class CancellationPolicyDialogFragment : BaseDialogFragment<FragmentDialogCancellationPolicyBinding>() {

    private val navArgs: CancellationPolicyDialogFragmentArgs by navArgs()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDialogCancellationPolicyBinding
        get() = FragmentDialogCancellationPolicyBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        val data = navArgs.cancellationPolicyData
        // The plural form follows creditsUsed, while the text gets cancelHours and then
        // creditsUsed as its format arguments; with 2 credits and 24 hours, the plural form for 2
        // is used and filled with 24 and 2.
        description.text = if (data.canCancelWithoutPenalty) {
            resources.getQuantityString(
                R.plurals.cancellation_policy_refund, data.creditsUsed, data.cancelHours, data.creditsUsed
            )
        } else {
            resources.getQuantityString(
                R.plurals.cancellation_policy_no_refund, data.creditsUsed, data.cancelHours, data.creditsUsed
            )
        }
        policyLink.underline()
        policyLink.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.cancellationPolicyUrl)))
        }
        close.setOnClickListener { dismiss() }
        gotIt.setOnClickListener { dismiss() }
    }

    /**
     * A plain Dialog with the full-width style replaces the default dialog; the fragment's view
     * still becomes its content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.FullWidthDialog)
}
