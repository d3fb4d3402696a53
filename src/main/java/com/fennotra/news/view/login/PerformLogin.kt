package com.fennotra.news.view.login

import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.mixin.Interactors

import java.util.Locale

internal suspend fun LoginViewModel.performLogin(email: String, pass: String, authToken: String) {
        val response = Interactors.client.login(
            email, pass,
            partnerCode,
            Locale.getDefault().language.substring(0..1),
            authToken
        )

        // User data is saved before the feature config request and navigation, so both run after a
        // completed login; the navigation waits for the feature config, which picks the home screen.
        saveUserData(response)
        VoxyApiHelper.requestFeatureConfig().join()
        moveAfterLogin()
    }
