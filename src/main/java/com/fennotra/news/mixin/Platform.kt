/*
 * Top-level helpers: API-level checks, dp-to-pixel conversion, a permission check and the unit
 * analytics event.
 */
package com.fennotra.news.mixin

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import androidx.core.content.ContextCompat
import com.fennotra.news.AppController
import com.fennotra.news.model.UnitProgress

/**
 * Each version check is true on that API level and on any later one.
 */
fun isTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

fun isS(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

fun isR(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

/** This many dp in pixels, on the device's display. */
fun Int.getDpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Same conversion for Java callers under the name dpToPx. The result is truncated: 3 dp at density
 * 2.625 gives 7.875 and so 7 px.
 */
@JvmName("dpToPx")
fun getDpToPx(dp: Int): Int = dp.getDpToPx()

/**
 * True only when every permission is granted; an empty array gives true.
 */
fun hasPermissionsGranted(context: Context, permissions: Array<String>): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

/** Sends an analytics event about a unit. */
fun sendUnitEvent(name: String, unit: UnitProgress) {
    AppController.get().sendEvent(
        name,
        mapOf(
            "unit_id" to unit.unitId,
            "unit_title" to unit.unitTitle,
            "track_id" to unit.trackId,
            "status" to unit.status
        )
    )
}
