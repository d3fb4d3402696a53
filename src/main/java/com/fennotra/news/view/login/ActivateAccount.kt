/*
 * Enrolls a new account, then either clears the posted activation error and signs in, or decodes
 * the failed response's error body into an ErrorResponse for activationStatus.
 */
package com.fennotra.news.view.login

import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.json
import com.fennotra.news.model.ErrorResponse

@Suppress("EXPERIMENTAL_API_USAGE")
internal suspend fun LoginViewModel.activateAccount(firstName: String, lastName: String, email: String, language: String, code: String, phoneNumber: String, password: String) {

        val response = Interactors.client.postEnroll(firstName, lastName, email, language, code, phoneNumber, password)
        if (response.isSuccessful) {
            // Clear old errors
            activationStatus.postValue(ErrorResponse())

            // Sign-in reuses the email and password that were just enrolled.
            onPasswordSignIn(password, email)
        } else {
            val serializer = ErrorResponse.serializer()
            val json = json.decodeFromString(serializer, response.errorBody()!!.string())
            activationStatus.postValue(json)
        }
    }
