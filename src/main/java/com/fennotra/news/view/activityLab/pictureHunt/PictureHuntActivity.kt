/*
 * Runs the picture hunt flow on screen: it reads the request data from the launching intent,
 * passes it to a Koin-provided view model, and then shows that view model's state and carries out
 * its commands. Back presses, the close button, header taps and the leave dialog's fragment result
 * all go to the view model instead of acting directly. Slices of the view state drive the loading
 * overlay, the progress bar and the index label. Queued commands are handled only while the
 * activity is resumed, and they decide navigation, toasts, the result and finishing.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityPictureHuntBinding
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.base.ActivityLabBaseActivity
import com.fennotra.news.view.activityLab.pictureHunt.firstStep.PictureHuntFirstStepFragmentArgs
import com.fennotra.news.view.utils.observeProperty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PictureHuntActivity : ActivityLabBaseActivity<ActivityPictureHuntBinding>(
    bindingInflater = ActivityPictureHuntBinding::inflate
) {

    /**
     * The request data becomes the view model's Koin parameter; on API 33+ the typed overload is
     * used, while older levels cast with as?, so an extra of the wrong type yields null instead of
     * throwing.
     */
    private val viewModel: PictureHuntViewModel by viewModel {
        parametersOf(
            if (isTiramisu()) {
                intent.getSerializableExtra(
                    "ACTIVITY_LAB_REQUEST_DATA",
                    ActivityLabRequestData::class.java
                )
            } else {
                intent.getSerializableExtra(
                    "ACTIVITY_LAB_REQUEST_DATA"
                ) as? ActivityLabRequestData
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Same read as the view model parameter; data is null when the extra is absent or not an
        // ActivityLabRequestData.
        val data = if (isTiramisu()) {
            intent.getSerializableExtra(
                "ACTIVITY_LAB_REQUEST_DATA",
                ActivityLabRequestData::class.java
            )
        } else {
            intent.getSerializableExtra(
                "ACTIVITY_LAB_REQUEST_DATA"
            ) as? ActivityLabRequestData
        }
        if (data == null) {
            viewModel.onAudioError()
        }

        // Because the callback is enabled, system back never finishes the activity directly; it
        // goes through onAttemptToLeave, just like the close button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onAttemptToLeave()
            }
        })

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The listener sits on the nav host's child fragment manager because the leave dialog is a
        // destination inside that host; a missing "stay" reads as false, so only an explicit true
        // keeps the user here.
        navHostFragment.childFragmentManager.setFragmentResultListener(
            "LEAVE_DIALOG_RESULT_KEY",
            this,
            FragmentResultListener { _, bundle ->
                if (!bundle.getBoolean("stay")) {
                    viewModel.onLeaveActivity()
                }
            })

        binding.header.title.text = getString(R.string.picture_hunt_activity_title)

        // Each time the loading overlay is hidden, the view model is told through
        // onLoadingProgressHidden.
        observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
            binding.root.findViewById<FrameLayout>(R.id.loading_progress).visibility =
                if (isLoading) View.VISIBLE else View.GONE
            if (!isLoading) {
                viewModel.onLoadingProgressHidden()
            }
        }
        observeProperty(viewModel.viewState, { it.progressPercent }) { percent ->
            binding.taskProgressToolbar.progress.setProgress(percent)
        }
        // The pair fills both format arguments, so Pair(3, 10) formats activity_index_of with 3
        // and 10.
        observeProperty(viewModel.viewState, { it.activityIndexToTotalCount }) { indexOfCount ->
            binding.taskProgressToolbar.activityIndexOf.text = getString(R.string.activity_index_of, indexOfCount.first, indexOfCount.second)
        }
        observeProperty(viewModel.viewState, { it.shouldShowActivityIndexToTotalCount }) { isVisible ->
            binding.taskProgressToolbar.activityIndexOf.visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        binding.taskProgressToolbar.close.setOnClickListener {
            viewModel.onAttemptToLeave()
        }
        binding.header.root.setOnClickListener {
            viewModel.onInformationClick()
        }

        // Collection stops below RESUMED, so toasts, navigation and finish calls are not run while
        // the activity is paused or stopped.
        lifecycleScope.launch {
            viewModel.viewCommands
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    // Drain all queued commands in order
                    var nextCommand = commands.poll()
                    // poll removes each command as it is handled, so a command never runs twice,
                    // and the loop ends once poll returns null on an empty queue.
                    while (nextCommand != null) {
                        handleViewCommand(nextCommand)
                        nextCommand = commands.poll()
                    }
                }.collect()
        }
    }

    private fun handleViewCommand(command: PictureHuntViewCommand) {
        when (command) {
            is PictureHuntViewCommand.ShowError -> {
                Toast.makeText(this@PictureHuntActivity, command.errorMessageRes, Toast.LENGTH_SHORT).show()
            }
            is PictureHuntViewCommand.ShowFatalError -> {
                // The toast is shown before finish, and no result is set, so the caller gets the
                // default canceled result.
                Toast.makeText(this@PictureHuntActivity, command.errorMessageRes, Toast.LENGTH_SHORT).show()
                finish()
            }
            is PictureHuntViewCommand.SetActivityResultAndFinish -> {
                // Only this path reports RESULT_OK; FinishActivity and ShowFatalError finish
                // without setting a result.
                setResult(RESULT_OK)
                finish()
            }
            is PictureHuntViewCommand.NavigateToInstructionsDialog -> {
                val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
                navController.navigate(
                    R.id.picture_hunt_instructions_fragment
                )
            }
            is PictureHuntViewCommand.NavigateToResourceDialog -> {
                val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
                navController.navigate(
                    R.id.picture_hunt_resource_fragment,
                    Bundle().apply {
                        // Both the resource and leave dialogs read their argument under the key
                        // "data".
                        putSerializable("data", command.resourceData)
                    }
                )
            }
            is PictureHuntViewCommand.NavigateToLeaveActivityDialog -> {
                val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
                navController.navigate(
                    R.id.picture_hunt_leave_activity_dialog_fragment,
                    Bundle().apply {
                        putSerializable("data", command.leaveDialogData)
                    }
                )
            }
            is PictureHuntViewCommand.FinishActivity -> {
                finish()
            }
            is PictureHuntViewCommand.InitTask -> {
                // The graph is set here at runtime rather than from the layout, so the first
                // step's arguments can be built from command.firstStepData and handed to the start
                // destination.
                val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
                val navGraph = navController.navInflater.inflate(R.navigation.activity_lab_picture_hunt_nav_graph)
                val initNavigationAction = PictureHuntFirstStepFragmentArgs(command.firstStepData).toBundle()
                navController.setGraph(navGraph, initNavigationAction)
            }
        }
    }
}
