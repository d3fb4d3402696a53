/*
 * Shows a paged list of teachers inside a private-classes parent screen and forwards user actions
 * to the view model, which it then reacts to. Three observers each map one field of the view state
 * onto the adapter, the timezone notice or the loading indicator. One-off commands arrive as a
 * pollable collection on each emission. They are handled only while the view lifecycle is resumed,
 * and handleViewCommand turns each one into activity navigation or a toast.
 */
package com.fennotra.news.view.classes.teachers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.databinding.FragmentAllTeachersBinding
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.classes.privateClasses.PrivateClassesFragment
import com.fennotra.news.view.classes.privateClasses.PrivateClassesFragmentDirections
import com.fennotra.news.view.classes.teachers.adapter.TeachersAdapter
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import com.fennotra.news.view.utils.navigation.startBookingClassFlow
import com.fennotra.news.view.utils.navigation.startClearTopFromLearnerHome
import com.fennotra.news.view.utils.navigation.startClearTopFromLegacyLearnerHome
import com.fennotra.news.view.utils.observeProperty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AllTeachersFragment : BaseFragment<FragmentAllTeachersBinding, AllTeachersViewCommand>() {

    private val viewModel: AllTeachersViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAllTeachersBinding =
        FragmentAllTeachersBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding
        super.onViewCreated(view, savedInstanceState)
        binding.atTeachers.layoutManager = LinearLayoutManager(requireContext())
        // The adapter gets a next-page callback and a teacher-click callback; the click callback
        // supplies avatar before name, while onTeacherClick takes name before avatar, so the
        // arguments are reordered here.
        val teachersAdapter = TeachersAdapter(
            requireContext(),
            { viewModel.fetchNextPage() },
            { teacherId, avatarUrl, name ->
                viewModel.onTeacherClick(teacherId, name, avatarUrl)
            }
        )

        binding.atTeachers.adapter = teachersAdapter

        // Each observer selects a single field of viewState, so the adapter and each view are
        // driven by that field alone.
        observeProperty(viewModel.viewState, { it.teachers }) { teachers ->
            teachersAdapter.submitList(teachers)
        }

        observeProperty(viewModel.viewState, { it.shouldShowNoTimeZoneView }) { show ->
            binding.noTimezoneLayout.isVisible = show
        }

        observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
            binding.loadingProgress.isVisible = isLoading
        }

        // Pending commands are drained one by one while the view is resumed
        val owner = viewLifecycleOwner
        // Launching in the view lifecycle's scope ties collection to the view; flowWithLifecycle
        // stops collecting when the lifecycle drops below RESUMED and starts again when it reaches
        // RESUMED.
        owner.lifecycleScope.launch {
            viewModel.viewCommands
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    while (true) {
                        // poll removes a command as it is taken, so each one is handled once; a
                        // null result means the collection is empty and ends the loop.
                        val command = commands.poll() ?: break
                        handleViewCommand(command)
                    }
                }
                .collect()
        }

        // Navigation goes through the parent's controller, so this fragment must be hosted in a
        // PrivateClassesFragment, or the cast throws.
        binding.atAvailability.setOnClickListener {
            (parentFragment as PrivateClassesFragment)
                .findNavController()
                .navigate(PrivateClassesFragmentDirections.toFilterAvailabilityFragment())
        }

        binding.openProfile.setOnClickListener {
            viewModel.onOpenProfileClick()
        }
    }

    override fun handleViewCommand(command: AllTeachersViewCommand) {
        when (command) {
            is AllTeachersViewCommand.NavigateToBookingFlow -> {
                requireActivity().startBookingClassFlow(command.bookingData)
            }
            is AllTeachersViewCommand.NavigateToProfile -> {
                // Both profile commands open the profile destination and differ only in which
                // learner home the clear-top navigation starts from.
                requireActivity().startClearTopFromLearnerHome(LearnerHomeNavDestination.PROFILE)
            }
            is AllTeachersViewCommand.NavigateToProfileFromLegacyHome -> {
                requireActivity().startClearTopFromLegacyLearnerHome(LearnerHomeNavDestination.PROFILE)
            }
            is AllTeachersViewCommand.ShowError -> {
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
