/*
 * A stateless factory that makes a new MessagesRepository each time the provider needs one,
 * whatever class is requested.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.repository.MessagesRepository

object MessagesRepositoryFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MessagesRepository() as T
}
