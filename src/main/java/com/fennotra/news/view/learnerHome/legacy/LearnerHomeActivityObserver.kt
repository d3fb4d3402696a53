/*
 * Adapts a Kotlin function into a lifecycle Observer whose identity is the wrapped function, so
 * two wrappers around the same lambda compare equal.
 */
package com.fennotra.news.view.learnerHome.legacy

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LearnerHomeActivityObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both come from the delegate, keeping them consistent.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: T) {
        function(t)
    }
}
