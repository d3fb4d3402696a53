/*
 * Binds the class-booking repositories in Koin, giving both calendar-backed ones the same
 * calendarApi and CacheManager resolved from the container.
 */
package com.fennotra.news.di.domain.repository.classes

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.CurrentTimeRepositoryImpl
import com.fennotra.news.datalayer.classes.bookingClass.AvailabilityByWeekRepositoryImpl
import com.fennotra.news.datalayer.classes.bookingClass.BookingDataRepositoryImpl
import com.fennotra.news.domain.CurrentTimeRepository
import com.fennotra.news.domain.classes.bookingClass.AvailabilityByWeekRepository
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import org.koin.dsl.module

val bookingClassModule = module {
    single<BookingDataRepository> {
        // The learning language is read from the cached user once, when Koin first builds this
        // singleton, so CacheManager must be able to supply a user at that moment.
        BookingDataRepositoryImpl(
            languageCode = get<CacheManager>().user.learningLanguageId,
            calendarApi = get<VoxyApiProvider>().calendarApi,
            cacheManager = get<CacheManager>()
        )
    }

    single<AvailabilityByWeekRepository> {
        // Unlike the booking data repository, this one receives no language code.
        AvailabilityByWeekRepositoryImpl(
            calendarApi = get<VoxyApiProvider>().calendarApi,
            cacheManager = get<CacheManager>()
        )
    }

    single<CurrentTimeRepository> {
        CurrentTimeRepositoryImpl()
    }
}
