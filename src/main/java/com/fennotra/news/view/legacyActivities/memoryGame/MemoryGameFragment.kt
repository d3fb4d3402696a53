/*
 * Hosts a memory game: the layout is inflated into a binding, and the view model's task is started
 * at most once per view model instance. Each field of the view state is then bound to its own view
 * through observeProperty, including the answer list, which feeds a two-column grid adapter.
 * Answer taps go back to the view model, and a FinishGame command hands the correct and incorrect
 * keys to the hosting activity. The binding is only usable between getActivityView and
 * onDestroyView.
 */
package com.fennotra.news.view.legacyActivities.memoryGame

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.MemoryGameBinding
import com.fennotra.news.mixin.Vars
import com.fennotra.news.view.legacyActivities.ActivityHandler
import com.fennotra.news.view.legacyActivities.VoxyActivityFragment
import com.fennotra.news.view.legacyActivities.memoryGame.adapter.MemoryAnswerAdapter
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Collections
import java.util.WeakHashMap

class MemoryGameFragment : VoxyActivityFragment() {
    private var _binding: MemoryGameBinding? = null
    /**
     * checkNotNull throws IllegalStateException if this is read before getActivityView or after
     * onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

        private val viewModel: MemoryGameViewModel by viewModel()

    companion object {
        // View models whose task has already been started; weakly held so cleared models drop out.
        private val initializedViewModels: MutableSet<MemoryGameViewModel> =
            Collections.newSetFromMap(WeakHashMap<MemoryGameViewModel, Boolean>())

        // The arguments bundle is empty; it is attached anyway, so the fragment has an arguments
        // object.
        fun newInstance(): MemoryGameFragment {
            val args = Bundle()
            val frag = MemoryGameFragment()
            frag.arguments = args
            return frag
        }
    }

    override fun getActivityType(): Vars.EActivityType =
        Vars.EActivityType.MEMORYGAME

    override fun getActivityView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the returned root to the fragment machinery instead of
        // inflating directly into container.
        _binding = MemoryGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getActivityDescription(context: Context): String {
        return context.getString(R.string.activity_memorygame_description)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set.add returns true only the first time this view model is seen. A view rebuilt against
        // the same retained view model therefore keeps its running task, while a new view model
        // instance starts its own.
        if (initializedViewModels.add(viewModel)) {
            viewModel.initTask(difficultyLevel.previewDuration, getStrings(false), strikeCount)
        }

        this
            .observeProperty(viewModel.viewState, { viewState -> viewState.progressPercent }) { progress -> this.setProgress(progress) }

        this
            .observeProperty(viewModel.viewState, { viewState -> viewState.timeLeft }) { secondsLeft ->
                binding.timer.text = getString(R.string.seconds_timer, secondsLeft)
            }

        this
            .observeProperty(viewModel.viewState, { viewState -> viewState.definition }) { definition -> binding.definition.text = definition  }

        this
            .observeProperty(viewModel.viewState, { viewState -> viewState.shouldShowDefinition }) { shouldShowDefinition ->
                binding.definitionWrapper.visibility = if (shouldShowDefinition) View.VISIBLE else View.GONE
                // Instructions and the definition wrapper are always opposite, so exactly one of
                // them is visible.
                binding.instructions.visibility = if (shouldShowDefinition) View.GONE else View.VISIBLE
            }

        val answerAdapter = MemoryAnswerAdapter(requireContext()) { word ->
            viewModel.onAnswerClicked(word)
        }

        // The grid has two answers per row.
        binding.answers.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.answers.adapter = answerAdapter
        // With no item animator, each submitted answer list redraws its rows without change
        // animations.
        binding.answers.itemAnimator = null

        this
            .observeProperty(viewModel.viewState, { viewState -> viewState.answers }) { answers -> answerAdapter.submitList(answers) }

        observeCommands(viewModel.viewCommands, ::handleViewCommand)
    }

    private fun handleViewCommand(viewCommand: MemoryGameViewCommand) {
        // Because of the safe cast, the FinishGame result is dropped without error if the host
        // activity is not an ActivityHandler.
        when (viewCommand) {
            is MemoryGameViewCommand.FinishGame -> {
                (activity as? ActivityHandler)?.finishCurrentActivity(
                    viewCommand.correctKeys,
                    viewCommand.incorrectKeys,
                    getActivityType()
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding frees the view hierarchy while the fragment lives on, and any later
        // binding access fails fast.
        _binding = null
    }
}
