/*
 * Process-wide event bus: each posted event goes to a PublishSubject, which only reaches current
 * subscribers, and is also forwarded to EventBus.send.
 */
package com.fennotra.news.mixin

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {
    private val bus: PublishSubject<Any> = PublishSubject.create()

    fun post(event: Any) {
        bus.onNext(event)
        EventBus.send(event)
    }

    internal fun <T> events(type: Class<T>): Observable<T> =
        bus.ofType(type)
}
