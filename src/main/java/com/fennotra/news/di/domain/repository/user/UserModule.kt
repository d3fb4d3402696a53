/*
 * Declares the user singletons in Koin. UserManager and UserRepositoryImpl both resolve
 * CacheManager from the same container, and each is built lazily on first request.
 */
package com.fennotra.news.di.domain.repository.user

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.UserRepository
import com.fennotra.news.datalayer.UserRepositoryImpl
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.UserManager
import org.koin.dsl.module

/**
 * The signed-in user: UserManager over the cached user, and the repository that refreshes it.
 */
val userModule = module {
    single<UserManager> { UserManager(get<CacheManager>()) }
    single<UserRepository> {
        UserRepositoryImpl(
            cacheManager = get<CacheManager>(),
            voxyApi = get<VoxyApiProvider>().voxyApi
        )
    }
}
