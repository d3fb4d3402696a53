/*
 * Registers a single shared FilterableTree whose log level filter comes from CacheManager at
 * creation.
 */
package com.fennotra.news.di.logger

import com.fennotra.news.logger.FilterableTree
import com.fennotra.news.mixin.CacheManager
import org.koin.dsl.module

val loggerModule = module {
    single {
        FilterableTree(
            logLevelFilter = get<CacheManager>().logLevelFilter
        )
    }
}
