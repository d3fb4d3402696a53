/*
 * Registers the teachers repository and date manager as Koin singletons, shared by every lookup.
 */
package com.fennotra.news.di.domain.repository.classes

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.classes.teachers.TeachersRepositoryImpl
import com.fennotra.news.domain.classes.teachers.TeachersRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.utils.LocalDateManager
import org.koin.dsl.module

val teachersModule = module {
    single<TeachersRepository> {
        TeachersRepositoryImpl(
            teachersApi = get<VoxyApiProvider>().teachersApi,
            cacheManager = get(),
        )
    }
    single<LocalDateManager> {
        // The cached user's language is read once, at first creation, so later changes do not
        // reach this instance.
        LocalDateManager(userLocale = get<CacheManager>().user.language)
    }
}
