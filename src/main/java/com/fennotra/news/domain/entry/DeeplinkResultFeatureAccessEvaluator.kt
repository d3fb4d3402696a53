/*
 * Maps a parsed deeplink result to the result that feature access allows.
 */
package com.fennotra.news.domain.entry

import com.fennotra.news.view.utils.DeeplinkParsingResult

interface DeeplinkResultFeatureAccessEvaluator {
    fun getAccessibleDeeplinkResult(deeplinkParsingResult: DeeplinkParsingResult): DeeplinkParsingResult
}
