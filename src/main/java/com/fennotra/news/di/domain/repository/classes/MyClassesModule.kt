/*
 * Registers the class repositories with Koin as factories, so each lookup builds a fresh instance
 * wired to the classes API of the shared VoxyApiProvider. Callers must pass lookup parameters (a
 * mode, a MyClassData or a class id), or resolution fails.
 */
package com.fennotra.news.di.domain.repository.classes

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.classes.ClassFocusRepositoryImpl
import com.fennotra.news.datalayer.classes.ClassesRepositoryImpl
import com.fennotra.news.datalayer.classes.myClasses.ChatMessagesRepositoryImpl
import com.fennotra.news.domain.classes.myClasses.ClassFocusRepository
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.domain.classes.myClasses.chatHistory.ChatMessagesRepository
import com.fennotra.news.view.classes.model.MyClassData
import org.koin.dsl.module

val myClassesModule = module {
    // The mode comes from the lookup parameters, as in parametersOf(mode), while the cache manager
    // comes from the container.
    factory<ClassesRepository> {
        ClassesRepositoryImpl(
            cacheManager = get(),
            getClassesMode = it.get(),
            classesApi = get<VoxyApiProvider>().classesApi
        )
    }
    factory<ClassFocusRepository> { (classData: MyClassData) ->
        ClassFocusRepositoryImpl(
            classData = classData,
            classesApi = get<VoxyApiProvider>().classesApi,
        )
    }
    // The class id is the lookup parameter here.
    factory<ChatMessagesRepository> {
        ChatMessagesRepositoryImpl(
            classId = it.get(),
            cacheManager = get(),
            classesApi = get<VoxyApiProvider>().classesApi
        )
    }
}
