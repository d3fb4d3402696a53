/*
 * Wraps suspending work for LiveData builders and background requests, turning each outcome into a
 * VMResult emission or a callback. emitCatching and emitCatchingWithError run a caller block
 * inside a LiveDataScope and emit Empty, Success, ResponseError or Error. They log failures with
 * Timber, send those that CrashlyticsFilter accepts to Crashlytics, and return the value so
 * callers can continue with it. executeRequest runs its block on iCoroutine.io and hands the
 * result to callbacks on iCoroutine.main instead of emitting. observeOnce detaches its observer
 * after the first value it receives.
 */
package com.fennotra.news.mixin

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.mixin.Interactors.iCoroutine
import com.fennotra.news.model.BaseResponse
import com.fennotra.news.view.utils.CrashlyticsFilter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

// --------------------------------------------------------------------
// Runs todo and emits Empty, Success or Error; returns the result, or null
// when exitCondition matched or an exception was caught
// --------------------------------------------------------------------
internal suspend inline fun <T> LiveDataScope<VMResult<T>>.emitCatching(
    noinline exitCondition: ((T) -> Boolean)? = null,
    todo: () -> T
): T? = try {
    val response = todo()
    // When exitCondition returns true, nothing is emitted for this call, so observers see no new
    // value.
    if (exitCondition?.invoke(response) == true) return null
    when {
        // Since && binds tighter than ||, either an empty list or a BaseResponse with empty
        // results counts as Empty; for example, results = [] emits Empty rather than Success.
        response is List<*> && response.isEmpty() ||
                response is BaseResponse<*> && response.results.isEmpty() -> emit(VMResult.Empty)

        else -> emit(VMResult.Success(response))
    }
    response
} catch (e: Exception) {
    Timber.e(e)
    if (CrashlyticsFilter.shouldRecord(e)) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    emit(VMResult.Error(e))
    null
}

// Unsuccessful responses have their error body decoded as E and emitted as ResponseError
internal suspend inline fun <T, reified E> LiveDataScope<VMResult<T>>.emitCatchingWithError(
    noinline exitCondition: ((T) -> Boolean)? = null,
    todo: () -> Response<T>
): T? = try {
    val response = todo()

    if (response.isSuccessful) {
        // A successful response with a null body throws here, and the outer catch turns that into
        // an Error emission.
        val data = response.body()!!
        if (exitCondition?.invoke(data) == true) return null
        if (data is List<*> && data.isEmpty()) {
            this.emit(VMResult.Empty)
        } else {
            this.emit(VMResult.Success(data))
        }
        return data
    } else {
        // runCatching also captures a null error body or a malformed one, which then becomes an
        // Error emission instead of an exception.
        val err = runCatching {
            json.decodeFromString<E>(response.errorBody()!!.string())
        }
        if (err.isSuccess) {
            // ResponseError receives the Result wrapper, not the decoded E itself.
            this.emit(VMResult.ResponseError(err))
        }
        err.exceptionOrNull()?.let {
            Timber.e(it)
            if (CrashlyticsFilter.shouldRecord(it)) {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
            this.emit(VMResult.Error(it))
        }
        return null
    }
} catch (e: Exception) {
    Timber.e(e)
    if (CrashlyticsFilter.shouldRecord(e)) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
    emit(VMResult.Error(e))
    null
}

// --------------------------------------------------------------------
// Runs toDo on the IO dispatcher and delivers the result or failure on main
// --------------------------------------------------------------------
inline fun <Q> executeRequest(
    crossinline toDo: suspend () -> Q,
    crossinline onSuccess: (Q) -> Unit,
    crossinline onFailure: (Exception) -> Unit,
) {
    // The job is launched in GlobalScope, so it is not cancelled with any lifecycle and its
    // callbacks still run after the caller is gone.
    GlobalScope.launch(iCoroutine.io) {
        try {
            val result = toDo()
            withContext(iCoroutine.main) { onSuccess(result) }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(iCoroutine.main) { onFailure(e) }
        }
    }
}


fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            observer.onChanged(value)
            // Here this is the anonymous wrapper, not the caller's observer, so removing it ends
            // delivery after exactly one value.
            removeObserver(this)
        }
    })
}
