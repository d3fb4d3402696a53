/*
 * Binds the translations repository to an implementation fed by the API provider's translations
 * API.
 */
package com.fennotra.news.di.domain.repository

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.translations.TranslationsRepositoryImpl
import com.fennotra.news.domain.TranslationsRepository
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for translation functionality
 */
val translationsModule: Module =
    module {
        // Needs a VoxyApiProvider definition, such as the one in networkModule, loaded in the same
        // Koin application.
        single<TranslationsRepository> { TranslationsRepositoryImpl(translationsApi = get<VoxyApiProvider>().translationsApi) }
    }
