/*
 * Suspending lookup of MonthlyProgress, wrapped in a VoxyResult with some VoxyError subtype.
 */
package com.fennotra.news.domain.learnerHome.monthlyProgress

import com.fennotra.news.datalayer.VoxyError
import com.fennotra.news.domain.VoxyResult

interface MonthlyProgressRepository {
    suspend fun getMonthlyProgress(): VoxyResult<MonthlyProgress, out VoxyError>
}
