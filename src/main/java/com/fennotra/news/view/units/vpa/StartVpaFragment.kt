/*
 * Shows the start screen of a three-part lesson (grammar, listening, then reading) from the lesson
 * data held by a view model shared with the host activity. onViewCreated puts skeleton
 * placeholders on the three containers, and the LiveData observer registered in onCreateView
 * replaces them with real content once a successful result arrives. A section becomes active only
 * when the section before it is completed and it is not. Every active section's start button calls
 * onStartLesson on the shared view model.
 */
package com.fennotra.news.view.units.vpa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import com.fennotra.news.R
import com.fennotra.news.databinding.VpaStartActivityBinding
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.Vpa
import com.fennotra.news.view.base.VoxyFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class StartVpaFragment : VoxyFragment() {

    /**
     * Set in onCreateView; binding throws if it is read while this is still null.
     */
    private var _binding: VpaStartActivityBinding? = null
    val binding: VpaStartActivityBinding
        get() = _binding!!

    /**
     * Scoped to the activity, so this fragment sees the same lesson state as the activity and any
     * other fragment that uses it.
     */
    private val viewModel: VpaViewModel by activityViewModels()

    companion object {
        fun newInstance(): StartVpaFragment {
            return StartVpaFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only a Success result fills the screen; any other result leaves the skeletons in place.
        // LiveData delivers nothing until the view lifecycle has started, which is after _binding
        // is set below.
        viewModel.lesson.observe(viewLifecycleOwner) { result ->
            if (result is VMResult.Success) {
                fillWithData(result.data.resource.vpa)
            }
        }
        _binding = VpaStartActivityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The placeholders stay until fillWithData clears them, so the user sees loading shapes
        // rather than empty sections.
        binding.vGrammarContainer.enableSkeleton()
        binding.vListeningContainer.enableSkeleton()
        binding.vReadingContainer.enableSkeleton()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Can run again on each new Success, so each section sets its visibility and its centering
     * rule in both branches rather than relying on the layout's defaults.
     */
    private fun fillWithData(data: Vpa) {
        binding.vGrammarContainer.disableSkeleton()
        binding.vListeningContainer.disableSkeleton()
        binding.vReadingContainer.disableSkeleton()
        with(binding) {
            vGrammarImage.setImageResource(R.drawable.ic_grammar)
            if (!data.grammar.completed) {
                (vGrammarImage.layoutParams as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.CENTER_VERTICAL
                )
                // A startOffset of 0 means nothing has been answered, so the plural count is shown
                // (for example "12 questions"). Otherwise progress is shown as the offset over the
                // size of grammar.strings (for example 4 of 12).
                vGrammarQuestions.text = if (data.grammar.startOffset == 0) resources.getQuantityString(
                    R.plurals.num_questions,
                    data.grammar.questionsNumber,
                    data.grammar.questionsNumber
                )
                else getString(
                    R.string.num_completed,
                    data.grammar.startOffset,
                    data.grammar.strings.size
                )
                vGrammarStart.onClick {
                    viewModel.onStartLesson()
                }
            } else {
                vGrammarDescription.gone()
                vGrammarStart.gone()
            }
            // The listening icon is in colour only once grammar is completed; until then the gray
            // icon marks it as locked.
            vListeningImage.setImageResource(
                when (data.grammar.completed) {
                    true -> R.drawable.ic_listening
                    else -> R.drawable.ic_listening_gray
                }
            )
            // The centering rule is added only for the active section and removed otherwise, so
            // the image goes back to its default position when the section is locked or done.
            if (data.grammar.completed && !data.listening.completed) {
                (vListeningImage.layoutParams as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.CENTER_VERTICAL
                )
                vListeningDescription.visible()
                vListeningStart.visible()
                vListeningStart.onClick {
                    viewModel.onStartLesson()
                }
            } else {
                (vListeningImage.layoutParams as RelativeLayout.LayoutParams).removeRule(
                    RelativeLayout.CENTER_VERTICAL
                )
                vListeningDescription.gone()
                vListeningStart.gone()
            }
            // The question text is set even while listening is locked, so the count shows before
            // the section opens; once completed, the text is left as it was.
            if (!data.listening.completed) {
                val listeningQuestions = data.listening.questionsNumber
                vListeningQuestions.text =
                    if (data.listening.startOffset == 0) resources.getQuantityString(
                        R.plurals.num_questions,
                        listeningQuestions,
                        listeningQuestions
                    )
                    else getString(
                        R.string.num_completed,
                        data.listening.startOffset,
                        listeningQuestions
                    )
            }
            // Reading unlocks on listening's completion, just as listening unlocks on grammar's.
            vReadingImage.setImageResource(
                when (data.listening.completed) {
                    true -> R.drawable.ic_reading
                    else -> R.drawable.ic_reading_gray
                }
            )
            // Active only between listening's completion and its own, the same rule the listening
            // section follows.
            if (data.listening.completed && !data.reading.completed) {
                vReadingDescription.visible()
                vReadingStart.visible()
                (vReadingImage.layoutParams as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.CENTER_VERTICAL
                )
                vReadingStart.onClick {
                    viewModel.onStartLesson()
                }
            } else {
                (vReadingImage.layoutParams as RelativeLayout.LayoutParams).removeRule(
                    RelativeLayout.CENTER_VERTICAL
                )
                vReadingDescription.gone()
                vReadingStart.gone()
            }
            // Same offset rule as listening: 0 gives the plural count, any other value gives the
            // offset over questionsNumber.
            if (!data.reading.completed) {
                val readingQuestions = data.reading.questionsNumber
                vReadingQuestions.text =
                    if (data.reading.startOffset == 0) resources.getQuantityString(
                        R.plurals.num_questions,
                        readingQuestions,
                        readingQuestions
                    )
                    else getString(
                        R.string.num_completed,
                        data.reading.startOffset,
                        readingQuestions
                    )
            }
        }
    }
}
