/*
 * Collects sign-in credentials and checks them as the user types, handing the entered values to an
 * activity-scoped LoginViewModel when a button is clicked. Each text change clears that field's
 * error and re-runs validate, which enables Sign In only when isEmailValid and isPasswordValid
 * both pass. When BuildConfig.useUsername is set, the email field takes a username instead, which
 * changes both its hints and its validation rule.
 */
package com.fennotra.news.view.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.BuildConfig
import com.fennotra.news.R
import com.fennotra.news.databinding.LoginWlSignInFragmentBinding
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.onFocusLost
import com.fennotra.news.view.base.VoxyFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class LoginWLSignInFragment : VoxyFragment(R.layout.login_wl_sign_in_fragment) {

    /**
     * Scoped to the activity, so this fragment shares one LoginViewModel instance with other
     * fragments of the same activity.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    private val binding: LoginWlSignInFragmentBinding by viewBinding(CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The emitted value is ignored: every loginState emission shows the password error and
        // disables Sign In until the next text change re-runs validate.
        viewModel.loginState.observe(viewLifecycleOwner) {
            binding.vPasswordInput.error = getString(R.string.invalid_password)
            binding.vSignIn.isEnabled = false
        }

        binding.vEmailText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                binding.vEmailInput.error = null
                // The forgot-password and email-link actions need only a valid identifier, so they
                // follow email validity alone, whatever the password holds.
                binding.vForgotPassword.isEnabled = isEmailValid()
                binding.vEmailLink.isEnabled = isEmailValid()
                validate()
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        binding.vPasswordText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Clearing the error on each edit removes a message set on focus loss or by
                // loginState as soon as the user types again.
                binding.vPasswordInput.error = null
                validate()
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Username-based builds offer neither email link nor password reset
        if (BuildConfig.useUsername) {
            binding.vEmailHint.setText(R.string.username)
            binding.vEmailText.setHint(R.string.username_italic)
            binding.vEmailLink.gone()
            binding.vForgotPassword.gone()
        }

        // The password error is shown once the field loses focus, not on each keystroke: for
        // example, "abc" shows the error and "abcd" clears it.
        binding.vPasswordText.onFocusLost {
            val isPasswordValid = isPasswordValid()
            binding.vPasswordInput.error =
                if (isPasswordValid) null else getString(R.string.invalid_password)
        }

        binding.vSignIn.onClick {
            viewModel.onVoxySignIn(
                binding.vEmailText.text.toString(),
                binding.vPasswordText.text.toString()
            )
        }
        binding.vEmailLink.onClick {
            viewModel.onEmailLink(binding.vEmailText.text.toString())
        }
        binding.vForgotPassword.onClick {
            viewModel.onForgotPassword(binding.vEmailText.text.toString())
        }

        viewModel.loginState.observe(viewLifecycleOwner) {
            binding.vPasswordInput.error = getString(R.string.invalid_password)
        }
    }

    override fun onPause() {
        binding.vPasswordText.clearFocus()
        super.onPause()
    }

    private fun validate() {
        binding.vSignIn.isEnabled = isPasswordValid() && isEmailValid()
    }

    private fun isEmailValid(): Boolean {
        return if (BuildConfig.useUsername) {
            // A username needs at least two characters, so "a" fails and "ab" passes. The !!
            // throws if the field's text is null.
            binding.vEmailText.text!!.length > 1
        } else {
            binding.vEmailText.text.toString().isNotEmpty() &&
                Patterns.EMAIL_ADDRESS.matcher(binding.vEmailText.text.toString()).matches()
        }
    }

    private fun isPasswordValid(): Boolean {
        // A password needs at least four characters, so "abc" fails and "abcd" passes.
        return binding.vPasswordText.text!!.length > 3
    }

    companion object {
        fun newInstance() = LoginWLSignInFragment()
    }
}
