/*
 * Row holder that shows a question as a searchable spinner, backed by a new DDSelectAdapter on
 * each bind. bind draws the label, the required marker, the help text and the error background
 * from the question's state. It then restores the saved answer by its position in the full options
 * list.
 */
package com.fennotra.news.view.needsAnalysis.components

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fennotra.news.R
import com.fennotra.news.model.NeedsAnalysisProgress

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner

class SearchableDropdown(val context: Context, itemView: View) : NeedsAnalysisDynamicAdapter.Holder(itemView) {

    val text : TextView = itemView.findViewById(R.id.text)
    val helpText: TextView = itemView.findViewById(R.id.help_text)
    val spinner : SearchableSpinner = itemView.findViewById(R.id.spinner)
    val requirement : TextView = itemView.findViewById(R.id.requirement)
    val errorContainer : FrameLayout = itemView.findViewById(R.id.error_container)
    lateinit var adapter: DDSelectAdapter


    override fun bind(question: NeedsAnalysisProgress.QuestionsItem) {
        var str = SpannableString(question.text)
        if(question.isRequired) {
            // A required question gets " *" appended with only the last character in red, so "Age"
            // becomes "Age *" with the span covering index 4 to 5.
            str = SpannableString("${question.text} *")
            str.setSpan(ForegroundColorSpan(Color.RED), str.length - 1, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text.text = str
        requirement.visibility = if(question.isRequired) View.VISIBLE else View.GONE
        // isWrong is compared with true, so only true shows red, while false or null shows the
        // normal grey.
        errorContainer.setBackgroundColor(if(question.isWrong == true) Color.RED else ContextCompat.getColor(context, android.R.color.darker_gray))
        helpText.text = question.helpText
        // The adapter gets errorContainer so that picking an option can clear the red background
        // directly.
        adapter = DDSelectAdapter(context, errorContainer, question, question.options!!)
        spinner.setAdapter(adapter)
        if(question.questionProgresses.isNotEmpty()) {
            // The index is taken in question.options, the unfiltered list. With option ids 5, 8
            // and 9 and a saved id of 8, the spinner selects position 1; an id that is not found
            // gives -1.
            spinner.setSelectedItem(question.options!!.indexOfFirst {
                it.id == question.questionProgresses.first().optionId
            })
        }
    }

}
