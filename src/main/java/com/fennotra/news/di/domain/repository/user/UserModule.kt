package com.fennotra.news.di.domain.repository.user

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.UserRepository
import com.fennotra.news.datalayer.UserRepositoryImpl
import com.fennotra.news.mixin.UserManager
import org.koin.dsl.module

/** The signed-in user: the session's UserManager and the user repository. */
val userModule = module {
    single<UserManager> { UserManager(cacheManager = get()) }
    single<UserRepository> { UserRepositoryImpl(cacheManager = get(), voxyApi = get<VoxyApiProvider>().voxyApi) }
}
