/*
 * Shows a profile edit form, fills it from the activity-scoped view model, and keeps a ViewState
 * of observable validity flags in step with each field as the user types or moves focus. The
 * language, country and time zone dropdowns all go through prepareField, which takes a Field
 * bundle of view, list, default and validity check. The validity lambdas read the current locales,
 * countries and timeZones lists, so each list must be assigned before its field is prepared. The
 * continue button and the field text watchers come from helpers that receive the same ViewState
 * and this fragment.
 */
package com.fennotra.news.view.profile

import android.animation.LayoutTransition
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.textfield.TextInputLayout
import com.fennotra.news.R
import com.fennotra.news.databinding.ProfileEditFragmentBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.onFocusLost
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.model.Country
import com.fennotra.news.model.Language
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.custom.phonefield.PhoneField
import com.fennotra.news.view.widget.listener.KeyboardEventListener
import java.util.Locale
import java.util.TimeZone
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onFocusChange

class ProfileEditFragment : VoxyFragment(R.layout.profile_edit_fragment) {

    companion object {
        fun newInstance() = ProfileEditFragment()
    }

    val binding: ProfileEditFragmentBinding by viewBinding(CreateMethod.BIND)
    internal val viewModel: ProfileViewModel by activityViewModels()
    internal var locales = listOf<Language>()
    internal var countries = listOf<Country>()
    private var timeZones = listOf<String>()
    var phoneField: PhoneField? = null

    /**
     * Language names match without regard to case, while country names and time zone IDs must
     * match exactly.
     */
    private val isLanguageValid = {
        locales.any {
            it.nativeName.equals(
                binding.vLanguageText.text.toString(),
                true
            )
        }
    }
    private val isCountryValid = { countries.any { it.name == binding.vCountryText.text.toString() } }
    private val isTimeZoneValid = { timeZones.any { it == binding.vTimezoneText.text.toString() } }

    /**
     * The name flag starts true and the others start false, so a dropdown stays invalid until its
     * field is prepared and the check runs.
     */
    class ViewState : BaseObservable() {
        var isLoading = ObservableField(false)
        var isNameOK = ObservableField(true)
        var isLanguageOK = ObservableField(false)
        var isCountryOK = ObservableField(false)
        var isTimezoneOK = ObservableField(false)
        var isPhoneOK = ObservableField(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewState = ViewState().apply { binding.viewState = this }

        // Each user emission overwrites the name, time zone, phone and checkbox values. Language
        // and country are not set from the user here.
        viewModel.user.observe(viewLifecycleOwner) { user ->
            with(binding) {
                vFirstNameText.setText(user.firstName)
                viewState.isNameOK.set(isNameValid())

                vLastNameText.setText(user.lastName)

                vIsTranslateCheckbox.setVisible(user.localizationIsDisabled)
                vIsTranslateCheckbox.isChecked = user.shouldTranslate

                vTimezoneText.setText(user.timezone)
                viewState.isTimezoneOK.set(isTimeZoneValid())

                // If phoneField has not been created yet, no number is set and isPhoneValid()
                // returns false.
                phoneField?.setPhoneNumber(user.phoneNumber)
                viewState.isPhoneOK.set(isPhoneValid())
            }
        }

        binding.vFirstNameText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Any edit clears the error, and it only comes back when focus is lost. The OK
                    // flag, however, updates on every keystroke.
                    binding.vFirstNameInput.error = null
                    viewState.isNameOK.set(isNameValid())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit
            })
        binding.vFirstNameText.onFocusLost {
            binding.vFirstNameInput.error =
                getString(R.string.invalid_name).takeUnless { isNameValid() }
        }

        // The country field is prepared only on success. Otherwise countries stays empty and
        // isCountryOK stays false.
        viewModel.countries.observe(viewLifecycleOwner) { result ->
            if (result is VMResult.Success) {
                prepareCountriesField(viewState, result.data)
            }
        }

        prepareTimeZonesField(viewState)

        preparePhoneField(viewState)

        viewModel.languages.observe(viewLifecycleOwner) { result ->
            locales = if (result is VMResult.Success) {
                result.data
            } else {
                // Fall back to the languages of the device's locales
                Locale.getAvailableLocales()
                    .filter { it.displayCountry.isNullOrEmpty() }
                    .map {
                        Language().apply {
                            nativeName = it.getDisplayLanguage(it).capitalize()
                            code = it.language
                        }
                    }
            }
            // This runs again on every languages emission and rebuilds the field from the new
            // list.
            prepareLocalesField(viewState)
        }

        binding.vContinueButton.onClick(continueClickListener(viewState, this@ProfileEditFragment))

        viewModel.viewState.observe(viewLifecycleOwner) {
            // Any emission from the view model's state ends the loading indicator, whatever its
            // content.
            viewState.isLoading.set(false)
        }

        // Makes size changes inside the root animate, for example when error text appears or
        // disappears.
        with(binding.vRoot) {
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    inner class Field(
        val list: List<String>,
        val vText: AutoCompleteTextView,
        val vInput: TextInputLayout,
        val default: String?,
        val stateValue: ObservableField<Boolean>,
        val stateCondition: () -> Boolean,
        val errorMessageRes: Int
    )

    /**
     * The adapter is attached on the first focus change, not at setup. ref holds the text seen at
     * setup. While ref is blank, each focus change stores the current text and shows the error if
     * the check fails. Once ref is non-blank, later focus changes only reattach the adapter.
     * Example: with default "English", ref is "English", so focus changes never set an error.
     */
    private fun prepareField(field: Field) = with(field) {
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.support_simple_spinner_dropdown_item,
            list
        )
        /**
         * The default is written before the check runs, so the initial flag reflects that default.
         */
        default?.let(vText::setText)
        stateValue.set(stateCondition())
        var ref = vText.text.toString()
        vText.onFocusChange { _, _ ->
            vText.setAdapter(adapter)
            // Prevent focus loss onResume
            if (ref.isNotBlank()) return@onFocusChange
            ref = vText.text.toString()
            vInput.error = errorMessageRes.takeUnless { stateCondition() }?.let(::getString)
        }
        vText.addTextChangedListener(prepareFieldTextWatcher(field))
    }

    private fun prepareLocalesField(viewState: ViewState) {
        val finalList = locales.map { it.nativeName }

        // The saved locale code selects the entry. If nothing matches, the device's display
        // language is used, which counts as valid only if that name is in the list.
        val currentLanguage = locales.firstOrNull { it.code == Interactors.userManager.locale }
        val default = currentLanguage?.nativeName ?: Locale.getDefault().displayLanguage.capitalize()

        prepareField(
            Field(
                list = finalList,
                vText = binding.vLanguageText,
                vInput = binding.vLanguageInput,
                default = default,
                stateCondition = isLanguageValid,
                stateValue = viewState.isLanguageOK,
                errorMessageRes = R.string.invalid_language
            )
        )
    }

    private fun prepareCountriesField(viewState: ViewState, result: List<Country>) {
        countries = result
        val finalList = result.map { it.name }
        // With no country in the view model, the text is cleared, so the field starts invalid.
        val default = viewModel.country.value?.name ?: ""
        prepareField(
            Field(
                list = finalList,
                vText = binding.vCountryText,
                vInput = binding.vCountryInput,
                default = default,
                stateCondition = isCountryValid,
                stateValue = viewState.isCountryOK,
                errorMessageRes = R.string.invalid_country
            )
        )
    }

    private fun prepareTimeZonesField(viewState: ViewState) {
        // Uses the JVM's time zone IDs. With a null default, the field keeps any zone already set
        // from the user.
        timeZones = TimeZone.getAvailableIDs().toList()
        prepareField(
            Field(
                list = timeZones,
                vText = binding.vTimezoneText,
                vInput = binding.vTimezoneInput,
                default = null,
                stateCondition = isTimeZoneValid,
                stateValue = viewState.isTimezoneOK,
                errorMessageRes = R.string.invalid_timezone
            )
        )
    }

    private fun preparePhoneField(viewState: ViewState) {
        // If the fragment is not attached, no PhoneField is created, and the phone then never
        // validates.
        if (!isAdded) return
        phoneField = PhoneField(
            binding.vPhoneSpinner,
            binding.vPhoneText,
            requireContext()
        )
        binding.vPhoneText.addTextChangedListener(preparePhoneTextWatcher(viewState, this@ProfileEditFragment))
        binding.vPhoneText.onFocusLost {
            if (!isAdded) return@onFocusLost
            // The error is set only when focus leaves the field and the number fails the check.
            binding.vPhoneInput.error = getString(R.string.invalid_phone).takeUnless { isPhoneValid() }
        }
    }

    private fun isNameValid() = binding.vFirstNameText.text.toString().isNotBlank()
    /**
     * An empty number counts as valid, so the phone is optional. The result is false while
     * phoneField is null.
     */
    internal fun isPhoneValid() =
        phoneField?.getPhoneNumber()?.isEmpty() == true || phoneField?.isValid() == true

    override fun onResume() {
        super.onResume()
        // A new listener is registered on every resume. runCatching drops any failure from
        // touching the binding, for example when the view is gone.
        KeyboardEventListener(requireActivity()) { isOpen ->
            runCatching { binding.vBottomSpace.setVisible(isOpen) }
        }
    }
}
