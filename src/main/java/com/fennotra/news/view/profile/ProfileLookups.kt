/*
 * Resolves the user's country and language against loaded lists. Each result is wrapped as
 * LiveData so it can serve as a switchMap-style lookup over a combined user and list source.
 */
package com.fennotra.news.view.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.Country
import com.fennotra.news.model.Language
import com.fennotra.news.model.User

/** The user's country among the loaded countries (matched by code); nothing until both are there. */
internal fun Pair<User?, VMResult<List<Country>>?>.countryFor(): LiveData<Country> {
    // A null result, or any result that is not Success, gives an empty list and so no match.
    val countries = (second as? VMResult.Success)?.data.orEmpty()
    val country = countries.firstOrNull { it.id.equals(first?.countryCode, ignoreCase = true) }
    // A MutableLiveData created without a value does not call its observers until a value is set.
    return if (country != null) MutableLiveData(country) else MutableLiveData()
}

/** The user's native language among the loaded languages (matched by code). */
internal fun Pair<User?, VMResult<List<Language>>?>.languageFor(): LiveData<Language> {
    val languages = (second as? VMResult.Success)?.data.orEmpty()
    // Codes are compared ignoring case, so "EN" matches "en". A null nativeLanguage never matches.
    val language = languages.firstOrNull { it.code.equals(first?.nativeLanguage, ignoreCase = true) }
    return if (language != null) MutableLiveData(language) else MutableLiveData()
}
