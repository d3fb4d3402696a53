/*
 * Sets the user's new password, clears the must-set-password flag, then continues the post-login
 * navigation.
 */
package com.fennotra.news.view.login

import com.fennotra.news.mixin.Interactors
import com.fennotra.news.model.SetPasswordRequest

internal suspend fun LoginViewModel.submitNewPassword(password: String) {
        Interactors.client.setPassword(SetPasswordRequest(password))
        Interactors.userManager.mustSetPassword = false

        moveAfterLogin()
    }
