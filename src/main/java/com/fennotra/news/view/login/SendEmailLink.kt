/*
 * Requests a passwordless sign-in email whose link targets the app scheme and host, then posts
 * EMAIL_SENT.
 */
package com.fennotra.news.view.login

import com.fennotra.news.mixin.Interactors

internal suspend fun LoginViewModel.sendEmailLink(email: String) {
        Interactors.client.passwordlessSignIn(email, "$appScheme://", appHost)

        if (partnerCode.isBlank()) {
            viewToShow.postValue(LoginViewModel.ViewToShow.GetStarted)
        }

        message.postValue("EMAIL_SENT")
    }
