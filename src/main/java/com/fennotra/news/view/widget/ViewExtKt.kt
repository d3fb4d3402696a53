/*
 * Holds view helpers for converting dp to pixels, finding the child at a point and giving a view
 * an outlined background.
 */
package com.fennotra.news.view.widget

import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.fennotra.news.R

/** Converts dp to px with the screen density, e.g. 8f gives 24f on a 3x screen. */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * The child whose bounds hold the point (x, y), given in this group's coordinates; null if none.
 */
fun ViewGroup.getViewByCoordinates(x: Float, y: Float): View? {
    val bounds = Rect()
    // lastOrNull returns the child drawn last among those hit, which is the topmost one when
    // children overlap. getHitRect includes each child's translation.
    return children.lastOrNull { child ->
        child.getHitRect(bounds)
        // The coordinates are truncated to ints, so 10.9 checks pixel 10.
        bounds.contains(x.toInt(), y.toInt())
    }
}

/**
 * Gives the view a rounded background filled with [backgroundColorRes] and outlined with
 * [strokeColorRes]. [strokeWidth] and [cornerRadius] are in dp.
 */
fun View.setupSolidOutlinedBackground(
    strokeWidth: Int,
    cornerRadius: Int,
    @ColorRes strokeColorRes: Int = R.color.neutral_darker,
    @ColorRes backgroundColorRes: Int = android.R.color.transparent,
) {
    // The size conversions use the system density from dpToPx, not the view's own context.
    background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        this.cornerRadius = cornerRadius.toFloat().dpToPx()
        setColor(ContextCompat.getColor(context, backgroundColorRes))
        // The stroke width is truncated after conversion: 1 dp on a 2.75x screen gives 2 px.
        setStroke(strokeWidth.toFloat().dpToPx().toInt(), ContextCompat.getColor(context, strokeColorRes))
    }
}
