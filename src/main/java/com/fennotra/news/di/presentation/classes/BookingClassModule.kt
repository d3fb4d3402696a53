/*
 * Registers Koin factories for each view model of the class booking flow, from picking a slot and
 * time zone through class focus, summary and confirmation to the result. None of them takes caller
 * parameters, so every dependency comes from the container. Six of the seven receive the
 * BookingDataRepository type, and that repository is what links the screens' data.
 */
package com.fennotra.news.di.presentation.classes

import androidx.lifecycle.SavedStateHandle
import com.fennotra.news.domain.CurrentTimeRepository
import com.fennotra.news.domain.classes.LessonsDurationsRepository
import com.fennotra.news.domain.classes.bookingClass.AvailabilityByWeekRepository
import com.fennotra.news.domain.classes.bookingClass.BookingDataRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.BookingClassViewModel
import com.fennotra.news.view.classes.bookingClassFlow.bookingConfirmation.BookingConfirmationViewModel
import com.fennotra.news.view.classes.bookingClassFlow.bookingResult.BookingResultViewModel
import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.BookingSummaryViewModel
import com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus.ChooseClassFocusViewModel
import com.fennotra.news.view.classes.bookingClassFlow.classFocus.ClassFocusViewModel
import com.fennotra.news.view.classes.bookingClassFlow.timeZone.TimeZoneViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val bookingClassModule = module {
    // The SavedStateHandle comes from Koin for the view model's owner, so state saved for the
    // booking screen reaches this view model without a parameters block.
    viewModel {
        BookingClassViewModel(
            savedStateHandle = get<SavedStateHandle>(),
            cacheManager = get<CacheManager>(),
            availabilityRepository = get<AvailabilityByWeekRepository>(),
            lessonsDurationsRepository = get<LessonsDurationsRepository>(),
            currentTimeRepository = get<CurrentTimeRepository>(),
            bookingDataRepository = get<BookingDataRepository>()
        )
    }

    // The time zone step needs no booking data, only the cache manager and the current time
    // source.
    viewModel {
        TimeZoneViewModel(
            cacheManager = get<CacheManager>(),
            currentTimeRepository = get<CurrentTimeRepository>()
        )
    }

    viewModel {
        BookingSummaryViewModel(
            cacheManager = get<CacheManager>(),
            bookingDataRepository = get<BookingDataRepository>(),
            lessonsDurationsRepository = get<LessonsDurationsRepository>()
        )
    }

    viewModel {
        ClassFocusViewModel(
            bookingDataRepository = get<BookingDataRepository>(),
        )
    }

    viewModel {
        ChooseClassFocusViewModel(
            bookingDataRepository = get<BookingDataRepository>(),
        )
    }

    viewModel {
        BookingConfirmationViewModel(
            cacheManager = get<CacheManager>(),
            bookingDataRepository = get<BookingDataRepository>(),
        )
    }

    // Like the confirmation step, the result step depends only on the cache manager and booking
    // data, so neither definition relies on the other being created first.
    viewModel {
        BookingResultViewModel(
            cacheManager = get<CacheManager>(),
            bookingDataRepository = get<BookingDataRepository>(),
        )
    }
}
