/*
 * Holds the group class screen's network calls as suspend functions. They read the screen's paging
 * and filter fields and use the shared Interactors client and user manager.
 */
package com.fennotra.news.view.groupclass

import com.fennotra.news.mixin.Interactors
import com.fennotra.news.model.GroupClass
import com.fennotra.news.model.UpdatedUser

/**
 * Fetches the next page of group classes with the screen's current filters (days, status and time range).
 */
suspend fun loadClasses(activity: GroupClassActivity, days: String?): List<GroupClass> = with(activity) {
    // Returns only the page's results. Limit, offset, status and time range are read from the
    // activity as they are at the moment of the call.
    Interactors.client.groupClasses(limit, offset, days, status, startTime, endTime).results
}

/**
 * Stores the chosen time zone on the server, keeping the rest of the profile as it is.
 */
suspend fun updateTimeZone(activity: GroupClassActivity, timeZone: String) {
    val user = Interactors.userManager.user
    // The server's reply replaces the cached user. Every field sent except the time zone is copied
    // from the current user.
    Interactors.userManager.user = Interactors.client.updateUser(
        UpdatedUser(
            first_name = user.firstName,
            last_name = user.lastName,
            lang = user.nativeLanguage,
            timezone = timeZone,
            country = user.countryCode.orEmpty(),
            phone = user.phoneNumber,
            translate_articles_by_default = user.shouldTranslate
        )
    )
}
