/*
 * Wraps a one-argument function as a LiveData Observer that hands each changed value to it and
 * exposes the function so wrappers can be compared.
 */
package com.fennotra.news.view.learnerHome

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Observers wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * Hashes the same delegate that equals compares, so equal wrappers always share a hash code.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
