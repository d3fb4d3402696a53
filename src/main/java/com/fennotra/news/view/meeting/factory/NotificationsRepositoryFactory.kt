/*
 * Builds a NotificationsRepository on top of the given user and message repositories. create
 * ignores the requested class and always returns that type.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.NotificationsRepository
import com.fennotra.news.view.meeting.repository.UsersRepository

class NotificationsRepositoryFactory(
    private val usersRepository: UsersRepository,
    private val messagesRepository: MessagesRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NotificationsRepository(usersRepository, messagesRepository) as T
}
