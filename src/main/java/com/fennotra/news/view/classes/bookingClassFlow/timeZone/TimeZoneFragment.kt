/*
 * Bottom sheet that shows the user's time zone, read once from the view model, and a current time
 * that updates with each emission of the view model's flow. A link opens the profile screen so the
 * user can change the zone. The close control pops the navigation back stack.
 */
package com.fennotra.news.view.classes.bookingClassFlow.timeZone

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentTimeZoneBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.base.BaseBottomSheetDialogFragment
import com.fennotra.news.view.profile.ProfileActivity
import com.fennotra.news.view.widget.textView.underline

import org.koin.androidx.viewmodel.ext.android.viewModel

class TimeZoneFragment : BaseBottomSheetDialogFragment<FragmentTimeZoneBinding>() {
    /**
     * Koin supplies the view model, scoped to this fragment.
     */
    private val viewModel: TimeZoneViewModel by viewModel()

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialogTheme
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTimeZoneBinding
        get() = FragmentTimeZoneBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        timezone.text = viewModel.getUserTimeZone()
        // Observation is tied to the view lifecycle, so updates stop once the sheet's view is
        // destroyed. Each emitted value is formatted into the time_android string.
        viewModel.currentTime.observeFlow(viewLifecycleOwner) {
            time.text = getString(R.string.time_android, it)
        }
        setupChangeTimeZone()

        close.setOnClickListener { findNavController().popBackStack() }
    }

    private fun setupChangeTimeZone() = with(binding) {
        changeTimeZone.underline()
        changeTimeZone.setOnClickListener {
            startActivity(Intent(requireContext(), ProfileActivity::class.java))
            // Finishing the hosting activity removes it from the task, so leaving the profile
            // screen does not return here.
            requireActivity().finish()
        }
    }

}
