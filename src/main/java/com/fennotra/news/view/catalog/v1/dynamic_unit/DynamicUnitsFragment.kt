/*
 * Shows the catalog units in a ListView backed by DynamicUnitsAdapter and requests them each time
 * the view is created. On success the adapter is filled; on failure a toast is shown and the list
 * is cleared. A SwipeUnit event stores a unit id that the next successful response scrolls to and
 * then clears.
 */
package com.fennotra.news.view.catalog.v1.dynamic_unit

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
import com.fennotra.news.view.catalog.v1.CatalogViewModel

class DynamicUnitsFragment : VoxyFragment() {
    private val viewModel: CatalogViewModel by activityViewModels()

    private var deepLinkUnitId: String? = null

    private lateinit var adapter: DynamicUnitsAdapter
    lateinit var mListView: ListView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(
            R.layout.fragment_catalog_goals,
            container,
            false
        )

        with(rootView) {
            mListView = findViewById(R.id.list)
            mListView.emptyView = findViewById(R.id.empty)

            adapter = DynamicUnitsAdapter(viewModel = viewModel)

            mListView.adapter = adapter


            // A null result becomes an empty list rather than leaving the placeholder rows.
            executeRequest(Interactors.client.getUnits("True"),{
                updateContent(it?.results)
                if(deepLinkUnitId != null) {
                    // Ids are compared as Ints; indexOfFirst gives -1 when no loaded unit matches.
                    val pos = adapter.units.indexOfFirst {
                        it?.id == deepLinkUnitId?.toInt()
                    }
                    mListView.setSelection(pos)
                    deepLinkUnitId = null
                }
            },{_ ->
                Toast.makeText(requireActivity(),R.string.failedToConnect,Toast.LENGTH_SHORT).show()
                // This drops the five placeholders, so the empty view takes over.
                updateContent(null)
            })

            // The stored id is used only if it arrives before the success callback runs.
            bus.subscribe(CatalogEvent.SwipeUnit::class) { event ->
                deepLinkUnitId = event.id
            }

        }

        return rootView
    }

    private fun updateContent(content: List<VoxyUnit>?) {
        adapter.apply {
            updateGoals(if(content == null) emptyList() else content)
        }
    }


    companion object {
        fun newInstance() = DynamicUnitsFragment()
    }
}
