/*
 * Hides or shows the soft keyboard through the view's insets controller, if there is one.
 */
package com.fennotra.news.view.widget

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.hideKeyboard() {
    ViewCompat.getWindowInsetsController(this)?.hide(WindowInsetsCompat.Type.ime())
}

fun View.showKeyboardAndFocus() {
    requestFocus()
    // Posted so the show request runs after the focus request.
    post {
        ViewCompat.getWindowInsetsController(this)?.show(WindowInsetsCompat.Type.ime())
    }
}
