/*
 * Supplies the option rows for a searchable spinner tied to one question, and turns a picked row
 * into that question's answer. The visible list starts as the full backupOptions and is replaced
 * by the filter's result whenever StringFilter calls back, so every position-based method reads
 * the current, possibly narrowed, list. Picking a row writes a single progress entry, clears the
 * error look and posts a change event on RxBus.
 */
package com.fennotra.news.view.needsAnalysis.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fennotra.news.mixin.RxBus
import com.fennotra.news.model.NeedsAnalysisEvent
import com.fennotra.news.model.NeedsAnalysisProgress

import gr.escsoft.michaelprimez.searchablespinner.interfaces.ISpinnerSelectedView

class DDSelectAdapter(
    val context: Context,
    val errorContainer: View,
    val question: NeedsAnalysisProgress.QuestionsItem,
    val backupOptions: List<NeedsAnalysisProgress.OptionsItem>,
): BaseAdapter(), Filterable, ISpinnerSelectedView {

    /**
     * Current visible list; positions passed in by the spinner index into this list, not into
     * backupOptions.
     */
    private var options: List<NeedsAnalysisProgress.OptionsItem> = backupOptions
    /**
     * The callback copies the filter's options into the adapter and refreshes the rows.
     */
    private val stringFilter: StringFilter = StringFilter(backupOptions, options) {
        options = stringFilter.options
        notifyDataSetChanged()
    }

    override fun getSelectedView(position: Int): View? {
        // -1 means no row is chosen, so an empty view is returned and the question's progress is
        // left untouched.
        if(position == -1) return TextView(context)
        // Clearing first keeps at most one answer per question, so picking a new row replaces the
        // previous optionId.
        question.questionProgresses.clear()
        question.questionProgresses.add(NeedsAnalysisProgress.QuestionProgresses(question.id, optionId = options[position].id))
        // A valid pick also undoes the red background and isWrong flag that SearchableDropdown
        // shows for a wrong question.
        errorContainer.setBackgroundColor(ContextCompat.getColor(context, android.R.color.darker_gray))
        question.isWrong = false
        val v = TextView(context)
        v.text = options[position].text
        v.textSize = 13f
        v.setPadding(6, 0, 0, 0)
        RxBus.post(NeedsAnalysisEvent.UserChangeSth())
        return v
    }

    override fun getNoSelectionView(): View? {
        val v = TextView(context)
        v.text = ""
        return v
    }

    override fun getFilter(): Filter {
        return stringFilter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): TextView {
        val v = TextView(parent.context)
        v.text = options[position].text
        v.textSize = 13f
        v.setPadding(12, 12, 12, 12)
        return v
    }

    override fun getItem(position: Int): NeedsAnalysisProgress.OptionsItem {
        return options[position]
    }

    override fun getItemId(position: Int): Long {
        return options[position].id.toLong()
    }

    override fun getCount(): Int {
        return options.size
    }
}
