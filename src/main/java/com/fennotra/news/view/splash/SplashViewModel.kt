/*
 * Decides where the app goes at launch, and sends every outcome as a SplashViewCommand through
 * sendViewCommand. handleDeeplink runs in viewModelScope: when a user token is cached, it first
 * refreshes feature configs and features into the cache through fetchFeatures. It then starts
 * login, routes a parsed deeplink through handleDeeplinkParsingResult, or routes by user and
 * feature flags in processFeatures. Fetching finishes before any routing in the same launch, and a
 * failed fetch stops the flow with an error.
 */
package com.fennotra.news.view.splash

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.domain.entry.DeeplinkResultFeatureAccessEvaluator
import com.fennotra.news.domain.entry.FeatureConfigsRepository
import com.fennotra.news.domain.entry.FeaturesRepository
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.UserManager
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.utils.DeeplinkParsingResult
import com.fennotra.news.view.utils.parseDeeplink
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SplashViewModel(
    private val cacheManager: CacheManager,
    private val userManager: UserManager,
    private val featuresRepository: FeaturesRepository,
    private val featureConfigsRepository: FeatureConfigsRepository,
    private val featureAccessEvaluator: DeeplinkResultFeatureAccessEvaluator,
    private val analyticsReporter: AnalyticsReporter,
) : BaseViewModel<SplashViewState, SplashViewCommand>() {

    /**
     * Starts from the default state, which holds no data the splash logic reads.
     */
    override fun createInitialState(): SplashViewState {
        return SplashViewState()
    }

    fun handleDeeplink(deeplink: Uri?) {
        // The steps run in order and each return ends the coroutine. A fetch failure therefore
        // never reaches login or deeplink handling.
        viewModelScope.launch {
            // Check if we have a valid user before fetching features (auth must be done)
            if (cacheManager.userToken.isNotBlank()) {
                // No features were pulled, show error dialog
                if (!fetchFeatures()) {
                    sendViewCommand(viewCommand = SplashViewCommand.ShowError)
                    return@launch
                }
            }

            // No current user token and no deeplink
            if (cacheManager.userToken.isBlank() && deeplink == null) {
                // Send command to start the login flow
                sendViewCommand(viewCommand = SplashViewCommand.StartLoginFlow)
                return@launch
            }

            // Process the deeplink if there is one
            if (deeplink != null) {
                // The token passed here may be blank, because a deeplink is still parsed when no
                // user is logged in.
                val deeplinkParsingResult = parseDeeplink(deeplink, userToken = cacheManager.userToken)
                handleDeeplinkParsingResult(deeplinkParsingResult)
                return@launch
            }

            // No deeplink and a user is logged in
            if (deeplink == null) {
                processFeatures()
            }
        }
    }

    /**
     * Public so a parsed result can be routed without going through handleDeeplink. It does not
     * fetch features itself.
     */
    fun handleDeeplinkParsingResult(deeplinkParsingResult: DeeplinkParsingResult) {
        val accessibleDeeplinkResult =
            featureAccessEvaluator.getAccessibleDeeplinkResult(deeplinkParsingResult)
        // The branch is chosen on the evaluator's result, not the raw parsing result, so the
        // evaluator can turn a link into FeatureDisabled or another case.
        when (accessibleDeeplinkResult) {
            is DeeplinkParsingResult.EmptyDeeplink -> processFeatures()
            is DeeplinkParsingResult.FeatureDisabled -> {
                sendViewCommand(
                    viewCommand = SplashViewCommand.ShowFeatureDisabledError(
                        deeplinkParsingResult = accessibleDeeplinkResult,
                        userEmail = cacheManager.getUser().email,
                    )
                )
                // After the disabled-feature error, routing continues as if no deeplink was given,
                // so the user still lands on a screen.
                processFeatures()
            }
            is DeeplinkParsingResult.UnknownDeeplink -> sendViewCommand(SplashViewCommand.StartLearnerHome)
            else -> {
                // Any other result is navigable and goes to the view together with the cached
                // user's email.
                sendViewCommand(
                    viewCommand = SplashViewCommand.NavigateByDeeplinkResult(
                        deeplinkResult = accessibleDeeplinkResult,
                        userEmail = cacheManager.getUser().email,
                    )
                )
            }
        }
    }

    /**
     * Returns false if either fetch fails, and in that case leaves the cache untouched. Both
     * fetches run one after the other, even if the first one fails.
     */
    private suspend fun fetchFeatures(): Boolean {
        // Fetch the feature configs and the features, then store them in the cache
        val fetchFeatureConfigsResult = featureConfigsRepository.fetchFeatureConfigs()
        val fetchFeaturesResult = featuresRepository.fetchFeatures()
        // Check if the fetch features calls successful
        if (fetchFeatureConfigsResult.isFailure || fetchFeaturesResult.isFailure) {
            return false
        }
        // Take the first combined value of the repositories and store it in the cache
        combine(
            flow = featureConfigsRepository.getFeatureConfigs(),
            flow2 = featuresRepository.getFeatures(),
            transform = { featureConfigs, features -> featureConfigs to features }
        ).first().let { (featureConfigs, features) ->
            cacheManager.featuresSet = featureConfigs
            // A null feature set keeps whatever features were already cached, while the configs
            // are always overwritten.
            features?.let { cacheManager.features = it }
        }
        // Runs only after both cache writes, so the reporter sees the refreshed data.
        analyticsReporter.updateUser()
        return true
    }

    private fun processFeatures() {
        // The first matching branch wins, so the order is the priority. For example, a user who
        // must take the VPA and is not an English learner gets the no-opt dialog, not the VPA
        // flow.
        when {
            userManager.isExpired() || userManager.getUser().mustSetPassword -> sendViewCommand(SplashViewCommand.PostLogOutEvent)
            userManager.getUser().mustTakeVpa && !cacheManager.isUserEnglishLearner() -> {
                val customSupportUrl = userManager.getUser().organization.customSupportUrl
                sendViewCommand(viewCommand = SplashViewCommand.ShowNoOptDialog(customSupportUrl = customSupportUrl))
            }
            userManager.getUser().isVpaOnly || userManager.getUser().mustTakeVpa -> sendViewCommand(SplashViewCommand.StartVpaFlow)
            userManager.getUser().mustTakeNeedsAnalysis && userManager.getUser().naProgressId == null -> {
                // A missing progress id is stored as 0 before the flow starts, so later launches
                // take the next branch with id 0.
                userManager.getUser().naProgressId = 0
                sendViewCommand(SplashViewCommand.StartNeedAnalysisFlow(userManager.getUser().naProgressId!!))
            }
            userManager.getUser().mustTakeNeedsAnalysis -> sendViewCommand(SplashViewCommand.StartNeedAnalysisFlow(needsAnalysisProgressId = userManager.getUser().naProgressId ?: 0))
            // Multiple language learners
            userManager.getFeatures().showOnlyLiveInstruction && !cacheManager.isUserEnglishLearner() && cacheManager.isMultiLanguageAcademyEnabled() -> sendViewCommand(SplashViewCommand.StartLearnerHome)
            // Group classes take precedence over private classes when both are enabled.
            userManager.getFeatures().showOnlyLiveInstruction && cacheManager.areGroupClassesEnabled() -> sendViewCommand(SplashViewCommand.StartGroupClasses)
            userManager.getFeatures().showOnlyLiveInstruction && !cacheManager.areGroupClassesEnabled() && cacheManager.arePrivateClassesEnabled() && cacheManager.areRedesignedPrivateClassesEnabled() -> sendViewCommand(SplashViewCommand.StartRedesignedPrivateClasses)
            userManager.getFeatures().showOnlyLiveInstruction && !cacheManager.areGroupClassesEnabled() && cacheManager.arePrivateClassesEnabled() && !cacheManager.areRedesignedPrivateClassesEnabled() -> sendViewCommand(SplashViewCommand.StartPrivateClasses)
            // With live-only instruction and neither class type enabled, no screen is opened and
            // only the dialog is shown.
            userManager.getFeatures().showOnlyLiveInstruction && !cacheManager.areGroupClassesEnabled() && !cacheManager.arePrivateClassesEnabled() -> sendViewCommand(SplashViewCommand.ShowNonEnglishUserDialog)
            else -> sendViewCommand(viewCommand = SplashViewCommand.StartLearnerHome)
        }
    }

    /**
     * Reads the flag directly from the cache, so it reflects whatever fetchFeatures last stored.
     */
    fun isNewLearnerHomeEnabled(): Boolean {
        return cacheManager.isNewLearnerHomeEnabled()
    }
}
