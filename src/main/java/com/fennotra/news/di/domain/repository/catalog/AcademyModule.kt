/*
 * Registers a single Koin instance of the academy units repository, built from the API provider's
 * academy API and the user manager, both resolved from the container.
 */
package com.fennotra.news.di.domain.repository.catalog

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.catalog.academy.AcademyUnitsRepositoryImpl
import com.fennotra.news.domain.catalog.academy.AcademyUnitsRepository
import com.fennotra.news.mixin.UserManager
import org.koin.dsl.module

val academyModule = module {
    single<AcademyUnitsRepository> {
        AcademyUnitsRepositoryImpl(
            academyApi = get<VoxyApiProvider>().academyApi,
            userManager = get<UserManager>()
        )
    }
}
