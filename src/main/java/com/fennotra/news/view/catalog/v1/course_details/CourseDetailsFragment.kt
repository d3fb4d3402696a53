/*
 * Shows one course from the activity-scoped catalog view model. It requests the course by id,
 * shows a skeleton over the app bar while the result is loading, and on success fills the header
 * and unit list. Unit updates from the view model are forwarded to the current adapter, and the
 * view model is told when the fragment is destroyed. A floating up button scrolls back to the top
 * and slides in or out with the scroll direction.
 */
package com.fennotra.news.view.catalog.v1.course_details

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.CourseDetailsFragmentBinding
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.initCollapsingToolbar
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.v1.CatalogView
import com.fennotra.news.view.catalog.v1.CatalogViewModel
import com.fennotra.news.view.catalog.v1.CurriculumUnitObject
import com.fennotra.news.view.widget.loadImage
import org.jetbrains.anko.sdk27.coroutines.onClick

class CourseDetailsFragment() : VoxyFragment(R.layout.course_details_fragment) {

    private val viewModel: CatalogViewModel by activityViewModels()
    val binding: CourseDetailsFragmentBinding by viewBinding(CreateMethod.BIND)

    private var adapter: CourseUnitsAdapter? = null

    companion object {
        private const val UP_BUTTON_SCROLL_THRESHOLD_PX = 8

        private const val UNIT_ID = "UNIT_ID"
        private const val COURSE_ID = "COURSE_ID"

        /**
         * onViewCreated reads COURSE_ID with a non-null assertion, so the fragment must be built
         * here with arguments.
         */
        fun newInstance(courseId: Int, unitId: Int?) = CourseDetailsFragment().apply {
            arguments = bundleOf(
                COURSE_ID to courseId,
                UNIT_ID to unitId
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val unitId = arguments?.getInt(UNIT_ID)
        if (unitId == null)
            animateUpButton(false)

        // Tied to the view lifecycle, so the callback is removed with the view; back pops the
        // parent manager's back stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            parentFragmentManager.popBackStack()
        }

        // The title is empty until the background image loads; the success branch then sets up the
        // toolbar again with the course name.
        binding.vCollapsing.initCollapsingToolbar(requireActivity(), binding.vBackButton, binding.vToolbar, binding.vAppBar, "")
        binding.vUpButton.onClick {
            binding.vRecycler.smoothScrollToPosition(0)
            binding.vAppBar.setExpanded(true, true)
        }

        viewModel.loadedCurriculum.observe(viewLifecycleOwner) { data ->
            when (data) {
                is VMResult.Success -> {
                    binding.vAppBar.disableSkeleton()

                    val curriculum = (data.data as CatalogView.CurriculumView).curriculum!!
                    val units = (data.data as CatalogView.CurriculumView).units
                    binding.curriculum = curriculum
                    binding.vBackground.loadImage(curriculum.backgroundImage, onFinish = {
                        binding.vCollapsing.initCollapsingToolbar(requireActivity(), binding.vBackButton, binding.vToolbar, binding.vAppBar, curriculum.name)
                    })

                    binding.vRecycler.layoutManager = LinearLayoutManager(requireContext())
                    // A new adapter replaces the old one on every success, and updatedUnit
                    // notifications go to whichever adapter is current.
                    adapter = CourseUnitsAdapter(units, CurriculumUnitObject.Ability(data.data as CatalogView.CurriculumView), viewModel)
                    binding.vRecycler.adapter = adapter
                    // Shows or hides the up button depending on the scroll direction
                    binding.vRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            // The 8px dead zone ignores small moves. For example, dy = -12 shows
                            // the button, dy = 12 hides it, and dy = 5 leaves it unchanged.
                            if (dy < -UP_BUTTON_SCROLL_THRESHOLD_PX)
                                animateUpButton(true)
                            else if (dy > UP_BUTTON_SCROLL_THRESHOLD_PX)
                                animateUpButton(false)
                        }
                    })
                    if (unitId != null) {
                        val index = units.indexOfFirst { unit -> unit.unit.id == unitId }
                        // Positions are offset by one from the units list. If no unit matches,
                        // indexOfFirst gives -1, so this scrolls to position 0.
                        binding.vRecycler.scrollToPosition(index + 1)
                    }
                }
                is VMResult.Loading -> {
                    animateUpButton(false)
                    binding.vAppBar.enableSkeleton(listOf(R.id.tvCourseName))
                }
                else -> {}
            }
        }

        viewModel.updatedUnit.observe(viewLifecycleOwner) { unit ->
            adapter?.notifyUnitUpdated(unit)
        }

        // Throws if the fragment has no arguments.
        viewModel.getCourse(arguments?.getInt(COURSE_ID)!!)
    }

    override fun onResume() {
        super.onResume()
        // Requests the course again on every resume; the safe call skips the request when there
        // are no arguments.
        arguments?.getInt(COURSE_ID)?.let { viewModel.getCourse(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onCourseDetailsClosed()
    }

    /**
     * Starts true, so the first call with false runs the hide animation, while a first call with
     * true does nothing.
     */
    private var isShowing = true
    internal fun animateUpButton(show: Boolean) {
        // Skips repeated calls so that steady scrolling does not restart the animation on every
        // scroll event.
        if (isShowing == show) return
        isShowing = show
        // Hiding moves the button 50px down and fades it out, both over 300ms; showing reverses
        // both.
        binding.vUpButton.animate()
            .translationY(if (show) 0F else 50F)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(300L)
        binding.vUpButton.animate()
            .alpha(if (show) 1F else 0F)
            .setDuration(300L)
    }
}
