// Stand-in for Anko commons (org.jetbrains.anko:anko-commons / anko-sdk27, not served): the helper
// functions the app calls.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

fun TextView.setTextResource(@StringRes id: Int) = setText(id)

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun ImageView.setImageResource(@DrawableRes id: Int) = setImageResource(id)

inline fun <reified T : View> View.find(@IdRes id: Int): T = findViewById<T>(id)!!

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager
