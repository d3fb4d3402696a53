/*
 * Broadcasts any object through one shared flow; send never suspends, and on<T>() gives collectors
 * only events of type T, with no replay.
 */
package com.fennotra.news.mixin

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

object EventBus {
    @PublishedApi
    internal val bus = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    fun send(o: Any) {
        bus.tryEmit(o)
    }
    
    inline fun <reified T> on(): Flow<T> = bus.filter { it is T }.map { it as T }
}
