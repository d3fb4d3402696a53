/*
 * Registers the one meeting dependency in Koin: a MeetingMessagesSender built on the classes
 * client of VoxyApiProvider, created once on first request and then reused.
 */
package com.fennotra.news.di.domain.repository.meeting

import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.meeting.MeetingMessagesSenderImpl
import com.fennotra.news.domain.meeting.MeetingMessagesSender
import org.koin.dsl.module

/** The in-app class meeting: sending chat messages to the class's channel. */
val meetingModule = module {
    single<MeetingMessagesSender> { MeetingMessagesSenderImpl(classesApi = get<VoxyApiProvider>().classesApi) }
}
