/*
 * Shows one catalog unit: a header image and title, a card listing its objectives with a start
 * button, and a carousel of media previews. newInstance stores the unit id in the arguments.
 * onViewCreated reads that id and asks the activity-scoped CatalogViewModel to load the unit. It
 * then renders each half of the loadedDynamicUnit pair on its own as that half moves between
 * loading, success and other states, with skeleton placeholders while loading. Network errors
 * appear as a toast, and destroying the fragment notifies the view model.
 */
package com.fennotra.news.view.catalog.v1.dynamic_unit_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.azoft.carousellayoutmanager.CarouselLayoutManager
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener
import com.azoft.carousellayoutmanager.CenterScrollListener
import com.fennotra.news.R
import com.fennotra.news.databinding.DynamicUnitDetailsFragmentBinding
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.initCollapsingToolbar
import com.fennotra.news.mixin.invisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.MediaResource
import com.fennotra.news.model.Objective
import com.fennotra.news.model.VoxyUnit
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.v1.CatalogViewModel
import com.fennotra.news.view.widget.loadImage
import org.jetbrains.anko.sdk27.coroutines.onClick

class DynamicUnitDetailsFragment :
    VoxyFragment(R.layout.dynamic_unit_details_fragment) {

    val binding: DynamicUnitDetailsFragmentBinding by viewBinding(CreateMethod.BIND)
    /**
     * Scoped to the activity, so its data outlives this fragment; onDestroy tells it that this
     * screen has closed.
     */
    private val viewModel by activityViewModels<CatalogViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses pop this fragment from the parent back stack; binding the callback to
        // viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            parentFragmentManager.popBackStack()
        }

        with(binding) {
            // The title starts empty and is only filled with the unit's display name after the
            // background image finishes loading.
            vCollapsing.initCollapsingToolbar(requireActivity(), vBackButton, vToolbar, vAppBar, "")

            val layoutManager = CarouselLayoutManager(
                CarouselLayoutManager.HORIZONTAL,
                true
            )
            // CenterScrollListener settles the nearest item in the center after a scroll, and the
            // zoom listener scales items by their distance from the center.
            vLessonPreviewList.addOnScrollListener(CenterScrollListener())
            layoutManager.setPostLayoutListener(CarouselZoomPostLayoutListener())
            vLessonPreviewList.layoutManager = layoutManager
            vLessonPreviewList.setHasFixedSize(true)
        }

        // first: the unit shown in the header and ability card; second: its media resources for the preview carousel
        viewModel.loadedDynamicUnit.observe(viewLifecycleOwner) {
            // Only Success and Loading change the header; any other state leaves it as it was last
            // drawn.
            if (it.first is VMResult.Success) {
                binding.vAppBar.disableSkeleton()
                binding.vAbilityCard.disableSkeleton()
                val unit = (it.first as VMResult.Success<VoxyUnit>).data
                binding.unit = unit
                binding.vBackground.loadImage(unit.thumbnailImage, withGrayPlaceholder = true, onFinish = {
                    binding.vCollapsing.initCollapsingToolbar(requireActivity(), binding.vBackButton, binding.vToolbar, binding.vAppBar, unit.displayName)
                })
                fillAbilities(unit)
            } else if (it.first is VMResult.Loading) {
                binding.vAppBar.enableSkeleton(listOf(R.id.vDynamicUnitTitle))
                binding.vAbilityCard.enableSkeleton(listOf(R.id.vAbilityDescription, R.id.vButton))
            }
            // The resources half is handled apart from the unit, so a loaded unit can show its
            // real header while the preview area is still a skeleton.
            when (it.second) {
                is VMResult.Success -> {
                    binding.vResourcesContainer.disableSkeleton()
                    val data = (it.second as VMResult.Success<List<MediaResource>>).data
                    with(binding) {
                        vLessonPreviewList.adapter = UnitPersonalizedAdapter(data)
                        vLessonPreviewList.visible()
                    }
                }
                is VMResult.Loading -> {
                    binding.vResourcesContainer.visible()
                    binding.vResourcesContainer.enableSkeleton(listOf(R.id.vLessonPreviewTitle, R.id.vLessonPreviewText))
                }
                else -> {
                    with(binding) {
                        vResourcesContainer.disableSkeleton()
                        vResourcesContainer.invisible()
                        vLessonPreviewList.gone()
                    }
                }
            }
        }
        viewModel.error.observe(viewLifecycleOwner) {
            when (it) {
                is CatalogViewModel.Error.Network -> {
                    // A null or blank message falls back to the generic error string; other Error
                    // kinds show nothing here.
                    Toast.makeText(requireContext(), it.error.takeIf { error -> !error.isNullOrBlank() }
                        ?: getString(R.string.error_something_wrong), Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Runs on every view creation, so a recreated view loads the unit again.
        viewModel.loadDynamicUnit(requireArguments().getInt(KEY_ID))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Placed in onDestroy rather than onDestroyView, so a view torn down while the fragment
        // stays on the back stack does not count as closing.
        viewModel.onDynamicUnitDetailsClosed()
    }

    private fun fillAbilities(unit: VoxyUnit) {
        // Clearing first keeps rows from piling up when the observer delivers another Success.
        binding.vAbilityContainer.removeAllViews()
        // One row per objective; attachToRoot is false because the row is added explicitly, and
        // the cast assumes the item layout's root is a ViewGroup.
        unit.objectives.forEach {
            (LayoutInflater.from(binding.vAbilityContainer.context).inflate(
                R.layout.catalog_course_ability_item,
                binding.vAbilityContainer,
                false
            ) as ViewGroup).apply {
                findViewById<TextView>(R.id.vText).text = it.description
            }.also { binding.vAbilityContainer.addView(it) }
        }
        // A completed unit gets green button text and outline.
        if (unit.isComplete) {
            binding.vButton.setTextColor(ContextCompat.getColor(binding.vButton.context, R.color.booking_green))
            binding.vButton.setStrokeColorResource(R.color.booking_green)
        }
        // Each render replaces the listener, so a click starts the unit most recently shown.
        binding.vButton.onClick {
            viewModel.onStartUnitClicked(unit)
        }
    }

    companion object {
        /**
         * onViewCreated calls requireArguments(), so the fragment must get its arguments from here
         * before it is shown.
         */
        fun newInstance(id: Int): DynamicUnitDetailsFragment {
            val fragment = DynamicUnitDetailsFragment()
            fragment.arguments = Bundle().also {
                it.putInt(KEY_ID, id)
            }
            return fragment
        }

        private const val KEY_ID = "id"
    }
}
