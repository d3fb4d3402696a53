/*
 * Registers Koin factories, which take no runtime parameters, for the private-classes screen, its
 * activity and the join-class dialog.
 */
package com.fennotra.news.di.presentation.classes

import com.fennotra.news.view.classes.joinClassDialog.JoinClassDialogViewModel
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivityViewModel
import com.fennotra.news.view.classes.privateClasses.PrivateClassesViewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val privateClassesModule = module {
    // The classes repository is always requested with the UPCOMING mode value, so this view model
    // gets the same repository setup as the upcoming list.
    factory {
        PrivateClassesViewModel(
            cacheManager = get(),
            classesRepository = get { parametersOf(MyClassesMode.UPCOMING.mode) },
            userRepository = get()
        )
    }
    factory {
        PrivateClassesActivityViewModel(teachersRepository = get())
    }
    factory {
        JoinClassDialogViewModel(cacheManager = get())
    }
}
