/*
 * Holds a screen's state and a queue of one-off commands as StateFlows for the view to collect.
 * The state starts from createInitialState and changes only through updateViewState. Commands are
 * appended by building a new list, and exceptions go to Crashlytics unless CrashlyticsFilter
 * rejects them.
 */
package com.fennotra.news.view.base

import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.view.utils.CrashlyticsFilter
import java.util.LinkedList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

abstract class BaseViewModel<State : ViewState, Command : ViewCommand> : ViewModel() {

    /**
     * This is resolved while BaseViewModel's constructor initializes _viewState.
     * createInitialState therefore runs before any subclass property is set and must not read
     * them.
     */
    private val initialState: State by lazy { createInitialState() }

    private val _viewState: MutableStateFlow<State> = MutableStateFlow(initialState)
    val viewState: StateFlow<State> = _viewState.asStateFlow()

    private val _viewCommands: MutableStateFlow<LinkedList<Command>> =
        MutableStateFlow(LinkedList())
    val viewCommands: StateFlow<LinkedList<Command>> = _viewCommands.asStateFlow()


    // Callers write the reducer either on the receiver ({ copy(...) }) or on the parameter ({ state -> ... }).
    fun updateViewState(reduce: State.(State) -> State) {
        // update retries when writes race, so reduce may run more than once and should have no
        // side effects.
        _viewState.update { it.reduce(it) }
    }

    fun sendViewCommand(viewCommand: Command) {
        sendViewCommands(viewCommand)
    }

    protected fun sendViewCommands(vararg viewCommands: Command) {
        _viewCommands.update {
            // Copying leaves the list already emitted unchanged. With no commands the copy equals
            // the old list, and StateFlow emits nothing.
            LinkedList<Command>(it).apply {
                addAll(viewCommands)
            }
        }
    }

    protected fun recordException(throwable: Throwable) {
        // Only an explicit false result skips recording.
        if (CrashlyticsFilter.shouldRecord(throwable) == false) return
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    protected abstract fun createInitialState(): State

}
