/*
 * Presents an untyped flow as a flow of MonthlyProgress: each collect wraps the caller's collector
 * and runs upstream again, converting every value with transform.
 */
package com.fennotra.news.view.learnerHome

import com.fennotra.news.domain.learnerHome.monthlyProgress.MonthlyProgress

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MonthlyProgressPropertyFlow(private val flow: Flow<Any?>, private val transform: (Any?) -> MonthlyProgress) : Flow<MonthlyProgress> {
    override suspend fun collect(collector: FlowCollector<MonthlyProgress>) {
        flow.collect(MonthlyProgressPropertyCollector(collector, transform))
    }
}
