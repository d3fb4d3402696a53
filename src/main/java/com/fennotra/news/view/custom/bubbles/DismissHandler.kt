/*
 * Runs on the main looper and, on message 1, calls dismiss on the BubbleToast if it still exists;
 * the weak reference keeps a pending message from holding the toast alive.
 */
package com.fennotra.news.view.custom.bubbles

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.lang.ref.WeakReference

class DismissHandler(v: BubbleToast) : Handler(Looper.getMainLooper()) {

    private val mService: WeakReference<BubbleToast> = WeakReference(v)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            1 -> {
                val service = mService.get()
                service?.dismiss()
            }
        }
    }
}
