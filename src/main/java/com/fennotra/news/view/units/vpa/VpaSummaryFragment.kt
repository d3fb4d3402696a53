/*
 * Shows a finished VPA result by observing the activity's shared summary and copying it into the
 * views. A success result fills the score circles, levels, certification date and next button. Any
 * other result shows a toast and closes the activity. The binding exists only from onCreateView
 * until onDestroyView.
 */
package com.fennotra.news.view.units.vpa

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.fennotra.news.R
import com.fennotra.news.databinding.VpaSummaryFragmentBinding
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.VpaScores
import com.fennotra.news.view.base.VoxyFragment
import java.text.DateFormat
import kotlin.math.roundToInt
import org.jetbrains.anko.textResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class VpaSummaryFragment : VoxyFragment() {

    /**
     * Scoped to the activity, so this fragment reads the same VpaViewModel instance as the rest of
     * the activity.
     */
    private val viewModel by activityViewModels<VpaViewModel>()

    companion object {
        fun newInstance() = VpaSummaryFragment()
    }

    private var _binding: VpaSummaryFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    val binding: VpaSummaryFragmentBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VpaSummaryFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vpaSummaryLiveData = viewModel.summary
        // Tied to the view lifecycle, so no update reaches fillWithData after onDestroyView has
        // cleared the binding.
        vpaSummaryLiveData.observe(viewLifecycleOwner) {
            if (it is VMResult.Success) {
                // The pair holds the next destination first and the score second, so the arguments
                // are swapped to match fillWithData.
                fillWithData(it.data.second, it.data.first)
            } else {
                Toast.makeText(requireContext(), R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
                requireActivity().finish()
            }
        }
    }

    private fun fillWithData(data: VpaScores.VpaScore, nextButton: VpaViewModel.VpaViewToShow) {
        binding.apply {
            vContent.visible()

            vUserLevel.text = data.sectionLevels.total
            vUserScoreCircle.quantum = data.sectionQuanta.total
            // Scales the fraction to the same 1680 maximum shown in vMaxScore, e.g. 0.5 gives 840
            // and 0.4997 rounds to 839.
            vUserScore.text = (data.quantum * 1680).roundToInt().toString()
            vMaxScore.text = getString(R.string.out_of_num, 1680)
            vLevelText.text = data.levelData.description
            // Reads dateCompleted with the backend pattern, then formats it as a medium date in
            // the device locale.
            vCertified.text = getString(R.string.certified_on,
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(Utility.backendDateFormat.parse(data.dateCompleted)!!))

            vGrammarScoreCircle.paintColor = Color.parseColor("#01c177")
            vGrammarScoreCircle.quantum = data.sectionQuanta.grammar
            vGrammarLevel.text = data.sectionLevels.grammar

            vListeningScoreCircle.paintColor = Color.parseColor("#c146a5")
            vListeningScoreCircle.quantum = data.sectionQuanta.listening
            vListeningLevel.text = data.sectionLevels.listening

            vReadingScoreCircle.paintColor = Color.parseColor("#5a60d7")
            vReadingScoreCircle.quantum = data.sectionQuanta.reading
            vReadingLevel.text = data.sectionLevels.reading

            val continueBrowser = (nextButton is VpaViewModel.VpaViewToShow.Browser)

            // No next button when the browser target is the VPA lesson itself
            if (continueBrowser && (nextButton as VpaViewModel.VpaViewToShow.Browser).url == "/activities/lesson/vpa") {
                vNextButton.gone()
            } else {
                vNextButton.apply {
                    // Browser gives "continue", Logout gives "logout", and any other destination
                    // falls back to the program label.
                    textResource = if (continueBrowser) {
                        R.string.continueText
                    } else if (nextButton is VpaViewModel.VpaViewToShow.Logout) {
                        R.string.logout
                    } else {
                        R.string.go_to_my_english_program
                    }
                }
            }

            // The handler ignores nextButton and only calls onCloseSummary, and it is attached
            // even when the button is hidden.
            vNextButton.onClick { viewModel.onCloseSummary() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }
}
