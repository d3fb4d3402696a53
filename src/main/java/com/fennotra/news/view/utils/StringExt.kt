/*
 * Builds styled and clickable text for TextViews from plain strings, and extracts pieces of
 * URL-like paths. Each span helper wraps the receiver in a new SpannableString and sets one span
 * over [startIndex, endIndex), so chaining two helpers on the same String produces two separate
 * results rather than one with both styles. getSpannableWithHighlightedKeywords finds whole-word,
 * case-insensitive matches of keyword labels and stacks three spans on each match: a click
 * handler, a frame and a dashed underline.
 */
package com.fennotra.news.view.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.mixin.ColorFilterGenerator
import com.fennotra.news.view.widget.spannables.CornerStyle
import com.fennotra.news.view.widget.spannables.DashedUnderlineSpan
import com.fennotra.news.view.widget.spannables.FrameSpan

/**
 * Only the first occurrence is uppercased, using the receiver's own characters at that position;
 * for example, "hello world" with needle "WORLD" and ignoreCase true finds index 6 and returns
 * "hello WORLD".
 */
fun String.uppercaseSubstring(needle: String, ignoreCase: Boolean = false): String {
    if (needle.isEmpty()) return this
    var result = this
    val startIndex = this.indexOf(needle, startIndex = 0, ignoreCase = ignoreCase)
    if (startIndex >= 0) {
        val endIndex = startIndex + needle.length
        val replacement = this.substring(startIndex, endIndex).uppercase()
        result = this.replaceRange(startIndex, endIndex, replacement).toString()
    }
    return result
}

/**
 * Exclusive-exclusive spans do not grow when text is inserted at either edge; the indices must
 * satisfy 0 <= startIndex <= endIndex <= length, or setSpan throws IndexOutOfBoundsException.
 */
fun String.underline(startIndex: Int = 0, endIndex: Int = length): SpannableString {
    val ss = SpannableString(this)
    ss.setSpan(
        UnderlineSpan(),
        startIndex,
        endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    return ss
}

fun String.dashedUnderline(
    textView: TextView,
    startIndex: Int = 0,
    endIndex: Int = length,
    @ColorRes underlineColorRes: Int,
    dashWidth: Float? = null,
    dashGap: Float? = null,
    dashThickness: Float? = null,
): SpannableString {
    val ss = SpannableString(this)
    // The color is resolved once, here, and the same indices are passed both to the span and to
    // setSpan.
    val color = ContextCompat.getColor(textView.context, underlineColorRes)
    ss.setSpan(
        DashedUnderlineSpan(
            textView,
            startIndex,
            endIndex,
            dashWidth,
            dashGap,
            color,
            dashThickness,
        ),
        startIndex,
        endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    return ss
}

fun String.bold(startIndex: Int = 0, endIndex: Int = length): SpannableString {
    val ss = SpannableString(this)
    ss.setSpan(
        StyleSpan(Typeface.BOLD),
        startIndex,
        endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    return ss
}

fun String.link(
    context: Context,
    startIndex: Int = 0,
    endIndex: Int = length,
    @ColorRes linkColorRes: Int,
    onClick: () -> Unit,
    isUnderline: Boolean = false,
): SpannableString {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke()
        }

        // super applies the default link styling first, and the two lines after it override the
        // underline and the color on every draw.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = isUnderline
            ds.color = ContextCompat.getColor(context, linkColorRes)
        }
    }

    val ss = SpannableString(this)
    ss.setSpan(
        clickableSpan,
        startIndex,
        endIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
    return ss
}

fun String.getSpannableWithHighlightedKeywords(
    context: Context,
    keywords: List<ActivityLabKeyword>,
    onKeywordClickListener: (ActivityLabKeyword) -> Unit,
    textView: TextView,
): Spannable {
    val spannableString = SpannableString(this)
    // The set removes duplicate labels so that the same span trio is not stacked twice on one
    // word; labels that differ only in case remain separate entries.
    val keywordsLabel = keywords.map { it.label }.toHashSet()

    for (word in keywordsLabel) {
        // Escaping makes regex characters in a label match literally, and \b restricts hits to
        // whole words; for example, label "AI" matches in "Said AI tools" only at "AI", not inside
        // "Said".
        val regex = "\\b${Regex.escape(word.lowercase())}\\b".toRegex()
        var matchResult = regex.find(this.lowercase())

        while (matchResult != null) {
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // Clear the selection left by the click
                        Selection.setSelection((view as TextView).text as Spannable, 0)
                        view.invalidate()

                        // The handler looks up the keyword by label at click time, so when several
                        // keywords share a label, the first one in the list is reported.
                        keywords.firstOrNull {
                            it.label.lowercase() == word.lowercase()
                        }?.let {
                            onKeywordClickListener.invoke(it)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                },
                matchResult.range.first,
                matchResult.range.last + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            val backgroundColor = ColorFilterGenerator.adjustColorAlpha(context.getColor(R.color.primary), 0.16f)
            val strokeColor = context.getColor(R.color.primary_contrast)
            spannableString.setSpan(
                FrameSpan(
                    this.substring(matchResult.range),
                    true,
                    backgroundColor,
                    backgroundColor,
                    0f,
                    strokeColor,
                    0,
                    CornerStyle.TOP_ONLY,
                ),
                matchResult.range.first,
                matchResult.range.last + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )

            spannableString.setSpan(
                DashedUnderlineSpan(
                    textView,
                    matchResult.range.first,
                    matchResult.range.last + 1,
                    underlineColor = ContextCompat.getColor(context, R.color.primary_contrast),
                ),
                matchResult.range.first,
                matchResult.range.last + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // next() resumes the search after the current match, so every occurrence of the word
            // gets its own spans.
            matchResult = matchResult.next()
        }
    }
    return spannableString
}

fun String?.toRelativePath(): String? {
    return this?.replace(Regex("^https?://[^/]+"), "")
}

fun String?.getValue(key: String): String {
    // Returns the segment after "key/", so "/news/id/42/x".getValue("id") gives "42"; if the key
    // is absent, substringAfter keeps the whole string and the first segment is returned instead,
    // and a null receiver gives "".
    return this?.substringAfter("$key/")?.substringBefore("/") ?: ""
}
