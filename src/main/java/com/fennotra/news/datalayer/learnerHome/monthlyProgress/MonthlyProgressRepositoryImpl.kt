/*
 * Loads the monthly progress for the user id held by UserManager and maps the response to the
 * domain model. The result is returned as a VoxyResult, and any ordinary exception becomes an
 * UnknownError failure instead of propagating.
 */
package com.fennotra.news.datalayer.learnerHome.monthlyProgress

import com.fennotra.news.api.VoxyApi
import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult
import com.fennotra.news.domain.learnerHome.monthlyProgress.MonthlyProgress
import com.fennotra.news.domain.learnerHome.monthlyProgress.MonthlyProgressRepository
import com.fennotra.news.mixin.UserManager

import java.util.concurrent.CancellationException

class MonthlyProgressRepositoryImpl(
    private val userManager: UserManager,
    private val voxyApi: VoxyApi
) : MonthlyProgressRepository {
    override suspend fun getMonthlyProgress(): VoxyResult<MonthlyProgress, VoxyError> =
        try {
            voxyApi.getMonthlyProgress(userManager.id).toMonthlyProgress().let {
                VoxyResult.success(it)
            }
        } catch (c: CancellationException) {
            throw c
        } catch (exception: Exception) {
            VoxyResult.failure(VoxyError.UnknownError(exception))
        }
}
