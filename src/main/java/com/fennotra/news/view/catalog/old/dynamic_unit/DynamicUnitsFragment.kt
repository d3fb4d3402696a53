/*
 * Binds the unit adapter to a list view and fills it from a units request, or with an empty list
 * and a toast on failure. A SwipeUnit bus event stores a unit id. The success callback scrolls to
 * that unit and clears the id, so the id takes effect only if it arrives before the response.
 */
package com.fennotra.news.view.catalog.old.dynamic_unit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.Toast

import androidx.fragment.app.activityViewModels

import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.model.CatalogEvent
import com.fennotra.news.model.VoxyUnit
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.old.OldCatalogViewModel

class DynamicUnitsFragment : VoxyFragment() {
    private val viewModel by activityViewModels<OldCatalogViewModel>()
    lateinit var mListView: ListView
    private lateinit var adapter: DynamicUnitsAdapter
    private var deepLinkUnitId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_catalog_goals, container, false)
        mListView = view.findViewById(R.id.list)

        // The list view shows this view whenever the adapter holds zero rows, such as after a
        // failed request.
        mListView.emptyView = view.findViewById(R.id.empty)
        adapter = DynamicUnitsAdapter(viewModel)
        mListView.adapter = adapter

        executeRequest(
            Interactors.client.getUnits("True"),
            { res ->
                updateContent(res?.results)
                if (deepLinkUnitId != null) {
                    // The stored string id is converted with toInt before comparing; null entries
                    // never match.
                    val position = adapter.units.indexOfFirst { unit ->
                        unit?.id?.equals(deepLinkUnitId?.toInt()) ?: false
                    }
                    mListView.setSelection(position)
                    deepLinkUnitId = null
                }
            },
            { _ ->
                if (isAdded) {
                    Toast.makeText(requireContext(), R.string.failedToConnect, Toast.LENGTH_SHORT)
                        .show()
                    // An empty list removes the skeleton placeholders so the empty view appears.
                    updateContent(null)
                }
            }
        )

        // Only stores the id; the scrolling happens in the request callback above.
        bus.subscribe(CatalogEvent.SwipeUnit::class) { event ->
            deepLinkUnitId = event.id
        }
        return view
    }

    private fun updateContent(data: List<VoxyUnit>?) {
        adapter.updateGoals(data ?: emptyList())
    }

    companion object {
        fun newInstance(): DynamicUnitsFragment {
            return DynamicUnitsFragment()
        }
    }
}
