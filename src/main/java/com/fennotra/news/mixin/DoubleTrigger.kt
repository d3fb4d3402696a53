package com.fennotra.news.mixin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

// Posts the latest pair of values whenever either source changes
internal class DoubleTrigger<A, B>(
    val a: LiveData<A>,
    val b: LiveData<B>,
) : MediatorLiveData<Pair<A?, B?>>() {

    init {
        // postValue delivers on the main thread later, and quick successive changes may merge into
        // one emission.
        addSource(a) { postValue(Pair(it, b.value)) }
        addSource(b) { postValue(Pair(a.value, it)) }
    }
}
