/*
 * Supplies a UsersRepository through the ViewModelProvider factory interface, built from the
 * session held for one class id and group flag, plus the setup repository.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import com.fennotra.news.view.meeting.repository.UsersRepository

class UsersRepositoryFactory(
    private val sessionRepository: SessionRepository,
    private val setupRepository: SetupRepository,
    private val classId: String,
    private val isGroup: Boolean
) : ViewModelProvider.Factory {
    /**
     * Reads the session's current value once at creation time; if it is still null, creation fails
     * with IllegalStateException instead of waiting for it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        sessionRepository.getSession(classId, isGroup).value?.run {
            UsersRepository(this, setupRepository) as T
        } ?: throw IllegalStateException("Session is null for classId=$classId, isGroup=$isGroup")
}
