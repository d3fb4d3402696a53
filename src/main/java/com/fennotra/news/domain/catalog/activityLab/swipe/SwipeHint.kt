/*
 * Two kinds of hint for a swipe activity: a text hint with the text to frame, and a picture hint.
 * Each carries a SwipeHintState, and both can go through Java serialization.
 */
package com.fennotra.news.domain.catalog.activityLab.swipe

sealed class SwipeHint : java.io.Serializable {

    data class GrammarHintItem(
        val hint: String,
        val textToFrame: String,
        val frameState: SwipeHintState,
    ) : SwipeHint()

    data class PictureHintItem(
        val imageUrl: String,
        val description: String,
        val state: SwipeHintState,
        val shouldLoadImage: Boolean,
    ) : SwipeHint()
}
