/*
 * One pending flag is shared by all observers. setValue raises it, and the first wrapped observer
 * to see the value clears it, so later and re-subscribed observers get nothing until the next
 * setValue.
 */
package com.fennotra.news.mixin

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that delivers each value set once, to one observer, and not again on
 * re-subscription (e.g. after a configuration change).
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // Raised before super.setValue so the dispatch that call starts already finds the flag
        // set.
        pending.set(true)
        super.setValue(value)
    }

    /** For events without a value. */
    @MainThread
    fun call() {
        value = null
    }
}
