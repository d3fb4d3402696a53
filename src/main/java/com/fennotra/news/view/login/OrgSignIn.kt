/*
 * Opens an organization sign-in page in a browser, adding a next parameter that returns to the
 * app's login link.
 */
package com.fennotra.news.view.login

import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.datadogLogger
import com.fennotra.news.model.UserInstance

internal fun LoginViewModel.orgSignIn(loginType: UserInstance.IdpProvider) {
        datadogLogger?.addTag("org_sign_in")

        // OAUTH2, SAML and TERRA use the web app's login page for the instance slug, and other
        // providers use their active backend's login URL.
        val url = if (loginType in listOf(UserInstance.IdpProvider.OAUTH2, UserInstance.IdpProvider.SAML, UserInstance.IdpProvider.TERRA)) {
            val baseUrl = Vars.BASE_URL?.replace("android", "app")
            "${baseUrl}v2/#/login/${userInstanceValue.slug}"
        } else {
            userInstanceValue.authenticationconfig.activeBackends.firstOrNull { it.provider == loginType }?.idpLoginUrl!!
        }

        "${this.javaClass}: onOrgSignIn: $url".also { datadogLogger?.d(it) }

        viewToShow.postValue(LoginViewModel.ViewToShow.Browser(url + "?next=${appScheme}://${appHost}/login"))
    }
