/*
 * Login start screen where the user picks email or phone, types a value and continues. A ViewState
 * bound into the layout holds the selected type, the validity flag and the loading flag. Radio
 * clicks and every text edit run validate, which recomputes isFieldValid for the selected type.
 * Continuing by button, Enter or D-pad center sends the value to the activity-scoped
 * LoginViewModel and sets isLoading, which is cleared whenever userInstance emits.
 */
package com.fennotra.news.view.login

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import androidx.fragment.app.activityViewModels
import com.fennotra.news.databinding.LoginGetStartedFragmentBinding
import com.fennotra.news.view.base.ViewBindingHolder
import com.fennotra.news.view.base.ViewBindingHolderImpl
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.custom.phonefield.PhoneField
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onKey

class LoginGetStartedFragment : VoxyFragment(), ViewBindingHolder<LoginGetStartedFragmentBinding> by ViewBindingHolderImpl() {

    /**
     * Scoped to the hosting activity, so other fragments of that activity see the same
     * LoginViewModel.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; validate reads it when PHONE is selected, and any read before
     * assignment throws.
     */
    private lateinit var phoneField: PhoneField

    class ViewState : BaseObservable() {
        enum class Type {
            EMAIL,
            PHONE
        }

        /**
         * Starts at EMAIL, matching the email field taking focus when the view is built.
         */
        var typeSelected = ObservableField(Type.EMAIL)
        /**
         * Starts false, so an empty form counts as invalid until validate runs.
         */
        var isFieldValid = ObservableField(false)
        var isLoading = ObservableField(false)
    }

    companion object {
        fun newInstance(): LoginGetStartedFragment {
            return LoginGetStartedFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return initBinding(
            LoginGetStartedFragmentBinding.inflate(layoutInflater),
            this
        ) {
            // A new ViewState is made for each view creation, so selection and loading reset when
            // the view is rebuilt.
            val viewState = ViewState()
            binding.viewState = viewState

            with(binding) {
                // Configure Phone field
                phoneField = PhoneField(vPhoneSpinner, vPhoneText, requireContext()).apply {
                    setDefaultCountry("US")
                }

                // Auto focus email field
                vEmailText.requestFocus()

                vEmailRadio.onClick {
                    viewState.typeSelected.set(ViewState.Type.EMAIL)
                    // Revalidates because switching type changes which field decides validity.
                    validate(viewState)
                }
                vPhoneRadio.onClick {
                    viewState.typeSelected.set(ViewState.Type.PHONE)
                    validate(viewState)
                }

                // One watcher serves both fields, so an edit in the unselected field still
                // recomputes validity for the selected type.
                val validationWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        validate(viewState)
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                }

                vPhoneText.addTextChangedListener(validationWatcher)
                vEmailText.addTextChangedListener(validationWatcher)

                vPhoneText.onKey { _, keyCode, event -> onEnterKey(event!!, keyCode, viewState) }
                vEmailText.onKey { _, keyCode, event -> onEnterKey(event!!, keyCode, viewState) }

                vContinueButton.onClick { onContinue(viewState) }
                vCodeButton.onClick { viewModel.onCodeButtonClicked() }
            }

            // Any emission clears loading, whatever value userInstance carries.
            viewModel.userInstance.observe(viewLifecycleOwner) {
                viewState.isLoading.set(false)
            }
        }
    }

    private fun onEnterKey(event: KeyEvent, keyCode: Int, viewState: ViewState) {
        // Acting only on ACTION_DOWN makes one key press trigger once, not again on key up.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_ENTER -> {
                    // Continues only when the button is enabled, but hides the keyboard either
                    // way.
                    if (binding.vContinueButton.isEnabled) {
                        onContinue(viewState)
                    }
                    // Hide virtual keyboard
                    val imm = requireActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager

                    imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
                }
                else -> {}
            }
        }
    }

    private fun onContinue(viewState: ViewState) {
        // typeSelected is only ever set to non-null values in this class.
        val loginValue = when (viewState.typeSelected.get()!!) {
            ViewState.Type.EMAIL -> binding.vEmailText.text.toString()
            ViewState.Type.PHONE -> {
                // Only spaces and hyphens are stripped, so "555 123-4567" becomes "5551234567"
                // while "+" or parentheses remain.
                binding.vPhoneText.text.toString()
                    .replace(" ", "")
                    .replace("-", "")
            }
        }

        viewModel.onLoginEntered(loginValue)
        // Set after handing off the value; the userInstance observer resets it.
        viewState.isLoading.set(true)
    }

    private fun validate(viewState: ViewState) {
        // The else branch covers a null from ObservableField.get.
        val isValid = when (viewState.typeSelected.get()) {
            ViewState.Type.PHONE -> phoneField.isValid()
            ViewState.Type.EMAIL -> binding.vEmailText.text.toString().let { email ->
                email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
            }
            else -> false
        }
        viewState.isFieldValid.set(isValid)
    }
}
