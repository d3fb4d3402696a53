/*
 * Tells Koin how to build the view model for each activity-lab screen. Every entry is a factory,
 * so each request builds a new instance rather than sharing one. Entries whose lambda names a
 * parameter expect the caller to pass that value with parametersOf. The rest take no caller input.
 * Repositories, the player, the cache and the Application come from other Koin definitions through
 * get(), which resolves by the constructor parameter's type.
 */
package com.fennotra.news.di.presentation.catalog

import android.app.Application

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabResourceRequestData
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.FirstStepData
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.ReviewData
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.SecondStepData
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.activityLab.aiChat.speaking.AiSpeakingChatViewModel
import com.fennotra.news.view.activityLab.aiChat.text.AiChatViewModel
import com.fennotra.news.view.activityLab.base.ActivityLabViewModel
import com.fennotra.news.view.activityLab.bubbleGame.BubbleGameViewModel
import com.fennotra.news.view.activityLab.meaningMatch.MeaningMatchViewModel
import com.fennotra.news.view.activityLab.pictureHunt.PictureHuntViewModel
import com.fennotra.news.view.activityLab.pictureHunt.firstStep.PictureHuntFirstStepViewModel
import com.fennotra.news.view.activityLab.pictureHunt.review.PictureHuntReviewViewModel
import com.fennotra.news.view.activityLab.pictureHunt.secondStep.PictureHuntSecondStepViewModel
import com.fennotra.news.view.activityLab.pronunciation.PronunciationViewModel
import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.MediaQuizViewModel
import com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch.InfoMatchViewModel
import com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz.ReadingQuizViewModel
import com.fennotra.news.view.activityLab.resourceMenu.ResourceMenuViewModel
import com.fennotra.news.view.activityLab.spelling.SpellingViewModel
import com.fennotra.news.view.activityLab.swipe.SwipeViewModel
import com.fennotra.news.view.catalog.v1.activityLab.ActivityLabListViewModel

import org.koin.dsl.module

val activityLabModule = module {
    factory {
        ActivityLabListViewModel(
            activitiesRepository = get()
        )
    }

    // The caller must supply an ActivityLabResourceRequestData; Koin cannot build this view model
    // without it.
    factory { (requestData: ActivityLabResourceRequestData) ->
        ResourceMenuViewModel(
            requestData = requestData,
            lessonLabRepository = get()
        )
    }

    // PictureHuntViewModel takes the same request type and the same two repositories, so the view
    // model class the caller asks for decides which one is built.
    factory { (requestData: ActivityLabRequestData) ->
        ActivityLabViewModel(
            requestData = requestData,
            lessonLabRepository = get(),
            lessonActivitiesRepository = get()
        )
    }

    // The cached user is read once, when the factory runs, so a later change to it is not seen by
    // an instance already built. The bot name appends " AI" to the app_name resource: if that
    // resource is "Reader", the bot is named "Reader AI".
    factory {
        AiChatViewModel(
            userTimezone = get<CacheManager>().user.timezone,
            userName = get<CacheManager>().user.firstName,
            appAiBotName = "${get<Application>().getString(R.string.app_name)} AI",
            responsesRepository = get()
        )
    }

    // Built like the text chat view model, with an extra player resolved from Koin.
    factory {
        AiSpeakingChatViewModel(
            userTimezone = get<CacheManager>().user.timezone,
            userName = get<CacheManager>().user.firstName,
            appAiBotName = "${get<Application>().getString(R.string.app_name)} AI",
            responsesRepository = get(),
            player = get()
        )
    }

    // These games need no repositories or caller data, so nothing is resolved for them.
    factory {
        BubbleGameViewModel()
    }

    factory {
        SwipeViewModel()
    }

    factory {
        InfoMatchViewModel()
    }

    factory {
        MediaQuizViewModel()
    }

    factory {
        MeaningMatchViewModel()
    }

    factory { (requestData: ActivityLabRequestData) ->
        PictureHuntViewModel(
            requestData = requestData,
            lessonLabRepository = get(),
            lessonActivitiesRepository = get()
        )
    }

    // Each picture-hunt stage gets its own data type, so the caller must pass the type matching
    // the stage it opens.
    factory { (data: FirstStepData) ->
        PictureHuntFirstStepViewModel(
            data = data
        )
    }

    factory { (data: ReviewData) ->
        PictureHuntReviewViewModel(
            data = data
        )
    }

    factory { (data: SecondStepData) ->
        PictureHuntSecondStepViewModel(
            data = data
        )
    }

    // Only the pronunciation feedback repository is injected; no caller data is needed.
    factory {
        PronunciationViewModel(
            pronunciationFeedbackRepository = get()
        )
    }

    factory {
        ReadingQuizViewModel()
    }

    factory {
        SpellingViewModel()
    }
}
