/*
 * Collects a verification code and forwards it to the activity-scoped LoginViewModel. A text
 * watcher keeps the submit button enabled only while the field holds non-whitespace text, submit
 * passes the typed text to onSubmitCode, and resend calls onResendCode.
 */
package com.fennotra.news.view.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.fennotra.news.databinding.LoginTextCodeFragmentBinding
import com.fennotra.news.view.base.ViewBindingHolder
import com.fennotra.news.view.base.ViewBindingHolderImpl
import com.fennotra.news.view.base.VoxyFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class LoginEnterCodeFragment() : VoxyFragment(), ViewBindingHolder<LoginTextCodeFragmentBinding> by ViewBindingHolderImpl() {

    companion object {
        fun newInstance(): LoginEnterCodeFragment {
            return LoginEnterCodeFragment()
        }
    }

    private val viewModel by activityViewModels<LoginViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return initBinding(LoginTextCodeFragmentBinding.inflate(layoutInflater), this) {
            binding.vCodeText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Checked after every edit against the field's own text rather than s; a code
                    // of only spaces keeps submit disabled, and until the first edit the button
                    // keeps its layout state.
                    binding.vSubmit.isEnabled = !binding.vCodeText.text!!.isBlank()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            binding.vSubmit.onClick {
                // The text is passed as typed, without trimming.
                viewModel.onSubmitCode(binding.vCodeText.text.toString())
            }

            binding.vResend.onClick {
                viewModel.onResendCode()
            }
        }
    }
}
