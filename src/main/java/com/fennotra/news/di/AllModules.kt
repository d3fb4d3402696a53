/*
 * Gathers the Koin modules into one flat list.
 */
package com.fennotra.news.di

import com.fennotra.news.di.analytics.analyticsModule
import com.fennotra.news.di.data.dataModule
import com.fennotra.news.di.domain.domainModule
import com.fennotra.news.di.logger.loggerModule
import com.fennotra.news.di.presentation.presentationModule
import org.koin.core.module.Module

/**
 * Data, domain and presentation are lists, so each is spread into single entries; logger and
 * analytics are single modules added as they are.
 */
val allModules: List<Module> = listOf(
    *dataModule.toTypedArray(),
    *domainModule.toTypedArray(),
    *presentationModule.toTypedArray(),
    loggerModule,
    analyticsModule,
)
