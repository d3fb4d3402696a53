/*
 * Extension functions that restyle a range of a TextView's own text, each converting the current
 * text to a String and assigning back the styled result built by the matching String extension.
 */
package com.fennotra.news.view.widget.textView

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.ColorRes
import com.fennotra.news.view.utils.bold
import com.fennotra.news.view.utils.dashedUnderline
import com.fennotra.news.view.utils.link
import com.fennotra.news.view.utils.underline

fun TextView.underline(startIndex: Int = 0, endIndex: Int = text.length) {
    // Because the text is first turned into a String, spans from an earlier call are not kept, and
    // endIndex defaults to the text length at call time.
    text = text.toString().underline(startIndex, endIndex)
}

fun TextView.dashedUnderLine(
    startIndex: Int = 0,
    endIndex: Int = text.length,
    @ColorRes underlineColorRes: Int,
    dashWidth: Float? = null,
    dashGap: Float? = null,
    dashThickness: Float? = null
) {
    text = text.toString().dashedUnderline(
        this,
        startIndex,
        endIndex,
        underlineColorRes,
        dashWidth,
        dashGap,
        dashThickness
    )
}


fun TextView.bold(startIndex: Int = 0, endIndex: Int = text.length) {
    text = text.toString().bold(startIndex, endIndex)
}

fun TextView.link(
    startIndex: Int = 0,
    endIndex: Int = text.length,
    @ColorRes linkColorRes: Int,
    onClick: () -> Unit,
    isUnderline: Boolean = false
) {
    text = text.toString().link(
        context, startIndex, endIndex, linkColorRes, onClick, isUnderline
    )
    // Clickable spans only react to taps when the view uses LinkMovementMethod.
    movementMethod = LinkMovementMethod.getInstance()
}
