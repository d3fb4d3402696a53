/*
 * Supplies two OkHttp clients: one for ordinary calls and one for slow feedback calls.
 */
package com.fennotra.news.datalayer

import okhttp3.OkHttpClient

interface OkHttpClientProvider {
    val okHttpClient: OkHttpClient

    /** For slow calls (activity-lab feedback): long timeouts. */
    val activityLabFeedbackOkHttpApiClient: OkHttpClient
}
