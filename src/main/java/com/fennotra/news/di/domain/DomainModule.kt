/*
 * Flattens the domain-layer Koin modules into one list: groups that are already lists are spread
 * in with toTypedArray() and the spread operator, while single modules are added as they are.
 */
package com.fennotra.news.di.domain

import com.fennotra.news.di.domain.repository.translationsModule
import com.fennotra.news.di.domain.repository.catalog.catalogModule
import com.fennotra.news.di.domain.repository.classes.classesRepositoriesModule
import com.fennotra.news.di.domain.repository.entry.entryModule
import com.fennotra.news.di.domain.repository.learnerHome.learnerHomeModule
import com.fennotra.news.di.domain.repository.meeting.meetingModule
import com.fennotra.news.di.domain.repository.user.userModule

/**
 * Spreading keeps the result a flat list of modules rather than a list that nests lists.
 */
val domainModule =
    listOf(
        *classesRepositoriesModule.toTypedArray(),
        translationsModule,
        *catalogModule.toTypedArray(),
        userModule,
        entryModule,
        learnerHomeModule,
        meetingModule
    )
