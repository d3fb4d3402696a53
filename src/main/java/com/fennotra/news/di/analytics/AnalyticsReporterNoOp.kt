/*
 * Each AnalyticsReporter call becomes one Timber debug line; no state is kept between calls, so
 * the order of calls does not matter.
 */
package com.fennotra.news.di.analytics

import com.fennotra.news.domain.AnalyticsReporter
import timber.log.Timber

/** An analytics reporter that sends nothing anywhere; it only logs what would be reported. */
class AnalyticsReporterNoOp : AnalyticsReporter {

    override fun setupSessionEnvironment() {
        Timber.d("analytics: session environment")
    }

    override fun updateUser() {
        Timber.d("analytics: update user")
    }

    override fun onUserLogout() {
        Timber.d("analytics: user logout")
    }

    override fun trackScreen(screenName: String) {
        Timber.d("analytics: screen %s", screenName)
    }

    override fun trackEvent(eventName: String, properties: Map<String, Any?>) {
        // The map is formatted with its toString, null values included.
        Timber.d("analytics: event %s %s", eventName, properties)
    }
}
