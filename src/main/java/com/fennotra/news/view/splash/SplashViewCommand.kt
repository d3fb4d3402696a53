/*
 * Defines the commands the splash logic can send to its view: navigation into login, home, class,
 * VPA or needs-analysis flows, deeplink routing, dialogs and errors. Being sealed, it lets a when
 * over it be exhaustive. Objects carry no data, while data classes carry the values the view
 * needs.
 */
package com.fennotra.news.view.splash

import com.fennotra.news.view.base.ViewCommand
import com.fennotra.news.view.utils.DeeplinkParsingResult

sealed class SplashViewCommand : ViewCommand {
    data class ShowFeatureDisabledError(val deeplinkParsingResult: DeeplinkParsingResult, val userEmail: String) :
        SplashViewCommand()

    data class NavigateByDeeplinkResult(val deeplinkResult: DeeplinkParsingResult, val userEmail: String) :
        SplashViewCommand()

    object ShowNonEnglishUserDialog : SplashViewCommand()
    object ShowError : SplashViewCommand()
    object StartVpaFlow : SplashViewCommand()
    data class StartNeedAnalysisFlow(val needsAnalysisProgressId: Int) : SplashViewCommand()
    object StartLoginFlow : SplashViewCommand()
    object StartLearnerHome : SplashViewCommand()
    data class ShowNoOptDialog(val customSupportUrl: String): SplashViewCommand()
    object StartPrivateClasses : SplashViewCommand()
    object StartGroupClasses : SplashViewCommand()
    object PostLogOutEvent: SplashViewCommand()
    object StartRedesignedPrivateClasses: SplashViewCommand()
}
