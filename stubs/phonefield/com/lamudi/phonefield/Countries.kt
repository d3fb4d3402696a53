// Stand-in for com.lamudi.phonefield (lamudi android-phonefield, not served): the list of
// countries, built from libphonenumber's supported regions and their dial codes.
package com.lamudi.phonefield

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

object Countries {
    @JvmField
    val COUNTRIES: List<Country> = PhoneNumberUtil.getInstance().let { util ->
        util.supportedRegions
            .map { Country(it.lowercase(Locale.ROOT), util.getCountryCodeForRegion(it)) }
            .sortedBy { it.code }
    }
}
