/*
 * Adapter for a searchable spinner that reports the picked option to a callback from the caller
 * instead of storing it itself. Like DDSelectAdapter, it keeps the visible list in options and
 * replaces it with StringFilter's result on each filter callback. It always shows an empty view as
 * the selection.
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

import com.fennotra.news.R
import com.fennotra.news.model.NeedsAnalysisProgress

import gr.escsoft.michaelprimez.searchablespinner.interfaces.ISpinnerSelectedView

class SelectAdapter(
    val context: Context,
    val backupOptions: List<NeedsAnalysisProgress.OptionsItem>,

    val onSelect: (NeedsAnalysisProgress.OptionsItem) -> Unit
): BaseAdapter(), Filterable, ISpinnerSelectedView {


    private var options: List<NeedsAnalysisProgress.OptionsItem> = backupOptions
    /**
     * On each filter result, the narrowed list becomes the one that positions refer to, and the
     * rows are redrawn.
     */
    private val stringFilter: StringFilter = StringFilter(backupOptions, options) {
        options = stringFilter.options
        notifyDataSetChanged()
    }

    override fun getSelectedView(position: Int): View? {
        // The position indexes the filtered list, so the callback receives the option that was
        // actually shown at that row.
        onSelect(options[position])
        val v = TextView(context)
        // The returned view is blank, so the spinner shows no chosen text after a pick.
        v.text = ""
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
        v.textSize = 16f
        v.setTextColor(ContextCompat.getColor(v.context, R.color.secondary))
        v.setPadding(16, 16, 16, 16)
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
