// Stand-in for com.lamudi.phonefield (lamudi android-phonefield, not served): a country with its
// ISO code (lower case, e.g. "us") and its international dial code (e.g. 1).
package com.lamudi.phonefield

import java.util.Locale

data class Country(val code: String, val dialCode: Int) {
    /** The country's name in the device language, e.g. "United States". */
    val displayName: String
        get() = Locale("", code.uppercase(Locale.ROOT)).displayCountry

    override fun toString(): String = "$displayName (+$dialCode)"
}
