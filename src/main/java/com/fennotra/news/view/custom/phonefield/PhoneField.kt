/*
 * Links a country spinner to a phone-number EditText. Picking a country writes its dial prefix
 * into the field, and typing a number selects the country that matches its code. The spinner
 * listener, the text watcher and setMCountry share mCountry and isAutoselected, so a selection
 * made by code does not overwrite what the user typed. Numbers are parsed with libphonenumber,
 * using the current country as the region hint. getPhoneNumber and isValid read the field on
 * demand, and textWatcher is attached only once setPhoneNumber or setUnwatchedText runs.
 */
package com.fennotra.news.view.custom.phonefield

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import androidx.core.widget.doAfterTextChanged
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.lamudi.phonefield.Countries
import com.lamudi.phonefield.CountriesAdapter
import com.lamudi.phonefield.Country
import java.util.Locale

class PhoneField(val spinner: Spinner, val editText: EditText, val context: Context) {
    /**
     * Set to true just before a selection made by code; onItemSelected reads it to skip writing
     * the dial prefix, then clears it.
     */
    var isAutoselected = false
    private val mPhoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
    var phoneNumberFormattingTextWatcher: PhoneNumberFormattingTextWatcher? = null
    private var mCountry: Country? = null
    /**
     * Holds -1 if no country has code "us"; setDefaultCountry replaces it, and it is used when the
     * field is emptied.
     */
    private var mDefaultCountryPosition: Int = Countries.COUNTRIES.indexOfFirst {
        it.code == "us"
    }

    /**
     * Swaps the number-formatting watcher for the new country's one; for a null country the
     * previous watcher object is added back unchanged.
     */
    private fun setMCountry(country: Country?) {
        editText.removeTextChangedListener(phoneNumberFormattingTextWatcher)
        country?.let { phoneNumberFormattingTextWatcher = PhoneNumberFormattingTextWatcher(it.code) }
        phoneNumberFormattingTextWatcher
            ?.let { editText.addTextChangedListener(it) }
        mCountry = country

    }

    private fun prepareView() {
        val countriesAdapter = CountriesAdapter(context, Countries.COUNTRIES)
        // Returning false lets the spinner still handle the touch after the keyboard is hidden.
        spinner.setOnTouchListener { _, _ ->
            hideKeyboard()
            false
        }

        editText.doAfterTextChanged { }

        editText.removeTextChangedListener(phoneNumberFormattingTextWatcher)
        mCountry?.code?.let { phoneNumberFormattingTextWatcher = PhoneNumberFormattingTextWatcher(it) }
        phoneNumberFormattingTextWatcher?.let { editText.addTextChangedListener(it) }

        spinner.adapter = countriesAdapter
        spinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val country = countriesAdapter.getItem(position) as Country
                setMCountry(country)
                // A user pick of a country with dial code 44 replaces the text with "+44"; for a
                // selection made by code the typed number is kept.
                if (!isAutoselected)
                    setUnwatchedText("+" + mCountry!!.dialCode)
                isAutoselected = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                setMCountry(null)
            }

        }
    }

    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            var phoneNumber = editable.toString()

            // Clearing the field resets the spinner to the default country.
            if (phoneNumber.isEmpty()) {
                setSelection(mDefaultCountryPosition)
            } else {
                // The international prefix "00" is written as "+"
                if (phoneNumber.startsWith("00")) {
                    // For example, "0049301234" becomes "+49301234".
                    phoneNumber = "00".toRegex().replaceFirst(phoneNumber, "+")
                    setUnwatchedText(phoneNumber)
                }
                // A leading digit gets a "+" put in front of it, so "4930" becomes "+4930"; text
                // that already starts with "+" is left alone.
                if (phoneNumber.toCharArray()[0].isDigit()) {
                    phoneNumber = "+${(phoneNumber.toCharArray()[0].code - '0'.code)}${
                        phoneNumber.substring(1)
                    }"
                    setUnwatchedText(phoneNumber)
                }
                // Parse failures are ignored, and the current country stays selected.
                runCatching {
                    val number = parsePhoneNumber(phoneNumber)
                    if (mCountry != null) {
                        // The country is reselected only when the dial code changes, so typing
                        // more digits for the same country leaves the spinner alone.
                        if (mCountry!!.dialCode != number.countryCode) {
                            selectCountry(number.countryCode)
                        }
                    } else {
                        selectCountry(number.countryCode)
                    }
                }
            }
        }
    }

    init {
        prepareView()
    }

    private fun setSelection(position: Int) {
        isAutoselected = true
        spinner.setSelection(position)
    }

    /**
     * Detaching textWatcher stops setText from re-entering afterTextChanged; the cursor is then
     * moved to the end.
     */
    private fun setUnwatchedText(str: String) {
        editText.removeTextChangedListener(textWatcher)
        editText.setText(str)
        editText.addTextChangedListener(textWatcher)
        editText.setSelection(str.length)
    }

    /**
     * Returns false both when parsing throws and when libphonenumber judges the number invalid.
     */
    fun isValid(): Boolean = try {
        val phoneNumber = parsePhoneNumber(this.rawInput)

        mPhoneUtil.isValidNumber(phoneNumber)
    } catch (e: NumberParseException) {
        false
    }

    @Throws(NumberParseException::class)
    private fun parsePhoneNumber(phoneNumber: String): Phonenumber.PhoneNumber {
        // The region hint is the upper-cased country code; it is only needed for numbers written
        // without a leading "+".
        return mPhoneUtil.parseAndKeepRawInput(phoneNumber,
            mCountry?.code?.uppercase(Locale.getDefault()) ?: ""
        )
    }

    val rawInput: String
        get() = editText.text.toString()

    /**
     * Returns E.164 form, such as "+14155550123", and falls back to the raw text when parsing
     * fails.
     */
    fun getPhoneNumber(): String = runCatching {
        val phoneNumber = parsePhoneNumber(this.rawInput)
        return@runCatching mPhoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
    }.getOrElse { this.rawInput }

    fun setPhoneNumber(phoneNumber: String) {
        runCatching {
            val number = parsePhoneNumber(phoneNumber)
            if (mCountry != null) {
                if (mCountry!!.dialCode != number.countryCode) {
                    selectCountry(number.countryCode)
                }
            } else {
                selectCountry(number.countryCode)
            }
            // The country is selected first, so the NATIONAL format drops the prefix shown by the
            // spinner.
            editText.setText(
                mPhoneUtil.format(
                    number,
                    PhoneNumberUtil.PhoneNumberFormat.NATIONAL
                )
            )
        }.onFailure {
            // The argument is a dial code, not a list position, so this selects a country whose
            // dial code is 1.
            selectCountry(1)
            editText.setText("")
        }

        editText.addTextChangedListener(textWatcher)
    }

    /**
     * Matches case-insensitively. It does not set isAutoselected, so the resulting onItemSelected
     * writes the dial prefix.
     */
    fun setDefaultCountry(countryCode: String?) {
        for (i in 0 until Countries.COUNTRIES.size) {
            val country = Countries.COUNTRIES[i]
            if (country.code.equals(countryCode, ignoreCase = true)) {
                setMCountry(country)
                mDefaultCountryPosition = i
                spinner.setSelection(i)
            }
        }
    }

    /**
     * Every country sharing the dial code is visited, so the last match in the list ends up
     * selected.
     */
    private fun selectCountry(number: Int) {
        for (i in 0 until Countries.COUNTRIES.size) {
            val country = Countries.COUNTRIES[i]
            if (country.dialCode == number) {
                setMCountry(country)
                setSelection(i)
            }
        }
    }

    private fun hideKeyboard() {
        // Hides the soft keyboard of the window that holds the phone field.
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
