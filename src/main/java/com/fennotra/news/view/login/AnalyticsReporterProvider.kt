/*
 * Resolves an AnalyticsReporter from Koin on each call, so it works anywhere a () ->
 * AnalyticsReporter is expected.
 */
package com.fennotra.news.view.login

import com.fennotra.news.domain.AnalyticsReporter

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnalyticsReporterProvider(val component: KoinComponent, val qualifier: Qualifier?, val parameters: (() -> ParametersHolder)?) : () -> AnalyticsReporter {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): AnalyticsReporter {
        // A component with its own scope resolves from that scope, and any other component falls
        // back to the root scope.
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get(AnalyticsReporter::class, qualifier, parameters)
    }
}
