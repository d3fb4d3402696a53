/*
 * Declares Koin singletons that build the network stack as a chain: the cache manager feeds the
 * OkHttp client provider, which feeds the Retrofit service provider, which feeds the API provider.
 */
package com.fennotra.news.di.data

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.api.VoxyApiProviderImpl
import com.fennotra.news.datalayer.OkHttpClientProvider
import com.fennotra.news.datalayer.OkHttpClientProviderImpl
import com.fennotra.news.datalayer.RetrofitServiceProvider
import com.fennotra.news.datalayer.RetrofitServiceProviderImpl
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.PersCacheManager
import org.koin.dsl.module

val networkModule =
    module {
        // Koin calls getInstance() once, on first request, and hands that same result to every
        // later get().
        single<CacheManager> { CacheManager.getInstance() }
        single<PersCacheManager> { PersCacheManager.getInstance() }
        // get() resolves the CacheManager single above; PersCacheManager is not injected anywhere
        // in this module.
        single<OkHttpClientProvider> { OkHttpClientProviderImpl(cacheManager = get()) }
        single<RetrofitServiceProvider> { RetrofitServiceProviderImpl(okHttpClientProvider = get()) }
        single<VoxyApiProvider> { VoxyApiProviderImpl(retrofitServiceProviderImpl = get()) }
    }
