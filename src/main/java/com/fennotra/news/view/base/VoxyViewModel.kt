/*
 * Gives view models coroutine helpers that run work in viewModelScope, in a liveData builder or in
 * a caller's suspend context. Each helper adds a shared handler to its context, and that handler
 * passes failures through CrashlyticsFilter before recording them in Crashlytics. Subclasses can
 * override handleException to change this reporting. Logout resets Interactors state and then
 * clears the local database on the main thread.
 */
package com.fennotra.news.view.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.datalayer.DataHelper
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.RxBusSubscriber
import com.fennotra.news.view.utils.CrashlyticsFilter

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class VoxyViewModel: ViewModel() {

    protected var bus = RxBusSubscriber()

    /**
     * This handler is combined into the context of each helper below, so failures of coroutines
     * started there go to handleException.
     */
    val handler = CoroutineExceptionHandler { ctx, throwable -> handleException(ctx, throwable) }
    open fun handleException(coroutineContext: CoroutineContext, throwable: Throwable) {
        if (!CrashlyticsFilter.shouldRecord(throwable)) return
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
    protected fun <T> liveData(block: suspend LiveDataScope<T>.() -> Unit): LiveData<T> {
        // The block runs on the IO dispatcher; the androidx builder cancels it once the LiveData
        // has had no active observers for 10000 ms (10 seconds).
        return androidx.lifecycle.liveData(Interactors.iCoroutine.io + handler, timeoutInMs = 10000, block = block)
    }
    protected fun launch(toDo: suspend () -> Unit) {
        viewModelScope.launch(Interactors.iCoroutine.io + handler) {
            toDo.invoke()
        }
    }
    protected fun launchWithContext(context: CoroutineContext, toDo: suspend () -> Unit) {
        viewModelScope.launch(context + handler) {
            toDo.invoke()
        }
    }

    protected fun <T> async(toDo: suspend () -> T) {
        viewModelScope.launch(Interactors.iCoroutine.io + handler) {
            toDo.invoke()
        }
    }

    protected suspend fun runWithContext(context: CoroutineContext, toDo: suspend () -> Unit) {
        withContext(context + handler) {
            toDo.invoke()
        }
    }

    protected suspend fun logout() {

        // Session state is reset first; only after a 300 ms pause is the database cleared on the
        // main thread.
        Interactors.invalidate(true)
        Interactors.userManager.recreate()

        delay(300)
        withContext(Interactors.iCoroutine.main) {
            logoutMainBlock()
        }
    }

    /**
     * The part of logout that runs on the main thread: the offline lessons of the signed-out user
     * are deleted from the local database.
     */
    private fun logoutMainBlock() {
        DataHelper().clearDB()
    }
}
