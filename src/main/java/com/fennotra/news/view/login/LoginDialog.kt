/*
 * Shows a login notice panel whose title and message follow two streams of the shared
 * LoginViewModel. userStatus picks texts for absent, deactivated or expired accounts, and
 * viewToShow switches between error, forgot-password and OPTBlock layouts. The try-again button
 * acts on the current viewToShow and then resets it to Error(null), so the observer redraws the
 * generic absent-user texts. The panel closes by removing itself through the parent fragment
 * manager, and its contact-support line opens an email app addressed to the build's support
 * address.
 */
package com.fennotra.news.view.login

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
import androidx.fragment.app.activityViewModels
import com.fennotra.news.BuildConfig
import com.fennotra.news.R
import com.fennotra.news.databinding.LoginDialogBinding
import com.fennotra.news.view.base.ViewBindingHolder
import com.fennotra.news.view.base.ViewBindingHolderImpl
import com.fennotra.news.view.base.VoxyFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class LoginDialog() : VoxyFragment(), ViewBindingHolder<LoginDialogBinding> by ViewBindingHolderImpl() {

    /**
     * activityViewModels gives every login fragment of the same activity one LoginViewModel, so
     * state set on other screens reaches this panel.
     */
    private val viewModel by activityViewModels<LoginViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return initBinding(LoginDialogBinding.inflate(layoutInflater), this) {
            viewModel.userStatus.observe(viewLifecycleOwner) {
                // Statuses not listed here leave the current texts untouched; EXPIRED gets its own
                // title but reuses the deactivated message.
                when (it) {
                    LoginViewModel.UserStatus.ABSENT -> {
                        binding.vTitle.setText(R.string.error_absent_title)
                        binding.vMessage.setText(R.string.error_absent_message)
                    }
                    LoginViewModel.UserStatus.DEACTIVATED -> {
                        binding.vTitle.setText(R.string.error_deactivated_title)
                        binding.vMessage.setText(R.string.error_deactivated_message)
                    }
                    LoginViewModel.UserStatus.EXPIRED -> {
                        binding.vTitle.setText(R.string.error_expired_title)
                        binding.vMessage.setText(R.string.error_deactivated_message)
                    }
                    else -> {}
                }

            }

            viewModel.viewToShow.observe(viewLifecycleOwner) {
                // Error with a message and OPTBlock both hide the title, so it is made visible
                // first on every change; without this a later state would keep a hidden title.
                binding.vTitle.visibility = View.VISIBLE
                when (it) {
                    is LoginViewModel.ViewToShow.Error -> when {
                        // A non-empty message replaces the message text and hides the title; a
                        // null or empty one falls back to the absent-user title and message.
                        !it.message.isNullOrEmpty() -> {
                            binding.vMessage.text = it.message
                            binding.vTitle.visibility = View.GONE
                        }
                        else -> {
                            binding.vTitle.text = getString(R.string.error_absent_title)
                            binding.vMessage.text = getString(R.string.error_absent_message)
                        }
                    }
                    is LoginViewModel.ViewToShow.ForgotPassword -> {
                        binding.vTitle.setText(R.string.forgot_password)
                        binding.vMessage.setText(getString(R.string.we_sent_email))
                        binding.vTryAgain.setText(R.string.return_to_login)
                    }
                    is LoginViewModel.ViewToShow.OPTBlock -> {
                        binding.vTitle.visibility = View.GONE
                        binding.vMessage.setText(getString(R.string.opt_block_message))
                        binding.vTryAgain.setText(R.string.ok)
                    }
                    else -> {}
                }
            }

            binding.vCloseButton.onClick {
                dismissDialog()
            }

            binding.vTryAgain.onClick {
                // The action depends on the state at click time: ForgotPassword replaces
                // vContainer with the get-started screen using the fade animations, Error calls
                // onUserDeniedPolicy, and OPTBlock closes the panel.
                when (viewModel.viewToShow.value) {
                    is LoginViewModel.ViewToShow.ForgotPassword -> parentFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fadein, R.anim.fade_out)
                        .replace(R.id.vContainer, LoginGetStartedFragment.newInstance())
                        .commit()
                    is LoginViewModel.ViewToShow.Error -> viewModel.onUserDeniedPolicy()
                    is LoginViewModel.ViewToShow.OPTBlock -> dismissDialog()
                    else -> {}
                }
                // This runs after every branch, so the next observation always takes the Error
                // path with a null message and shows the absent-user texts.
                viewModel.viewToShow.value = LoginViewModel.ViewToShow.Error(null)
            }

            val contactSupportText = getString(R.string.problems)
            // The split point for the two colors: if the problems text has 10 characters, 0..10 is
            // colored secondary and everything from 10 on, including the joining space and the
            // contact-support text, greyish brown.
            val end = contactSupportText.length
            val stringBuilder = SpannableString(contactSupportText + " " + getString(R.string.contact_support))
            val colorTextYellow = ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.secondary
                )
            )
            val colorTextGrey =
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.greyish_brown
                    )
                )
            stringBuilder.setSpan(colorTextYellow, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.setSpan(colorTextGrey, end, stringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.vContactSupport.setText(stringBuilder)
            binding.vContactSupport.onClick {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    // ACTION_SENDTO with a bare mailto: address limits the chooser to email apps,
                    // while the recipient travels in EXTRA_EMAIL.
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(BuildConfig.SUPPORT_EMAIL))
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Removes this fragment with the same fade animations used elsewhere; commit only schedules
     * the transaction, so removal happens after the current click handler returns.
     */
    private fun dismissDialog() {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fadein, R.anim.fade_out)
            .remove(this)
            .commit()
    }
}
