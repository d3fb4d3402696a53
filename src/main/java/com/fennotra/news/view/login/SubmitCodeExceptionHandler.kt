/*
 * Handles uncaught exceptions during code submission by posting LOGIN_ERROR and setting loginState
 * to true, without passing the exception to another handler.
 */
package com.fennotra.news.view.login

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class SubmitCodeExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: LoginViewModel):
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.message.postValue("LOGIN_ERROR")
        model.loginState.postValue(true)
    }
}
