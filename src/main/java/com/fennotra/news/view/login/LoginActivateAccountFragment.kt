/*
 * Runs an account-activation form with email, access code, first and last name, password, phone
 * and native language fields. Each field is checked as its text changes and again when it loses
 * focus, and the results go into the observable flags of ViewState, which is bound to the layout.
 * The password comes from a child fragment that shares the isPasswordOK flag. Continue re-checks
 * every field and calls viewModel.onActivateAccount only when all pass. The activationStatus
 * observer then maps server error keys back onto the fields and flags.
 */
package com.fennotra.news.view.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.LoginActivateAccountFragmentBinding
import com.fennotra.news.mixin.MaskWatcher
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.onFocusLost
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.custom.phonefield.PhoneField
import java.util.Locale
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onFocusChange

class LoginActivateAccountFragment : VoxyFragment(R.layout.login_activate_account_fragment) {
    /**
     * Scoped to the host activity, so the same LoginViewModel instance outlives this fragment's
     * view.
     */
    private val viewModel by activityViewModels<LoginViewModel>()
    private val binding: LoginActivateAccountFragmentBinding by viewBinding(CreateMethod.BIND)
    /**
     * Resolved on first use in onViewCreated; the cast throws if no child fragment is tagged
     * "Password" or it is another type.
     */
    private val passwordView by lazy { childFragmentManager.findFragmentByTag("Password") as CreatePasswordFragment }

    var phoneField: PhoneField? = null
    /**
     * Maps a capitalized language name, written in that language, to its Locale.toString() code;
     * submit looks up the visible language text as a key here.
     */
    var locales = mapOf<String, String>()


    companion object {
        fun newInstance() = LoginActivateAccountFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh ViewState on each view creation, so flags are not carried across view
        // recreation.
        val viewState = ViewState()
        binding.viewState = viewState

        prepareEmailField(viewState)
        prepareCodeField(viewState)
        preparePhoneField(viewState)

        // Last name has no client-side rule; this watcher only clears an error the server may have
        // set.
        binding.vLastNameText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                binding.vLastNameInput.error = null
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        binding.vFirstNameText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                binding.vFirstNameInput.error = null
                viewState.isNameOK.set(isNameValid())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
        binding.vFirstNameText.onFocusLost {
            binding.vFirstNameInput.error =
                    if (!isNameValid()) context?.getString(R.string.invalid_name) else null
        }

        // Hands over the same ObservableField instance, so the child fragment's updates reach this
        // binding directly.
        passwordView.isPasswordOK = viewState.isPasswordOK

        prepareLocalesField(viewState)

        binding.vContinueButton.onClick {

            // Clears layout-level errors before re-checking so stale server messages do not
            // linger.
            binding.vEmailInput.error = null
            binding.vCodeInput.error = null
            binding.vPhoneInput.error = null

            if (!isEmailValid()) {
                binding.vEmailText.error = context?.getString(R.string.invalid_email)
            }
            if (!isNameValid()) {
                binding.vFirstNameText.error = context?.getString(R.string.invalid_name)
            }
            if (!isPhoneValid()) {
                binding.vPhoneInput.error = context?.getString(R.string.invalid_phone)
            }
            if (!isCodeValid()) {
                binding.vCodeText.error = context?.getString(R.string.invalid_code)
            }
            // Password and language are also required here, but a failure in either shows no
            // message from this block.
            if (!isEmailValid()
                || !isCodeValid()
                || !passwordView.isPasswordValid()
                || !isNameValid()
                || !isPhoneValid()
                || !isLanguageValid()
            ) {
                return@onClick
            }

            // Loading is switched off only by the activationStatus observer, and only when it
            // reports errors.
            viewState.isLoading.set(true)

            // The non-null assertion on the locales lookup relies on isLanguageValid having just
            // confirmed the key exists.
            viewModel.onActivateAccount(
                email = binding.vEmailText.text.toString(),
                password = passwordView.password,
                firstName = binding.vFirstNameText.text.toString(),
                lastName = binding.vLastNameText.text.toString(),
                phoneNumber = phoneField?.getPhoneNumber(),
                language = locales[binding.vLanguageText.text.toString()]!!,
                code = binding.vCodeText.text.toString()
            )
        }

        // A null error or an empty map sets every flag to true and clears every message. For
        // example, errors = {"email": ["taken"]} gives vEmailInput the message "taken" and makes
        // isEmailOK false while the other flags become true. The access_code message is cut at its
        // first "<", so "Bad code<br>" shows as "Bad code".
        viewModel.activationStatus.observe(viewLifecycleOwner) { error ->
            binding.vCodeInput.error =
                error?.errors?.get("access_code")?.firstOrNull()?.substringBefore("<")
                    ?.replace("<", "")
            viewState.isCodeOK.set(error?.errors?.get("access_code").isNullOrEmpty())
            binding.vEmailInput.error = error?.errors?.get("email")?.firstOrNull()
            viewState.isEmailOK.set(error?.errors?.get("email").isNullOrEmpty())
            passwordView.error = error?.errors?.get("password")?.firstOrNull()
            viewState.isPasswordOK.set(error?.errors?.get("password").isNullOrEmpty())

            binding.vLanguageInput.error =
                error?.errors?.get("native_language")?.firstOrNull()
            viewState.isLanguageOK.set(error?.errors?.get("native_language").isNullOrEmpty())

            binding.vLastNameInput.error =
                error?.errors?.get("last_name")?.firstOrNull()
            binding.vFirstNameInput.error =
                error?.errors?.get("first_name")?.firstOrNull()
            viewState.isNameOK.set(error?.errors?.get("first_name").isNullOrEmpty())
            // With no errors, loading stays true after the request.
            if (!error?.errors.isNullOrEmpty()) {
                viewState.isLoading.set(false)
            }
        }
    }

    private fun preparePhoneField(viewState: ViewState) {
        phoneField = PhoneField(binding.vPhoneSpinner, binding.vPhoneText, requireContext())
        // Pre-selects the United States entry for the country part of the number.
        phoneField?.setDefaultCountry("US")
        // Because isPhoneValid accepts fewer than four digits, an empty phone field counts as
        // valid and the phone is optional.
        binding.vPhoneText.doAfterTextChanged {
            binding.vPhoneInput.error = null
            viewState.isPhoneOK.set(isPhoneValid())
        }
        binding.vPhoneText.onFocusLost {
            binding.vPhoneInput.error =
                if (!isPhoneValid()) context?.getString(R.string.invalid_phone) else null
        }
    }

    private fun prepareCodeField(viewState: ViewState) {
        // Formats typed input into the dash pattern that isCodeValid expects.
        binding.vCodeText.addTextChangedListener(MaskWatcher("####-####-####-####"))
        binding.vCodeText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                binding.vCodeInput.error = null
                viewState.isCodeOK.set(isCodeValid())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        binding.vCodeText.onFocusLost {
            binding.vCodeInput.error = if (!isCodeValid()) {
                context?.getString(R.string.invalid_code)
            } else {
                null
            }
        }
    }

    private fun prepareEmailField(viewState: ViewState) {
        binding.vEmailText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                binding.vEmailInput.error = null
                viewState.isEmailOK.set(isEmailValid())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        binding.vEmailText.onFocusLost {
            binding.vEmailInput.error =
                if (!isEmailValid()) context?.getString(R.string.invalid_email) else null
        }
    }

    private fun prepareLocalesField(viewState: ViewState) {
        // Keeps only locales with no country (language-only ones) and appends Traditional Chinese.
        // Each key is the language name in its own language, capitalized. When two locales give
        // the same name, toMap keeps the later one, so the appended entry replaces an earlier one
        // of the same name.
        val languageCodes = Locale.getAvailableLocales()
            .filter { it.displayCountry.isNullOrEmpty() }
            .toMutableList().apply { add(Locale.TRADITIONAL_CHINESE) }
            .map {
                (it.getDisplayLanguage(it).capitalize() to it.toString())
            }.toMap()
        locales = languageCodes

        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.support_simple_spinner_dropdown_item,
            locales.keys.toList()
        )
        // Uses the device language named in the device locale without checking the map; if that
        // text is not a key, submit still fails through isLanguageValid.
        binding.vLanguageText.setText(Locale.getDefault().displayLanguage.capitalize())
        // Set by hand because the validating watcher below is not attached yet.
        viewState.isLanguageOK.set(true)

        // Remembers the last picked language so a cancelled dialog can restore it.
        var lastFocusedText = binding.vLanguageText.text.toString()
        binding.vLanguageText.onFocusChange { _, hasFocus ->
            if (hasFocus) {
                // Dropping focus right away stops keyboard editing and lets the next tap focus the
                // field again and reopen the picker.
                binding.vLanguageText.clearFocus()

                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.chose_your_language)
                    .setAdapter(adapter) { _, index ->
                        val value = adapter.getItem(index).toString()
                        lastFocusedText = value
                        binding.vLanguageText.setText(value)
                    }
                    .setOnCancelListener {
                        if (lastFocusedText.isNotEmpty()) {
                            binding.vLanguageText.setText(lastFocusedText)
                        }
                    }
                    .show()
            }
        }

        binding.vLanguageText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                binding.vLanguageInput.error = null
                viewState.isLanguageOK.set(isLanguageValid())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
    }

    private fun isEmailValid(): Boolean {
        val text = binding.vEmailText.text.toString()
        // The whole text must match the platform email pattern, not just a part of it.
        return text.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
    }

    /**
     * Accepts any four characters per group. For example, "ABCD-1234-EFGH-5678" passes and
     * "ABCD-1234" fails.
     */
    private fun isCodeValid(): Boolean = Regex(".{4}-.{4}-.{4}-.{4}")
        .matches(binding.vCodeText.text.toString())

    private fun isNameValid(): Boolean =
        binding.vFirstNameText.text.toString().isNotBlank()

    /**
     * The match is exact and case-sensitive against the names built in prepareLocalesField.
     */
    fun isLanguageValid(): Boolean =
        locales.containsKey(binding.vLanguageText.text.toString())

    // Numbers shorter than four digits are not checked
    fun isPhoneValid() =
        phoneField?.getPhoneNumber().orEmpty().length < 4 || phoneField?.isValid() == true


    /**
     * Language and phone flags start true because the language is prefilled and the phone is
     * optional; the other flags start false until their fields pass.
     */
    class ViewState : BaseObservable() {
        var isLoading = ObservableField(false)
        var isEmailOK = ObservableField(false)
        var isCodeOK = ObservableField(false)
        var isNameOK = ObservableField(false)
        var isPasswordOK = ObservableField(false)
        var isLanguageOK = ObservableField(true)
        var isPhoneOK = ObservableField(true)
    }
}
