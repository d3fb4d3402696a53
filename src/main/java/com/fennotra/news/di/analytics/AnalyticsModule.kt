/*
 * Koin single keeps one AnalyticsReporterNoOp instance as the AnalyticsReporter.
 */
package com.fennotra.news.di.analytics

import com.fennotra.news.domain.AnalyticsReporter
import org.koin.dsl.module

val analyticsModule = module {
    single<AnalyticsReporter> { AnalyticsReporterNoOp() }
}
