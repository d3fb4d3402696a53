/*
 * Supplies the edit-profile screen's listeners: the Continue click, which submits the form, and
 * two text watchers that keep field validity in the view state current. Each reads its values
 * straight from the fragment's binding and writes the results into ObservableBoolean-style state
 * with set.
 */
package com.fennotra.news.view.profile

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Continue on the edit screen: sends the fields to ProfileViewModel.onAccountEdited. Language and
 * country go as their codes (the names shown are looked up in the loaded lists).
 */
internal fun ProfileEditFragment.continueClickListener(
    viewState: ProfileEditFragment.ViewState,
    fragment: ProfileEditFragment
): suspend CoroutineScope.(View?) -> Unit = {
    viewState.isLoading.set(true)
    with(fragment.binding) {
        // isLoading is set to true above and is not cleared in this block. The language matches
        // the shown native name ignoring case, while the country name must match exactly. With no
        // match an empty code is sent, so an unknown country goes as an empty string.
        viewModel.onAccountEdited(
            firstName = vFirstNameText.text.toString(),
            lastName = vLastNameText.text.toString(),
            locale = locales.firstOrNull { it.nativeName.equals(vLanguageText.text.toString(), true) }?.code.orEmpty(),
            timezone = vTimezoneText.text.toString(),
            country = countries.firstOrNull { it.name == vCountryText.text.toString() }?.id.orEmpty(),
            phoneNumber = fragment.phoneField?.getPhoneNumber().orEmpty(),
            shouldTranslate = vIsTranslateCheckbox.isChecked
        )
    }
}

/** Typing in a list field clears its error and re-checks it. */
internal fun prepareFieldTextWatcher(field: ProfileEditFragment.Field) = object : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Any edit clears the error, and stateCondition then decides the field's validity flag
        // again.
        field.vInput.error = null
        field.stateValue.set(field.stateCondition())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}

/** Typing in the phone field clears its error and re-checks it. */
internal fun preparePhoneTextWatcher(viewState: ProfileEditFragment.ViewState, fragment: ProfileEditFragment) = object : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        fragment.binding.vPhoneInput.error = null
        // Validity is recomputed from the whole phone field on every change, not only from the
        // edited range.
        viewState.isPhoneOK.set(fragment.isPhoneValid())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
