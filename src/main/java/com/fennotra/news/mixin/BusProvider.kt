/*
 * Wraps one shared Otto bus so Otto delivery runs on the main thread, hopping through a
 * main-looper Handler when posted from elsewhere. Every event is also forwarded to RxBus.
 */
package com.fennotra.news.mixin

import android.os.Handler
import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer

object BusProvider {
    private val instance: Bus by lazy { Bus(ThreadEnforcer.ANY) }
    private val mHandler = Handler(Looper.getMainLooper())

    fun post(event: Any) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            instance.post(event)
        } else {
            mHandler.post { instance.post(event) }
        }
        RxBus.post(event)
    }

    /**
     * Registration failures are reported to Crashlytics instead of thrown; unregister has no such
     * guard.
     */
    fun register(o: Any) = try {
        instance.register(o)
    } catch (e: RuntimeException) {
        FirebaseCrashlytics.getInstance().recordException(ToResearchBPException(e))
    }

    fun unregister(o: Any) {
        instance.unregister(o)
    }
}
