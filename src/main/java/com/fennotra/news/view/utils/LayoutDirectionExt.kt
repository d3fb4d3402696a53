package com.fennotra.news.view.utils

import android.content.Context
import android.view.View

/** True when the app is laid out right to left (e.g. Arabic). */
fun Context.isRTL(): Boolean =
    resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
