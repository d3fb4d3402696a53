/*
 * Renders the two kinds of swipe hint rows. The adapter creates one nested holder per view type
 * and calls bind, which casts the hint to the matching SwipeHint subtype. The grammar holder wraps
 * the hint text in a SpannableString and frames the first occurrence of textToFrame with a
 * FrameSpan whose colours come from the hint's frameState. The picture holder passes the image
 * URL, along with its loading and error views, to loadImage. Each cast in bind relies on the
 * caller pairing holder and item type correctly.
 */
package com.fennotra.news.view.activityLab.swipe.adapter.hints

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHint
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHintState
import com.fennotra.news.view.widget.loadImage
import com.fennotra.news.view.widget.spannables.FrameSpan

/**
 * Base ViewHolder for all hint types.
 * Use sealed class for type safety and exhaustive when statements.
 */
sealed class SwipeHintViewHolder(
    val view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * Each subclass casts hint to its own subtype, so passing a different SwipeHint subtype throws
     * ClassCastException.
     */
    abstract fun bind(hint: SwipeHint)

    /**
     * ViewHolder for grammar/text-based hints.
     * Uses FrameSpan to highlight specific text.
     */
    class GrammarHintViewHolder(
        view: View
    ) : SwipeHintViewHolder(view) {

        private val contentView: TextView = itemView.findViewById(R.id.content)

        override fun bind(hint: SwipeHint) {
            bindContent(hint as SwipeHint.GrammarHintItem)
        }

        private fun bindContent(item: SwipeHint.GrammarHintItem) {

            val spannableString = SpannableString(item.hint)

            // indexOf finds only the first match. For example, hint "She goes home" with
            // textToFrame "goes" gives start 4 and end 8, so the span covers indices 4 to 7. No
            // match returns -1 and leaves the text unframed.
            val startIndex = item.hint.indexOf(item.textToFrame)
            if (startIndex != -1) {
                val endIndex = startIndex + item.textToFrame.length

                val frameStrokeColor = ContextCompat.getColor(view.context, getFrameStrokeColorRes(item.frameState))
                val frameBackgroundColor = ContextCompat.getColor(view.context, getFrameBackgroundColorRes(item.frameState))
                val textColor = ContextCompat.getColor(view.context, getTextColorRes(item.frameState))
                // NEUTRAL and DEFAULT resolve to the same three colours, so this flag is the only
                // visual difference between them.
                val showBackground = item.frameState != SwipeHintState.DEFAULT

                spannableString.setSpan(
                    FrameSpan(
                        item.textToFrame,
                        showBackground,
                        frameStrokeColor,
                        frameBackgroundColor,
                        6f,
                        textColor
                    ),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Assigned on every bind, with or without a span, so a recycled holder never keeps the
            // previous row's text.
            contentView.text = spannableString
        }

        @ColorRes
        private fun getFrameStrokeColorRes(state: SwipeHintState): Int {
            // This when has no else, so a new SwipeHintState value fails to compile here and in
            // the two functions below until it is given colours.
            return when (state) {
                SwipeHintState.CORRECT -> R.color.accent_success_dark
                SwipeHintState.INCORRECT -> R.color.accent_error_regular
                SwipeHintState.NEUTRAL -> R.color.focus_regular
                SwipeHintState.DEFAULT -> R.color.focus_regular
            }
        }

        @ColorRes
        private fun getFrameBackgroundColorRes(state: SwipeHintState): Int {
            return when (state) {
                SwipeHintState.CORRECT -> R.color.accent_success_lightest
                SwipeHintState.INCORRECT -> R.color.neutral_base
                SwipeHintState.NEUTRAL -> R.color.accent_information_lightest
                SwipeHintState.DEFAULT -> R.color.accent_information_lightest
            }
        }

        @ColorRes
        private fun getTextColorRes(state: SwipeHintState): Int {
            return when (state) {
                SwipeHintState.CORRECT -> R.color.neutral_darkest
                SwipeHintState.INCORRECT -> R.color.accent_error_regular
                SwipeHintState.NEUTRAL -> R.color.neutral_darkest
                SwipeHintState.DEFAULT -> R.color.neutral_darkest
            }
        }
    }

    /**
     * ViewHolder for picture-based hints.
     * Loads image using the extension function.
     */
    class PictureHintViewHolder(
        view: View
    ) : SwipeHintViewHolder(view) {

        private val picture: ImageView = itemView.findViewById(R.id.picture)
        private val errorLoadingImageText: TextView = itemView.findViewById(R.id.error_loading_image_text)
        private val loadingView: FrameLayout = itemView.findViewById(R.id.loading_progress)

        override fun bind(hint: SwipeHint) {
            bindPicture(hint as SwipeHint.PictureHintItem)
        }

        private fun bindPicture(item: SwipeHint.PictureHintItem) {
            // When shouldLoadImage is false no view is touched, and picture, loadingView and
            // errorLoadingImageText keep whatever a previous bind left in them.
            if (item.shouldLoadImage) {
                picture.loadImage(
                    url = item.imageUrl,
                    loadingView = loadingView,
                    errorView = errorLoadingImageText,
                )
            }
        }
    }
}
