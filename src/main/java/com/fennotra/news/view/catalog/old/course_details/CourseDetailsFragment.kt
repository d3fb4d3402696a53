/*
 * Shows one curriculum's details from the activity-scoped catalog view model: a collapsing toolbar
 * header with a background image and a list of its units. Three LiveData observers, tied to the
 * view lifecycle, drive the screen. A loaded curriculum fills the binding, title and adapter,
 * errors show a toast, and unit updates go to the existing adapter. The title field carries the
 * curriculum name into the image-load callback, so the toolbar is set up once with the starting
 * title and again after the image finishes.
 */
package com.fennotra.news.view.catalog.old.course_details

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.CourseDetailsFragmentBinding
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.initCollapsingToolbar
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.old.CurriculumUnitObject
import com.fennotra.news.view.catalog.old.OldCatalogViewModel
import com.fennotra.news.view.widget.loadImage

class CourseDetailsFragment : VoxyFragment(R.layout.course_details_fragment) {

    /**
     * Scoped to the activity, so data loaded elsewhere in the same activity is observed here.
     */
    private val viewModel: OldCatalogViewModel by activityViewModels()
    private val binding: CourseDetailsFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * Null until the first successful result; unit updates arriving before then are dropped by the
     * safe call.
     */
    private var adapter: CourseUnitsAdapter? = null

    private var title = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The false argument registers this callback disabled; it is removed with the view
        // lifecycle.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, false) {
                parentFragmentManager.popBackStack()
            }

        // On first creation the title is still empty here.
        binding.vCollapsing.initCollapsingToolbar(
            activity = requireActivity(),
            backButton = binding.vBackButton,
            toolbar = binding.vToolbar,
            appBar = binding.vAppBar,
            title = title,
        )

        // Non-success states are ignored, so the screen keeps whatever it showed before.
        viewModel.loadedCurriculum.observe(viewLifecycleOwner) { state ->
            if (state is VMResult.Success) {
                val curriculum = state.data.curriculum
                val units = state.data.units

                title = curriculum.name

                binding.curriculum = curriculum

                // Re-apply the toolbar once the background has loaded, now with the curriculum title
                binding.vBackground.loadImage(
                    curriculum.backgroundImage,
                    onFinish = {
                    binding.vCollapsing.initCollapsingToolbar(
                        activity = requireActivity(),
                        backButton = binding.vBackButton,
                        toolbar = binding.vToolbar,
                        appBar = binding.vAppBar,
                        title = title,
                    )
                })

                binding.vRecycler.layoutManager = LinearLayoutManager(requireContext())
                // Each success replaces the layout manager and adapter, rebuilding the whole list.
                adapter = CourseUnitsAdapter(
                    units,
                    CurriculumUnitObject.Ability(state.data),
                    viewModel,
                ).also {
                    binding.vRecycler.adapter = it
                }
            }

        }

        // Error values other than Network fall through the when with no action.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            when (error) {
                is OldCatalogViewModel.Error.Network -> {
                    // Blank or null text, such as "" or " ", falls back to the generic error
                    // string.
                    Toast.makeText(
                        requireContext(),
                        error.error.takeIf { it.isNullOrBlank().not() } ?: getString(R.string.error_something_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        viewModel.updatedUnit.observe(viewLifecycleOwner) { updatedUnit ->
            adapter?.notifyUnitUpdated(updatedUnit)
        }
    }

    companion object {

        fun newInstance() = CourseDetailsFragment()
    }
}
