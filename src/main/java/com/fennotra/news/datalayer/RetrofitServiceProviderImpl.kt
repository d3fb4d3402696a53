/*
 * Builds Retrofit instances that share one kotlinx.serialization JSON configuration and an RxJava2
 * call adapter. They differ only in the OkHttp client and the base URL: the general builder takes
 * any URL, and the activities-feedback builder uses a separate client and a URL from Vars.
 */
package com.fennotra.news.datalayer

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.fennotra.news.mixin.Vars
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitServiceProviderImpl(private val okHttpClientProvider: OkHttpClientProvider) :
    RetrofitServiceProvider {
    @OptIn(ExperimentalSerializationApi::class)
    private val converterConfig =
        Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            isLenient = true
            encodeDefaults = true
            explicitNulls = false
            classDiscriminator = "content_type"
        }

    /**
     * A new Retrofit instance is built on every call, and nothing is cached here.
     */
    override fun getRetrofitService(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClientProvider.okHttpClient)
            .addConverterFactory(converterConfig.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .build()
    }

    override fun getActivitiesFeedbackRetrofitService(): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClientProvider.activityLabFeedbackOkHttpApiClient)
            .addConverterFactory(converterConfig.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(Vars.getActivitiesUrl())
            .build()
    }
}
