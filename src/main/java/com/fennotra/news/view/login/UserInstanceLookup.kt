package com.fennotra.news.view.login

import androidx.lifecycle.LiveDataScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.BaseResponse
import com.fennotra.news.model.UserInstance
import com.fennotra.news.view.utils.CrashlyticsFilter
import timber.log.Timber

/**
 * Looks up the user instance for [newId] and emits the result.
 *
 * Skips the lookup when the latest emitted instance already belongs to [newId]. The id "0"
 * emits a new sign-up instance, an empty id emits [VMResult.Empty].
 */
internal suspend fun LiveDataScope<VMResult<UserInstance>>.lookupUserInstance(newId: String?) {
    // When the latest value is not a Success, savedId is null, so a null newId returns here
    // without emitting.
    val savedId = (latestValue as? VMResult.Success<UserInstance>)?.data?.savedId
    if (newId == savedId) return
    var instance: UserInstance? = null
    when {
        newId == "0" -> {
            emit(VMResult.Success(UserInstance(true)))
            return
        }
        newId == null || newId.isEmpty() -> {
            emit(VMResult.Empty)
            return
        }
        else -> try {
            val response = Interactors.client.checkUser(newId)!!
            // Set before emitting so the next call's check against latestValue skips repeat
            // lookups for this id.
            response.savedId = newId  // record WHICH student this instance/token belongs to
            val result: Any = response
            // A response with no results is emitted as Empty, not Success.
            if (result is List<*> && result.isEmpty() ||
                result is BaseResponse<*> && result.results.isEmpty()
            ) {
                emit(VMResult.Empty)
            } else {
                emit(VMResult.Success(response))
            }
            // Kept even after Empty; the name check below decides caching.
            instance = response
        } catch (exception: Exception) {
            Timber.e(exception)
            if (CrashlyticsFilter.shouldRecord(exception)) {
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
            // On failure instance stays null, so the cache is untouched.
            emit(VMResult.Error(exception))
        }
    }
    // Only ever cache a REAL instance (non-blank name).
    if (instance != null && !instance.name.isBlank()) {
        Interactors.persCacheManager.userInstance = instance
    }
}
