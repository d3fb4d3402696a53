/*
 * Shows the result of a class cancellation and routes the user onward from it. The view model's
 * state drives the loading overlay, the teacher avatar, the class title and the start time. Taps
 * on the buttons are passed to the view model, which answers with commands in a queue. The
 * fragment empties that queue only while resumed. Each command either hands the cancellation
 * result back to the host activity, launches the booking flow, or shows an error and finishes. A
 * successful booking result goes back through the same route to my classes.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancellationResult

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentCancellationResultBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.classes.cancellationClassFlow.CancellationClassActivity
import com.fennotra.news.view.utils.bold
import com.fennotra.news.view.utils.navigation.startBookingClassFlowForResult

import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CancellationResultFragment :
    BaseFragment<FragmentCancellationResultBinding, CancellationResultViewCommand>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCancellationResultBinding =
        FragmentCancellationResultBinding::inflate

    private val viewModel: CancellationResultViewModel by viewModel()

    /**
     * Registered as a field so that registration happens before the fragment starts, as the
     * Activity Result API requires. Only RESULT_OK returns to my classes; a cancelled booking
     * leaves the user on this screen.
     */
    private val bookingClassActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.onNavigateToMyClasses()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Each state emission reloads the avatar and rebuilds the title. The lowercased class
        // type, the duration and the teacher's name go into one format string. The offset of the
        // name within that string is passed to bold; indexOf gives -1 if the name is not found.
        viewModel.viewState.observeFlow(
            viewLifecycleOwner,
            observer = {
                binding.loadingLayout.isVisible = it.isLoading

                Glide.with(requireContext())
                    .load(it.teacherImageUrl)
                    .circleCrop()
                    .into(binding.teacherAvatar)

                val classTypeString = getString(it.classType.classTitleRes).lowercase()
                val classTitle = getString(
                    R.string.class_length_type_with_android,
                    it.lessonDuration,
                    classTypeString,
                    it.teacherName
                )

                binding.classWith.text = classTitle.bold(
                    classTitle.indexOf(it.teacherName)
                )
                binding.timeSlotDescription.text = it.startTime
                binding.bookNewClass.text = getString(R.string.book_new_class_with, it.teacherName)
            }
        )

        binding.bookNewClass.setOnClickListener {
            viewModel.onNavigateToBookingClassFlow()
        }

        binding.backToClasses.setOnClickListener {
            viewModel.onNavigateToMyClasses()
        }

        // Drain queued commands only while the view is resumed
        val owner = viewLifecycleOwner
        // The collection is tied to the view's lifecycle owner, so it ends when the view is
        // destroyed. flowWithLifecycle stops it below RESUMED and restarts it on resume, so
        // commands queued in between wait for the next resume.
        owner.lifecycleScope.launch {
            viewModel.viewCommands
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    while (true) {
                        // poll returns null once the queue is empty, which ends the loop. Each
                        // emission therefore handles every command pending at that moment.
                        val command = commands.poll() ?: break
                        handleViewCommand(command)
                    }
                }
                .collect()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.run {
            title.text = getString(R.string.cancellation_class_cancel_class_title)
            // Back and close go through the view model instead of finishing directly, so they take
            // the same command path as the buttons.
            back.setOnClickListener {
                viewModel.onNavigateToMyClasses()
            }
            close.setOnClickListener {
                viewModel.onNavigateToMyClasses()
            }
        }
    }

    override fun handleViewCommand(command: CancellationResultViewCommand) {
        when (command) {
            is CancellationResultViewCommand.NavigateToMyClasses -> {
                (activity as? CancellationClassActivity)?.run {
                    // The safe cast means nothing happens if the host is not
                    // CancellationClassActivity.
                    sendCancelClassResult()
                }
            }

            is CancellationResultViewCommand.NavigateToBookingClassFlow -> {
                // Passing this fragment's launcher makes the booking result come back to the
                // callback registered above.
                requireActivity().startBookingClassFlowForResult(
                    bookingClassActivityResultLauncher,
                    command.bookingData
                )
            }
            is CancellationResultViewCommand.ShowError -> {
                Toast.makeText(
                    requireContext(),
                    command.errorMessageRes,
                    Toast.LENGTH_SHORT
                ).show()
                requireActivity().finish()
            }
        }
    }
}
