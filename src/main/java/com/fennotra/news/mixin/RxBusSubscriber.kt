/*
 * Groups RxBus subscriptions for one owner so they can be dropped together; each subscribe filters
 * events by class and runs the callback on the Android main thread.
 */
package com.fennotra.news.mixin

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.view.utils.CrashlyticsFilter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlin.reflect.KClass

class RxBusSubscriber {
    private var subscriptions = CompositeDisposable()

    fun <T : Any> subscribe(clazz: KClass<T>, callback: (T) -> Unit) {
        subscriptions.add(
            RxBus.events(clazz.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { event -> callback(event) },
                    { event ->
                        if (CrashlyticsFilter.shouldRecord(event)) {
                            // An error ends that subscription; it is recorded only when the filter
                            // allows it.
                            FirebaseCrashlytics.getInstance().recordException(event)
                        }
                    })
        )
    }

    /**
     * A disposed CompositeDisposable disposes anything added later, so this object cannot take new
     * subscriptions afterwards.
     */
    fun unsubscribe() = subscriptions.dispose()
}
