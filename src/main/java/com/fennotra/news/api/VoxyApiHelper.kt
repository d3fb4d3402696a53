/*
 * Starts background requests through the shared API client and stores the results in the user and
 * cache managers held by Interactors. It also subscribes to logout events so that logging out
 * sends the user back to the splash screen. The coroutine launches run on GlobalScope with the IO
 * dispatcher from Interactors, and callers may keep the returned Job.
 */
package com.fennotra.news.api

import android.content.Intent
import com.fennotra.news.AppController
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.RxBusSubscriber
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.model.LogoutEvent
import com.fennotra.news.view.splash.SplashActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

object VoxyApiHelper {

    fun getService(): VoxyApi = Interactors.client

    /**
     * The exception handler only prints the stack trace, so a failed request leaves the previous
     * user value unchanged.
     */
    fun requestUser(): Job =
        GlobalScope.launch(Interactors.iCoroutine.io + CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
        }) {
            Interactors.userManager.user = getService().getUserInfo()
        }

    @Deprecated("Use FeaturesRepository instead")
    fun requestFeatures() =
        GlobalScope.launch(Interactors.iCoroutine.io + CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
        }) {
            val response = getService().getFeatures()
            Interactors.cacheManager.setFeatures(response)
        }

    @Deprecated("Use FeatureConfigsRepository instead")
    fun requestFeatureConfig() =
        GlobalScope.launch(Interactors.iCoroutine.io + CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
        }) {
            val response = getService().getFeatureConfigurations()
            Interactors.cacheManager.setFeatureConfig(response)
        }

    fun getActivityMetadata() {
        // The result arrives through executeRequest's onSuccess callback, and the !! throws if the
        // success value is null.
        executeRequest(getService().getActivities(),
            onSuccess = { activityConfig ->
                Interactors.cacheManager.activityConfig = activityConfig!!
            })
    }

    fun subscribeEvents() {
        // On each LogoutEvent, the app logs out and then starts SplashActivity from the
        // application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
        RxBusSubscriber().subscribe(LogoutEvent::class) {
            AppController.get().logout()
            val i =Intent(AppController.get(), SplashActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            AppController.get().startActivity(i)
        }
    }
}
