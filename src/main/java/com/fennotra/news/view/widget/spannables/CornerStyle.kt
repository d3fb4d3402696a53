/*
 * Eight-value corner radii: all twenty, or first four twenty and last four zero.
 */
package com.fennotra.news.view.widget.spannables

enum class CornerStyle(val radii: FloatArray) {
    ALL(floatArrayOf(20f, 20f, 20f, 20f, 20f, 20f, 20f, 20f)),
    TOP_ONLY(floatArrayOf(20f, 20f, 20f, 20f, 0f, 0f, 0f, 0f))
}
