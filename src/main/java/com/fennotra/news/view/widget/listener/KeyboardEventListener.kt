/*
 * Decides whether the soft keyboard is up by comparing the visible window frame with the root
 * height on each global layout pass, and reports only changes. Construction reports the current
 * state at once and registers both the lifecycle observer and the layout listener. onPause removes
 * both, so an instance covers one resumed period.
 */
package com.fennotra.news.view.widget.listener

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls [callback] with true when the soft keyboard opens and false when it closes, while the
 * activity is resumed; it stops listening when the activity pauses.
 */
class KeyboardEventListener(
    private val activity: FragmentActivity,
    private val callback: (isOpen: Boolean) -> Unit
) : DefaultLifecycleObserver {

    private val rootView: View get() = activity.window.decorView
    /**
     * Seeded at construction so that layout passes fire the callback only on a change.
     */
    private var lastState: Boolean = isKeyboardOpen()

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val isOpen = isKeyboardOpen()
        if (isOpen != lastState) {
            lastState = isOpen
            callback(isOpen)
        }
    }

    init {
        callback(lastState)
        activity.lifecycle.addObserver(this)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onPause(owner: LifecycleOwner) {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        activity.lifecycle.removeObserver(this)
    }

    /** Open when the visible part of the window is less than 85% of the screen height. */
    private fun isKeyboardOpen(): Boolean {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val screenHeight = rootView.rootView.height
        if (screenHeight == 0) return false
        // Example: a root 2000 px tall with a visible frame of 1400 px gives 600 > 300, so the
        // keyboard counts as open. A 100 px gap gives 100, so it counts as closed.
        return screenHeight - visible.height() > screenHeight * 0.15
    }
}
