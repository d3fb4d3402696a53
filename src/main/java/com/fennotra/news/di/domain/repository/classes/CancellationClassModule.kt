/*
 * Registers the cancellation repository in Koin as a single instance built on first request,
 * handing it only the calendarApi taken from VoxyApiProvider.
 */
package com.fennotra.news.di.domain.repository.classes

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.classes.cancellationClass.CancellationDataRepositoryImpl
import com.fennotra.news.domain.classes.cancellationClass.CancellationDataRepository
import org.koin.dsl.module

val cancellationClassModule = module {
    single<CancellationDataRepository> {
        CancellationDataRepositoryImpl(get<VoxyApiProvider>().calendarApi)
    }
}
