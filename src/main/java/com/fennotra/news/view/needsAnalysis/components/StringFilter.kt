/*
 * Narrows a list of option items to those whose text contains the typed constraint, for use as an
 * Android Filter. performFiltering builds the result from backupOptions, and publishResults stores
 * it in options and calls onUpdate so the owner can redraw.
 */
package com.fennotra.news.view.needsAnalysis.components

import android.text.TextUtils
import com.fennotra.news.model.NeedsAnalysisProgress
import java.util.Locale

class StringFilter(val backupOptions: List<NeedsAnalysisProgress.OptionsItem>, var options: List<NeedsAnalysisProgress.OptionsItem>, val onUpdate: () -> Unit) : android.widget.Filter()
{
	override fun performFiltering(constraint: CharSequence): FilterResults
	{
		val results = FilterResults()

		if (TextUtils.isEmpty(constraint))
		{
			results.count = backupOptions.size
			results.values = backupOptions
		}
		else
		{
			val filterResultsData = arrayListOf<NeedsAnalysisProgress.OptionsItem>()

			// The search always starts from the full backupOptions, so a shorter query after a
			// longer one finds every match again.
			for (option in backupOptions)
			{
				// Both sides are lowercased with the default locale, so "ap" matches "Apple" and
				// "Grape".
				if (option.text.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault())))
				{
					filterResultsData.add(option)
				}
			}
			results.count = filterResultsData.size
			results.values = filterResultsData
		}
		return results
	}

	override fun publishResults(constraint: CharSequence, results: FilterResults)
	{
		options = results.values as List<NeedsAnalysisProgress.OptionsItem>
		onUpdate()
	}
}
