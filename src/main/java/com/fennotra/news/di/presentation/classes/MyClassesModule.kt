/*
 * Registers Koin factories for the my-classes view models, so each request builds a new instance.
 * Three factories need runtime parameters, which callers pass with parametersOf in the declared
 * order. Each of these three passes part of its parameters on to its repository lookup, so the
 * repository is built for the same mode, class or class id.
 */
package com.fennotra.news.di.presentation.classes

import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.myClasses.MyClassesViewModel
import com.fennotra.news.view.classes.myClasses.chatMessagesHistory.ChatHistoryViewModel
import com.fennotra.news.view.classes.myClasses.myClassDetails.MyClassDetailsViewModel
import com.fennotra.news.view.classes.myClasses.myClassesList.MyClassesListViewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val myClassesModule = module {
    factory {
        MyClassesViewModel(
            cacheManager = get(),
            userRepository = get(),
        )
    }
    // The caller must pass a MyClassesMode. Its mode value is the repository's parameter. The
    // locale is read from the cached user's language when the factory runs.
    factory { (mode: MyClassesMode) ->
        MyClassesListViewModel(
            cacheManager = get(),
            getClassesMode = mode,
            userLocale = get<CacheManager>().user.language,
            classesRepository = get { parametersOf(mode.mode) }
        )
    }
    // Parameters are matched by position: class data first, then mode. The whole class data, not
    // just its id, goes to the focus repository.
    factory { (data: MyClassData, mode: MyClassesMode) ->
        MyClassDetailsViewModel(
            classData = data,
            classMode = mode,
            savedStateHandle = get(),
            cacheManager = get(),
            classFocusRepository = get { parametersOf(data) }
        )
    }
    factory { (data: MyClassData) ->
        ChatHistoryViewModel(
            classData = data,
            chatMessagesRepository = get { parametersOf(data.id) },
            cacheManager = get()
        )
    }
}
