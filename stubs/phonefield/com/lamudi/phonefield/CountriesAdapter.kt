// Stand-in for com.lamudi.phonefield (lamudi android-phonefield, not served): the spinner adapter
// that lists countries by name and dial code.
package com.lamudi.phonefield

import android.content.Context
import android.widget.ArrayAdapter

class CountriesAdapter(context: Context, countries: List<Country>) :
    ArrayAdapter<Country>(context, android.R.layout.simple_spinner_item, countries) {
    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
}
