/*
 * Creates the login view model with its constructor values. create ignores modelClass and always
 * builds a LoginViewModel, so the unchecked cast holds only when a LoginViewModel is requested.
 */
package com.fennotra.news.view.login

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the LoginViewModel with the app's scheme and host, the deep link that opened the login
 * and the partner settings.
 */
class LoginViewModelFactory(
    private val appScheme: String,
    private val appHost: String,
    private val deeplink: Uri?,
    private val partnerCode: String,
    private val partnerUrl: String,
    private val adaptedOkta: Boolean,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LoginViewModel(appScheme, appHost, deeplink, partnerCode, partnerUrl, adaptedOkta) as T
}
