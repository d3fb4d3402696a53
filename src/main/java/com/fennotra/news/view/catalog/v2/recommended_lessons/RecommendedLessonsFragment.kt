/*
 * Shows the recommended lessons from the fragment's catalog view model in a horizontal list,
 * either as a plain row or as a one-item carousel. The adapter is built in onCreate from the view
 * model and lifecycle. onViewCreated then sets up the list and observes the recommended lessons
 * before asking for them. The root view stays hidden until data arrives and hides again on an
 * empty result. onDestroyView detaches the adapter from the list before the view goes away.
 */
package com.fennotra.news.view.catalog.v2.recommended_lessons

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.azoft.carousellayoutmanager.CarouselLayoutManager
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener
import com.azoft.carousellayoutmanager.CenterScrollListener
import com.fennotra.news.R
import com.fennotra.news.databinding.RecommendedLessonsFragmentBinding
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.CatalogResource
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.v1.CatalogRecommendedLessonsAdapter
import com.fennotra.news.view.catalog.v1.CatalogViewModel

class RecommendedLessonsFragment :
    VoxyFragment(R.layout.recommended_lessons_fragment) {

    /**
     * Scoped to this fragment, so a new view created for the same fragment reuses the same view
     * model and its data.
     */
    private val catalogViewModel: CatalogViewModel by viewModels()

    private val binding: RecommendedLessonsFragmentBinding by viewBinding(CreateMethod.BIND)

    private lateinit var adapter: CatalogRecommendedLessonsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here, before onViewCreated runs, so the lateinit adapter is set before
        // createUnitsView attaches it.
        adapter = CatalogRecommendedLessonsAdapter(catalogViewModel, lifecycle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        createUnitsView()

        // Hidden at first, so nothing shows while loading or if loading never succeeds.
        binding.root.gone()
        // Tied to the view's lifecycle, so updates stop once the view is destroyed.
        catalogViewModel.recommendedLessons.observe(viewLifecycleOwner) {
            when (it) {
                is VMResult.Loading -> {
                    adapter.updateLoading(true)
                }

                is VMResult.Success -> {
                    adapter.updateData(it.data as List<CatalogResource>)
                    binding.root.visible()
                }

                is VMResult.Empty -> binding.root.gone()
                else -> {}
            }
        }

        // Requested only after the observer is in place, so the result reaches the list.
        catalogViewModel.getRecommendedLessons()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so detach it from the list being destroyed.
        binding.vRecommendedLessonsList.adapter = null
        super.onDestroyView()
    }

    private fun createUnitsView() {
        binding.vRecommendedLessonsList.visible()
        var linearLayoutManager: RecyclerView.LayoutManager?

        // Large screens get a plain horizontal list, others a single-item carousel
        if (Utility.isBigDevice) {
            linearLayoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
        } else {
            binding.vRecommendedLessonsList.addOnScrollListener(
                CenterScrollListener()
            )
            linearLayoutManager =
                CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true).apply {
                    // Only one lesson is shown at a time on smaller screens.
                    setMaxVisibleItems(1)
                    setPostLayoutListener(CarouselZoomPostLayoutListener())
                }
        }
        binding.vRecommendedLessonsList.layoutManager = linearLayoutManager
        // The list's size does not change with its content, so adapter updates skip a full
        // re-measure.
        binding.vRecommendedLessonsList.setHasFixedSize(true)
        binding.vRecommendedLessonsList.adapter = adapter
    }
}
