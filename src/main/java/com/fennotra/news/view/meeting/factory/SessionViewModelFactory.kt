/*
 * Builds the session view model from the session that SessionRepository already holds for this
 * class and group flag. The user, message, setup and notification repositories are passed in
 * alongside it.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.NotificationsRepository
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import com.fennotra.news.view.meeting.repository.UsersRepository
import com.fennotra.news.view.meeting.session.SessionViewModel

/**
 * The session must already be loaded (the join screen waits for it), like in UsersRepositoryFactory.
 */
class SessionViewModelFactory(
    private val sessionRepository: SessionRepository,
    private val setupRepository: SetupRepository,
    private val usersRepository: UsersRepository,
    private val messagesRepository: MessagesRepository,
    private val notificationsRepository: NotificationsRepository,
    private val classId: String,
    private val isGroup: Boolean
) : ViewModelProvider.Factory {
    /**
     * Reads the current value of getSession once. A loaded session gives a SessionViewModel, while
     * null throws IllegalStateException naming the class id and group flag, so create must run
     * only after the session has loaded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        sessionRepository.getSession(classId, isGroup).value?.let { session ->
            SessionViewModel(session, usersRepository, messagesRepository, setupRepository, notificationsRepository) as T
        } ?: throw IllegalStateException("Session is null for classId=$classId, isGroup=$isGroup")
}
