/*
 * Shows a list of questionnaire questions in a RecyclerView and picks a different row holder for
 * each question widget type. The view type of each row is the id of the question's widget enum.
 * onCreateViewHolder maps that id to a layout and a Holder subclass, and onBindViewHolder hands
 * the question to that holder's bind. The question objects are shared with the holders, which
 * write answers into them, and setErrors changes their isWrong flags before redrawing every row.
 */
package com.fennotra.news.view.needsAnalysis.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.model.ModuleErrors
import com.fennotra.news.model.NeedsAnalysisProgress

class NeedsAnalysisDynamicAdapter(
    val context: Context,
    val questions: List<NeedsAnalysisProgress.QuestionsItem>
):  RecyclerView.Adapter<NeedsAnalysisDynamicAdapter.Holder>() {


    /**
     * Common base, so onBindViewHolder can call bind without knowing which widget the row shows.
     */
    abstract class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {
        abstract fun bind(question: NeedsAnalysisProgress.QuestionsItem)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(questions[position])
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    override fun getItemViewType(position: Int): Int {
        // Using the enum id as the view type means RecyclerView reuses a holder only for rows of
        // the same widget.
        return questions[position].widgetType.getEnum().id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val viewHolder: Holder
        // The ids are checked in turn, and any id not listed here falls through to the freeform
        // text layout.
        if(viewType == NeedsAnalysisProgress.WidgetType.autocomplete_multi_select.id) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.dynamic_autocomplete_multi_select, parent, false)
            // Only this holder and SearchableDropdown receive the adapter's context as well as the
            // view.
            viewHolder = AutocompleteMultyselect(context, view)
        } else
            if(viewType == NeedsAnalysisProgress.WidgetType.checkbox_with_multi_select_submenu.id) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dynamic_checkbox_with_multi_select_submenu, parent, false)
                viewHolder = CheckboxWithMultyselectSubmenu(view)
            } else
                if(viewType == NeedsAnalysisProgress.WidgetType.checkbox_with_multi_checkbox_submenu.id) {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.dynamic_checkbox_with_multi_checkbox_submenu, parent, false)
                    viewHolder = CheckboxWithMultycheckboxSubmenu(view)
                } else
                    if(viewType == NeedsAnalysisProgress.WidgetType.radio_with_icons.id) {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.dynamic_radio_with_icons, parent, false)
                        viewHolder = RadioWithIcons(view)
                    } else
                        if(viewType == NeedsAnalysisProgress.WidgetType.searchable_dropdown.id) {
                            val view = LayoutInflater.from(parent.context)
                                .inflate(R.layout.dynamic_searchable_dropdown, parent, false)
                            viewHolder = SearchableDropdown(context, view)
                        } else {
                            val view = LayoutInflater.from(parent.context)
                                .inflate(R.layout.dynamic_freeform_text, parent, false)
                            viewHolder = FreeformText(view)
                        }
        return viewHolder
    }

    fun setErrors(errors: List<ModuleErrors.ModuleError>) {
        questions.forEach {
            // A question is marked wrong exactly when some error has the same id, so an empty list
            // clears every flag.
            it.isWrong = errors.firstOrNull { error -> error.id == it.id} != null
        }
        // The whole list is redrawn because any row's flag may have changed.
        notifyDataSetChanged()
    }

}
