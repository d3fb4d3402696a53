/*
 * Declares the Koin bindings for activity lab features: the list, pronunciation feedback and AI
 * chat repositories, each a single built on first request from the API provider's activity lab or
 * lesson lab API, with the cache manager added where needed.
 */
package com.fennotra.news.di.domain.repository.catalog

import android.app.Application
import com.fennotra.news.R
import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.catalog.activities.aiChat.AiChatRepositoryImpl
import com.fennotra.news.datalayer.catalog.activities.pronunciation.PronunciationFeedbackRepositoryImpl
import com.fennotra.news.datalayer.catalog.activityLab.list.ActivityLabListRepositoryImpl
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatRepository
import com.fennotra.news.domain.catalog.activityLab.list.ActivityLabListRepository
import com.fennotra.news.domain.catalog.activityLab.pronunciation.PronunciationFeedbackRepository
import com.fennotra.news.mixin.CacheManager
import org.koin.dsl.module

val activityLabModule = module {
    single<ActivityLabListRepository> {
        ActivityLabListRepositoryImpl(
            activityLabApi = get<VoxyApiProvider>().activityLabApi
        )
    }

    // Pronunciation feedback reads the lesson lab API, not the activity lab one, and shares the
    // cache manager.
    single<PronunciationFeedbackRepository> {
        PronunciationFeedbackRepositoryImpl(
            lessonLabApi = get<VoxyApiProvider>().lessonLabApi,
            cacheManager = get<CacheManager>()
        )
    }

    single<AiChatRepository> {
        AiChatRepositoryImpl(
            appAiBotName = "${get<Application>().getString(R.string.app_name)} AI",
            activityLabApi = get<VoxyApiProvider>().activityLabApi,
            cacheManager = get<CacheManager>()
        )
    }

}
