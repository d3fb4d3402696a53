/*
 * Shows the intro screen before an achievement test, with the unit name passed in through the
 * arguments bundle that newInstance builds. One button hands the start of the test to the host
 * activity. The other picks one of two learner home screens from a cache flag, launches it and
 * finishes the host.
 */
package com.fennotra.news.view.units

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fennotra.news.R
import com.fennotra.news.databinding.AchievementTestIntroFragmentBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class AchievementTestIntroFragment : VoxyFragment() {

    private var _binding: AchievementTestIntroFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is only non-null
     * between them.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AchievementTestIntroFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            super.onViewCreated(view, savedInstanceState)
            // The stored unit name is formatted into the unit_name string resource.
            vUnit.text = getString(R.string.unit_name, requireArguments().getString("unitName"))
            vHomeButton.paintFlags = vHomeButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            vHomeButton.onClick { onHomeClick() }
            // Does nothing when the host is not an AchievementTestActivity, because the safe cast
            // yields null.
            vStartButton.onClick {
                (activity as? AchievementTestActivity)?.onStartClicked()
            }
        }
    }

    private fun onHomeClick() {
        // Skips navigation once the fragment is detached, since requireActivity would then throw.
        if (context != null) {
            val intent = if (Interactors.cacheManager.isNewLearnerHomeEnabled()) {
                NewLearnerHomeActivity.newInstance(requireActivity())
            } else {
                LearnerHomeActivity.newInstance(requireActivity())
            }
            startActivity(intent)
            // Finishing the host takes the test screen off the back stack, so back does not return
            // to it.
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    companion object {
        fun newInstance(unitName: String): AchievementTestIntroFragment {
            val args = Bundle()
            args.putSerializable("unitName", unitName)
            val fragment = AchievementTestIntroFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
