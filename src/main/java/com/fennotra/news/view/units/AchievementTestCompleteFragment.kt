/*
 * Shows the result screen after an achievement test and routes the learner onward. onViewCreated
 * reads the test and the next units from the arguments that newInstance stores, scores the test,
 * then fills the header and the next-step section. calculateScore must run before fillHeader and
 * fillNextInfo, because both read score and passed. fillNextInfo may set toCatalog, which later
 * decides where the home button goes. Each unit row's button either opens the unit directly or
 * first activates it through the client.
 */
package com.fennotra.news.view.units

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.fennotra.news.R
import com.fennotra.news.databinding.AchievementTestCompleteFragmentBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.json
import com.fennotra.news.model.AchievementTest
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.catalog.CatalogActivity
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.jetbrains.anko.setImageResource
import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class AchievementTestCompleteFragment : VoxyFragment() {

    private var _binding: AchievementTestCompleteFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    val binding get() = _binding!!
    private var score = 0
    private var passed = false
    /**
     * Set only by fillNextInfo and read by onHomeClick, so the home button's target depends on the
     * units shown.
     */
    private var toCatalog = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = AchievementTestCompleteFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The test may be null because newInstance accepts null, and a failed cast also yields
        // null. In that case score stays 0 and passed stays false, so the fail screen is shown.
        val test = arguments?.let {
            if (isTiramisu()) {
                it.getSerializable(ARG_TEST, AchievementTest::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(ARG_TEST)
            } as? AchievementTest
        }
        // Throws if the fragment was not built through newInstance, since both the arguments
        // bundle and the units string are required.
        val units =
            json.decodeFromString<List<UnitProgress>>(requireArguments().getString(ARG_UNITS)!!)
        if (test != null) calculateScore(test)
        fillHeader()
        fillNextInfo(units)
        binding.vHomeButton.paintFlags = binding.vHomeButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.vHomeButton.onClick { onHomeClick() }
    }

    private fun onHomeClick() {
        // The catalog wins over either learner home. Either way this activity is finished so the
        // learner cannot go back to the result.
        val intent =
            if (toCatalog) {
                createCatalogIntent()
            } else if (Interactors.cacheManager.isNewLearnerHomeEnabled)
                NewLearnerHomeActivity.newInstance(requireActivity())
            else LearnerHomeActivity.newInstance(requireActivity())
        startActivity(intent)
        requireActivity().finish()
    }

    private fun createCatalogIntent(): Intent {
        return CatalogActivity.newInstance(requireContext(), "courses")
    }

    private fun fillNextInfo(units: List<UnitProgress>) {
        // With no units to offer, the continue section is hidden and only the choose-unit button
        // is left, which leads to the course catalog.
        if (units.isEmpty()) {
            binding.vContinueContainer.gone()
            binding.vChooseUnitButton.onClick {
                val intent = createCatalogIntent()
                startActivity(intent)
                requireActivity().finish()
            }
        } else {
            binding.vChooseUnitContainer.gone()
            // For example, a passed test with two units, or with one inactive unit, gets the
            // choose-to-continue message. A single active unit gets the auto-assigned message.
            binding.vContinueTitle.setTextResource(
                if (!passed) {
                    R.string.achievement_test_fail_message
                } else if (units.size == 1 && units.first().active) {
                    R.string.achievement_test_pass_with_auto_assigned_unit_message
                } else if (units.size > 1 || !units.first().active) {
                    R.string.achievement_test_pass_with_choise_to_continue
                } else {
                    0
                }
            )
            binding.vUnitsContainer.removeAllViews()
            units.forEach { binding.vUnitsContainer.addUnitView(it) }
            // Only the first unit's active flag is checked here. When it is inactive after a pass,
            // the home button becomes a catalog link.
            if (passed && !units.first().active) {
                binding.vHomeButton.setTextResource(R.string.go_to_catalog)
                toCatalog = true
            }
        }
    }

    private fun ViewGroup.addUnitView(unit: UnitProgress) {
        val view = layoutInflater.inflate(R.layout.achievement_test_complete_item, this, false)
        val vTitle = view.findViewById<TextView>(R.id.vTitle)
        val vDescription = view.findViewById<TextView>(R.id.vDescription)
        vTitle.text = unit.unitTitle
        val course = unit.course
        if (course == null) {
            vDescription.gone()
        } else {
            // The formatted string is given the unit's position and the course's unit count, for
            // example 2 and 5. Its "_s_" marker is then replaced with the course title.
            vDescription.text = getString(
                R.string.achievement_unit_info_short,
                course.unitIndex, course.unitCount,
            ).replace("_s_", unit.courseTitle)

        }
        view.findViewById<MaterialButton>(R.id.vStartButton).apply {
            // Restart after a failure; otherwise Start for an active unit or Activate for an
            // inactive one.
            setTextResource(
                if (!passed) R.string.restart
                else if (unit.active) R.string.start
                else R.string.activate
            )
            onClick {
                if (unit.active) {
                    openUnit(unit.unitId)
                } else executeRequest(
                    Interactors.client.setActiveUnit(unit.unitId),
                    {
                        openUnit(unit.unitId)
                    }
                )
            }
        }
        addView(view)
    }

    private fun openUnit(id: Int) {
        // Can run from a request callback after the fragment is detached. Without this guard,
        // requireActivity would throw.
        if (!isAdded) return
        val intent = if (Interactors.cacheManager.isNewLearnerHomeEnabled)
            NewLearnerHomeActivity.newInstance(requireActivity())
        else LearnerHomeActivity.newInstance(requireActivity())
        // Unlike the home button, this does not finish the current activity.
        intent.putExtra("unit", id)
        startActivity(intent)
    }

    private fun fillHeader() = with(binding) {
        vHeader.setTextResource(
            if (passed) R.string.achievement_test_pass_header
            else R.string.achievement_test_fail_header
        )
        val label = getString(R.string.achievement_test_score_label)
        val text = SpannableString("$label $score%")
        // The score part, starting at the separating space, is colored primary and the label is
        // colored secondary. For a 5-character label, the primary span covers index 5 to the end.
        text.setSpan(
            ForegroundColorSpan(requireContext().getColor(R.color.primary)),
            label.length,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text.setSpan(
            ForegroundColorSpan(requireContext().getColor(R.color.secondary)),
            0,
            label.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        vScore.text = text
        // Only the failure image is set; a passed test keeps the layout's default image.
        if (!passed) vImage.setImageResource(R.drawable.achievement_test_failed)
    }

    private fun calculateScore(test: AchievementTest) {
        val answers = test.answers
        val rightCount = answers.filterValues { it }.count()
        // Integer truncation applies: 7 of 10 gives 70 and passes, while 2 of 3 gives 66. Empty
        // answers give NaN, which toInt turns into 0.
        score = (rightCount / answers.size.toDouble() * 100).toInt()
        passed = score >= REQUIRED_SCORE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding, because the fragment can outlive its view.
        _binding = null
    }

    companion object {
        private const val ARG_TEST = "test"
        private const val ARG_UNITS = "nextAutoAssignedUnit"
        private const val REQUIRED_SCORE = 70

        fun newInstance(
            test: AchievementTest?,
            nextUnits: List<UnitProgress>,
        ) = AchievementTestCompleteFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_TEST, test)
                putString(ARG_UNITS, json.encodeToString(nextUnits))
            }
        }
    }
}
