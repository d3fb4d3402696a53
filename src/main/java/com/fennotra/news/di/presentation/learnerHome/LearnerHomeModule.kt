/*
 * Registers a Koin view-model factory for NewLearnerHomeViewModel that wires in the cache and user
 * managers plus the learner-home repositories. Every dependency is a plain lookup except the
 * classes repository, which is given a mode argument when it is created.
 */
package com.fennotra.news.di.presentation.learnerHome

import com.fennotra.news.datalayer.UserRepository
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.domain.learnerHome.SharedLessonsRepository
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnitsRepository
import com.fennotra.news.domain.learnerHome.monthlyProgress.MonthlyProgressRepository
import com.fennotra.news.domain.learnerHome.recommendedLessons.RecommendedLessonsRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.UserManager
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.learnerHome.NewLearnerHomeViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val learnerHomeModule = module {
    viewModel {
        // Each get names its type explicitly, so the binding fetched is fixed here rather than
        // inferred from the constructor parameter; the classes repository is fetched with
        // parametersOf(MyClassesMode.UPCOMING.mode), so its Koin definition receives that mode
        // value at creation.
        NewLearnerHomeViewModel(
            get<CacheManager>(),
            get<UserManager>(),
            get<MonthlyProgressRepository>(),
            get<ClassesRepository>() { parametersOf(MyClassesMode.UPCOMING.mode) },
            get<RecommendedLessonsRepository>(),
            get<UserRepository>(),
            get<ActiveUnitsRepository>(),
            get<SharedLessonsRepository>(),
        )
    }
}
