/*
 * Shows the user's classes for one MyClassesMode. The mode is read from the fragment arguments in
 * onCreate, before the view model is created. The view model gets that mode through Koin
 * parameters, and the fragment renders its view state as a loading spinner, the class list and an
 * empty-state layout. One-off commands from the view model are drained while the view is resumed
 * and become navigation, meeting launches or toasts. Build instances through newInstance, because
 * onCreate throws if the mode argument is absent.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.databinding.FragmentMyClassesListBinding
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.myClasses.MyClassesFragment
import com.fennotra.news.view.classes.myClasses.MyClassesFragmentDirections
import com.fennotra.news.view.classes.myClasses.myClassesList.adapter.MyClassAdapter
import com.fennotra.news.view.utils.navigation.startClearTopFromLearnerHome
import com.fennotra.news.view.utils.navigation.startClearTopFromLegacyLearnerHome
import com.fennotra.news.view.utils.navigation.startMeetingActivity
import com.fennotra.news.view.utils.navigation.startMeetingActivityFromLegacy
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import com.fennotra.news.view.utils.observeProperty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MyClassesListFragment : BaseFragment<FragmentMyClassesListBinding, MyClassesListViewCommand>() {
    private lateinit var classMode: MyClassesMode
    /**
     * The delegate reads classMode only when viewModel is first accessed, which happens in
     * onViewCreated after onCreate has set it; any earlier access would throw
     * UninitializedPropertyAccessException from the lateinit field.
     */
    private val viewModel: MyClassesListViewModel by viewModel { parametersOf(classMode) }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMyClassesListBinding
        get() = FragmentMyClassesListBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // When isTiramisu() is true, the typed getSerializable overload is used. Otherwise the
        // untyped call is followed by a safe cast, so a value of the wrong type becomes null
        // instead of throwing ClassCastException.
        val mode = if (isTiramisu()) args.getSerializable(ARG_CLASS_MODE, MyClassesMode::class.java) else args.getSerializable(ARG_CLASS_MODE) as? MyClassesMode
        // A missing or mistyped argument fails here, so all later code can rely on classMode being
        // set.
        classMode = mode
            ?: throw IllegalStateException("Missing or invalid $ARG_CLASS_MODE: $mode")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.text = getString(classMode.titleRes)

        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.classes.layoutManager = layoutManager

        // The first callback asks the view model for the next page, the second opens details for
        // the tapped class, and the third handles the join action.
        val classesAdapter = MyClassAdapter(
            { viewModel.fetchNextPage() },
            { classData -> viewModel.onClassDetailsClick(classData) },
            { joinClassUrl, classId, isGroup ->
                when (classMode) {
                    // Join taps are forwarded only in UPCOMING mode; in every other mode the
                    // callback does nothing.
                    MyClassesMode.UPCOMING -> viewModel.onJoinClassClick(joinClassUrl, classId, isGroup)
                    else -> Unit
                }
            }
        )

        binding.classes.adapter = classesAdapter

        // Each observer maps viewState to a single field and updates only the views that depend on
        // it.
        observeProperty(viewModel.viewState, { it.isLoading }) {
            binding.loadingProgress.visibility = if (it) View.VISIBLE else View.GONE
        }

        observeProperty(viewModel.viewState, { it.classes }) { classesAdapter.submitList(it) }

        observeProperty(viewModel.viewState, { it.shouldShowNoClassesView }) { shouldShowNoClassesView ->
            binding.classesLayout.visibility = if (shouldShowNoClassesView) View.GONE else View.VISIBLE

            // The empty-state texts and the book button are set up on every emission of the flag.
            // This happens before the layout's visibility changes, so the layout always shows the
            // strings for the current mode.
            setupNoClassesLayout()

            binding.noClassesLayout.visibility = if (shouldShowNoClassesView) View.VISIBLE else View.GONE
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Commands are collected only while the view lifecycle is at least RESUMED. Each
            // emission is a queue that is polled until it returns null, so every pending command
            // is handled in order.
            viewModel.viewCommands.flowWithLifecycle(
                viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED
            ).onEach { commands ->
                // Drain every queued command
                var command: MyClassesListViewCommand?
                do {
                    command = commands.poll()
                    command?.let(::handleViewCommand)
                } while (command != null)
            }.collect()
        }
    }

    private fun setupNoClassesLayout() {
        binding.noClassesTitle.text = getString(classMode.noClassesTitleRes)
        binding.noClassesDescription.text = getString(classMode.noClassesTitleDescriptionRes)
        binding.bookClass.run {
            visible()
            // The book button is made visible unconditionally, and taps on it are reported to the
            // view model.
            setOnClickListener { viewModel.onBookClassClick() }
        }
    }

    override fun handleViewCommand(command: MyClassesListViewCommand) {
        when (command) {
            is MyClassesListViewCommand.NavigateToClassDetails -> {
                // This uses the parent MyClassesFragment's nav controller, so this fragment must
                // be its child; the cast throws otherwise.
                val action = MyClassesFragmentDirections.toClassDetailsFragment(
                    command.classData,
                    command.classMode
                )
                (parentFragment as MyClassesFragment).findNavController().navigate(action)
            }

            is MyClassesListViewCommand.NavigateToClassMeeting -> {
                requireActivity().startMeetingActivity(command.classJoinUrl, command.classId, command.isGroup)
            }

            is MyClassesListViewCommand.NavigateToPrivateClasses -> {
                requireActivity().startClearTopFromLearnerHome(LearnerHomeNavDestination.PRIVATE_CLASSES)
            }

            is MyClassesListViewCommand.NavigateToClassMeetingFromLegacy -> {
                // Meeting launches and private-classes navigation each have a legacy variant.
                // Which command arrives depends only on what the view model emits.
                requireActivity().startMeetingActivityFromLegacy(command.classJoinUrl, command.classId, command.isGroup)
            }

            is MyClassesListViewCommand.NavigateToPrivateClassesFromLegacyHome -> {
                requireActivity().startClearTopFromLegacyLearnerHome(
                    LearnerHomeNavDestination.PRIVATE_CLASSES
                )
            }

            is MyClassesListViewCommand.ShowError -> {
                // makeText receives a string resource id, not a text.
                Toast.makeText(requireContext(), command.errorMessageRes, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val ARG_CLASS_MODE = "ARG_CLASS_MODE"

        /**
         * This is the only place that writes the argument that onCreate requires.
         */
        fun newInstance(classMode: MyClassesMode): MyClassesListFragment =
            MyClassesListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CLASS_MODE, classMode)
                }
            }
    }
}
