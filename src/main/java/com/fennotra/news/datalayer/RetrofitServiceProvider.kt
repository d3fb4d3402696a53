/*
 * Gives Retrofit instances, one for any base URL and one for activity feedback.
 */
package com.fennotra.news.datalayer

import retrofit2.Retrofit

interface RetrofitServiceProvider {
    fun getRetrofitService(baseUrl: String): Retrofit

    fun getActivitiesFeedbackRetrofitService(): Retrofit
}
