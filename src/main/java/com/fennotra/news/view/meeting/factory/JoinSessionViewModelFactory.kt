/*
 * Builds the join screen's view model from two repositories and the class id, join flag and group
 * flag. create returns a JoinSessionViewModel whatever class is requested, and that view model's
 * effects and SDK use their defaults.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.join.JoinSessionViewModel
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository

class JoinSessionViewModelFactory(
    private val sessionRepository: SessionRepository,
    private val setupRepository: SetupRepository,
    private val classId: String,
    private val canJoin: Boolean,
    private val isGroup: Boolean
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        JoinSessionViewModel(sessionRepository, setupRepository, classId, canJoin, isGroup) as T
}
