/*
 * Builds the people view model around the given UsersRepository. It always returns a
 * PeopleViewModel, whatever class is requested.
 */
package com.fennotra.news.view.meeting.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennotra.news.view.meeting.people.PeopleViewModel
import com.fennotra.news.view.meeting.repository.UsersRepository

class PeopleViewModelFactory(private val usersRepository: UsersRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PeopleViewModel(usersRepository) as T
}
