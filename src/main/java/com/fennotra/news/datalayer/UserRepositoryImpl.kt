/*
 * Implements the user repository over VoxyApi and CacheManager. Any exception other than
 * cancellation is turned into an UnknownError failure.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.api.VoxyApi
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.mixin.CacheManager
import java.util.concurrent.CancellationException

class UserRepositoryImpl(
    private val cacheManager: CacheManager,
    private val voxyApi: VoxyApi
) : UserRepository {

    override suspend fun updateUserInfo(): VoxyResult<Unit, VoxyError> = try {
        // Fetches fresh info for the cached user's id and overwrites the cached user with it.
        cacheManager.user = voxyApi.getUserInfo(cacheManager.user.id)
        VoxyResult.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        VoxyResult.failure(VoxyError.UnknownError(e))
    }

    override suspend fun acceptPrivacyPolicy(): VoxyResult<Unit, VoxyError> = try {
        voxyApi.agreePolicy()
        VoxyResult.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        VoxyResult.failure(VoxyError.UnknownError(e))
    }
}
