/*
 * Shows a non-cancelable dialog asking the user to accept the terms and the privacy policy. Each
 * of those phrases inside the formatted message becomes a clickable link to a URL read from
 * Interactors.userManager. The agree and logout buttons report the user's choice through the
 * onAgreed and onDenied callbacks, which the caller assigns and which do nothing by default.
 */
package com.fennotra.news.view.login

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import androidx.core.content.ContextCompat
import com.fennotra.news.R
import com.fennotra.news.databinding.LearnerHomePrivacyPolicyBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.setSpan
import com.fennotra.news.view.base.VoxyDialogFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class PrivacyPolicyDialog : VoxyDialogFragment() {

    var onAgreed: (() -> Unit) = {}
    var onDenied: (() -> Unit) = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = LearnerHomePrivacyPolicyBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .create()
        binding.vAgreeButton.onClick {
            // onAgreed runs before dismiss, while the logout button dismisses first and then calls
            // onDenied.
            onAgreed()
            dismiss()
        }
        binding.vLogoutButton.onClick {
            dismiss()
            onDenied()
        }
        // With cancelling turned off, neither the back key nor a tap outside closes the dialog, so
        // the user has to press one of the two buttons.
        isCancelable = false

        val terms = getString(R.string.must_accept_policy_terms)
        val privacy = getString(R.string.must_accept_policy_privacy)
        // The two phrases are inserted through the format arguments, so the exact same strings can
        // then be found in the message and styled as links.
        val text = getString(R.string.must_accept_policy, terms, privacy)

        val termsUrl = Interactors.userManager.user.organization.termsAndConditionsUrl
        val privacyUrl = Interactors.userManager.user.privacyPolicyUrl
        SpannableString(text).run {
            setSpan(this, terms, termsUrl)
            setSpan(this, privacy, privacyUrl)
            binding.vPolicyText.text = this
        }

        // Without LinkMovementMethod the URLSpans are drawn but tapping them does nothing.
        binding.vPolicyText.movementMethod = LinkMovementMethod.getInstance()

        return dialog
    }

    // Marks the given text inside the spannable as an italic, colored link to the url
    private fun setSpan(
        spannable: SpannableString,
        text: String,
        url: String
    ) {
        spannable.setSpan(text, URLSpan(url))
        spannable.setSpan(
            text,
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.primary))
        )
        spannable.setSpan(text, StyleSpan(Typeface.ITALIC))
    }
}
