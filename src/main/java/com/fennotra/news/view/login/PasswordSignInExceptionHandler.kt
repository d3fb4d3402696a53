/*
 * Handles uncaught exceptions during password sign-in by posting LOGIN_ERROR and setting
 * loginState to true. Unlike the login handler, it does not pass the exception on.
 */
package com.fennotra.news.view.login

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class PasswordSignInExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: LoginViewModel):
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.message.postValue("LOGIN_ERROR")
        model.loginState.postValue(true)
    }
}
