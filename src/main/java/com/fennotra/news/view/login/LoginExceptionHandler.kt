/*
 * Handles uncaught exceptions during login by posting LOGIN_ERROR and setting loginState to true,
 * then passes the exception on to the model's own handler.
 */
package com.fennotra.news.view.login

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class LoginExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: LoginViewModel):
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.message.postValue("LOGIN_ERROR")
        model.loginState.postValue(true)
        model.handler.handleException(context, exception)
    }
}
