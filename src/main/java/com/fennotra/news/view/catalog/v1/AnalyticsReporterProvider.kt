/*
 * A function object that looks up an AnalyticsReporter in Koin each time it is invoked, passing
 * the stored qualifier and parameters to the lookup.
 */
package com.fennotra.news.view.catalog.v1

import com.fennotra.news.domain.AnalyticsReporter

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsReporterProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AnalyticsReporter {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AnalyticsReporter {
        // Scope-aware components resolve from their own scope; any other component falls back to
        // the root scope.
        return if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }.get(qualifier = qualifier, parameters = parameters)
    }
}
