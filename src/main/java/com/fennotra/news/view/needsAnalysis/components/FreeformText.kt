/*
 * Binds a question whose widget type has no control by showing only its text, with no way to
 * answer it.
 */
package com.fennotra.news.view.needsAnalysis.components

import android.view.View
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.model.NeedsAnalysisProgress

/** Holder for a question of a widget type the app has no control for: its text only. */
class FreeformText(itemView: View) : NeedsAnalysisDynamicAdapter.Holder(itemView) {

    private val text: TextView = itemView.findViewById(R.id.text)

    override fun bind(question: NeedsAnalysisProgress.QuestionsItem) {
        // The text is set on every bind, so a recycled holder never keeps an earlier question's
        // text.
        text.text = question.text
    }
}
