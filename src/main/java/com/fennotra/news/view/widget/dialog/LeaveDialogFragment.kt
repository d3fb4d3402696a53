/*
 * Shows a two-button leave prompt built from a serialized LeaveDialogData argument and reports the
 * choice under RESULT_KEY through the parent fragment manager's result API, then closes itself.
 */
package com.fennotra.news.view.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogLeaveBinding
import com.fennotra.news.domain.widget.LeaveDialogData
import com.fennotra.news.view.base.BaseDialogFragment

/**
 * Asks whether to leave the lesson, unit, course or activity named by its "data" argument
 * ([LeaveDialogData]). The answer goes back as the fragment result [RESULT_KEY] with "stay" true
 * or false (see BaseFragment.setupLeaveDialogHandler); dismissing the dialog gives no result.
 */
class LeaveDialogFragment : BaseDialogFragment<FragmentDialogLeaveBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDialogLeaveBinding =
        FragmentDialogLeaveBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument must be present and hold a LeaveDialogData: requireArguments throws when
        // there is no bundle, and the cast throws on any other type.
        val data = requireArguments().getSerializable(ARG_DATA) as LeaveDialogData
        // featureToLeaveRes is resolved to text first and then substituted into the title format
        // string.
        binding.title.text = getString(R.string.leave_dialog_title, getString(data.featureToLeaveRes))
        binding.stay.setOnClickListener { answer(stay = true) }
        binding.leave.setOnClickListener { answer(stay = false) }
    }

    private fun answer(stay: Boolean) {
        // The result is set before dismiss so the answer is already delivered when the dialog
        // closes. The receiver reads the bundle key "stay".
        setFragmentResult(RESULT_KEY, bundleOf("stay" to stay))
        dismiss()
    }

    companion object {
        const val RESULT_KEY = "LEAVE_DIALOG_RESULT_KEY"
        const val ARG_DATA = "data"
    }
}
