/*
 * Holds the my-classes screen state and, on request, refreshes the user's available tutoring
 * credits into it.
 */
package com.fennotra.news.view.classes.myClasses

import androidx.lifecycle.viewModelScope

import com.fennotra.news.datalayer.UserRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.view.base.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyClassesViewModel(
    private val cacheManager: CacheManager,
    private val userRepository: UserRepository,
) : BaseViewModel<MyClassesViewState, MyClassesViewCommand>() {

    override fun createInitialState() =
        MyClassesViewState(
        )

    fun requestAvailableCredits() {
        viewModelScope.launch(Dispatchers.IO) {
            userRepository.updateUserInfo()
            // Runs after updateUserInfo returns, so the cached user read here reflects that
            // refresh. The count is stored as a string through the state's first constructor
            // parameter.
            updateViewState {
                copy(
                    cacheManager.user.tutoringCreditsAvailable.toString()
                )
            }
        }
    }

}
