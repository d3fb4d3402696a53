/*
 * Shows the details of one unit from the activity-scoped OldCatalogViewModel: its title,
 * background image, objectives, start button and a carousel of media resources. When the view is
 * created, the fragment makes back navigation pop its own back stack entry. It then sets up the
 * collapsing toolbar and a horizontal carousel list. Finally it registers three observers tied to
 * the view lifecycle. The unit observer stores the title, binds the unit, loads the background and
 * then re-applies the toolbar, and rebuilds the objectives list. The resources observer either
 * installs a new adapter or hides the section. The error observer shows only network errors as a
 * toast.
 */
package com.fennotra.news.view.catalog.old.dynamic_unit_details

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
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.initCollapsingToolbar
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.VoxyUnit
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.old.OldCatalogViewModel
import com.fennotra.news.view.widget.loadImage

import org.jetbrains.anko.sdk27.coroutines.onClick

class DynamicUnitDetailsFragment : VoxyFragment(R.layout.dynamic_unit_details_fragment) {

    companion object {
        fun newInstance() = DynamicUnitDetailsFragment()
    }

    /**
     * Scoped to the activity, so a unit loaded by another fragment of the same activity is already
     * present here and is delivered as soon as observation starts.
     */
    private val viewModel: OldCatalogViewModel by activityViewModels()
    val binding: DynamicUnitDetailsFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * Starts empty, so the toolbar set up in onViewCreated has no title until a unit arrives and
     * the image callback applies it again.
     */
    private var title = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed and
        // cannot pop the stack for a later screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            parentFragmentManager.popBackStack()
        }
        binding.vCollapsing.initCollapsingToolbar(
            requireActivity(),
            binding.vBackButton,
            binding.vToolbar,
            binding.vAppBar,
            title,
        )

        val manager = CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true)
        binding.vLessonPreviewList.addOnScrollListener(CenterScrollListener())
        manager.setPostLayoutListener(CarouselZoomPostLayoutListener())
        binding.vLessonPreviewList.layoutManager = manager
        binding.vLessonPreviewList.setHasFixedSize(true)

        viewModel.loadedPersUnit.observe(viewLifecycleOwner) {
            title = it.displayName
            binding.unit = it
            // Re-apply the toolbar with the unit title once the background image is loaded
            binding.vBackground.loadImage(it.thumbnailImage, true, onFinish = {
                binding.vCollapsing.initCollapsingToolbar(
                    requireActivity(),
                    binding.vBackButton,
                    binding.vToolbar,
                    binding.vAppBar,
                    title,
                )
            })
            fillAbilities(it)
        }
        // Any result other than Success, such as loading or a failure, hides both the container
        // and the list. Each success creates a fresh adapter rather than updating the old one.
        viewModel.persUnitResources.observe(viewLifecycleOwner) { resources ->
            if (resources is VMResult.Success) {
                binding.vLessonPreviewList.adapter = UnitPersonalizedAdapter(resources.data)
                binding.vResourcesContainer.visible()
                binding.vLessonPreviewList.visible()
            } else {
                binding.vResourcesContainer.gone()
                binding.vLessonPreviewList.gone()
            }
        }
        // Only Network errors reach the user; a null or blank message falls back to the generic
        // error string.
        viewModel.error.observe(viewLifecycleOwner) {
            if (it is OldCatalogViewModel.Error.Network) {
                val errorMsg = if (it.error.isNullOrBlank()) getString(R.string.error_something_wrong) else it.error
                Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun fillAbilities(unit: VoxyUnit) {
        // Clearing first keeps repeated emissions of the unit from stacking duplicate rows. Each
        // objective inflates one row with attachToRoot false and is then added explicitly.
        binding.vAbilityContainer.removeAllViews()
        unit.objectives.forEach {
            val view = LayoutInflater.from(binding.vAbilityContainer.context)
                .inflate(R.layout.catalog_course_ability_item, binding.vAbilityContainer, false) as ViewGroup
            view.findViewById<TextView>(R.id.vText).text = it.description
            binding.vAbilityContainer.addView(view)
        }
        // Only completed units change the button colours; incomplete units keep whatever the
        // layout defines.
        if (unit.isComplete) {
            binding.vButton.setTextColor(ContextCompat.getColor(binding.vButton.context, R.color.booking_green))
            binding.vButton.setStrokeColorResource(R.color.booking_green)
        }
        // Each call replaces the previous click listener, so a click always starts the unit from
        // the latest emission.
        binding.vButton.onClick {
            viewModel.onStartUnitClicked(unit)
        }
    }
}
