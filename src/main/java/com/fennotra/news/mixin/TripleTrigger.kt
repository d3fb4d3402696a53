/*
 * Merges three LiveData into one Triple, posted whenever any source changes, with the other slots
 * set to their current values, which may be null; rapid posts can coalesce.
 */
package com.fennotra.news.mixin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class TripleTrigger<A, B, C>(val a: LiveData<A>, val b: LiveData<B>, val c: LiveData<C>) : MediatorLiveData<Triple<A?, B?, C?>>() {
    init {
        addSource(a) { postValue(Triple(it, b.value, c.value)) }
        addSource(b) { postValue(Triple(a.value, it, c.value)) }
        addSource(c) { postValue(Triple(a.value, b.value, it)) }
    }
}
