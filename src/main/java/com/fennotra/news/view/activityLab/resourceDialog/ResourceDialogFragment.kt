package com.fennotra.news.view.activityLab.resourceDialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogActivityLabResourceBinding
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.activityLab.resourceDialog.adapter.CopyrightsAdapter
import com.fennotra.news.view.base.BaseDialogFragment

class ResourceDialogFragment : BaseDialogFragment<FragmentDialogActivityLabResourceBinding>() {


    /**
     * Resolved lazily from the fragment's arguments through ResourceDialogFragmentArgs.fromBundle
     * on first access, so the missing-argument errors surface inside onViewCreated.
     */
    private val navArgs: ResourceDialogFragmentArgs by navArgs()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDialogActivityLabResourceBinding =
        FragmentDialogActivityLabResourceBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        super.onViewCreated(view, savedInstanceState)
        // Only a non-empty date is written and revealed; an empty one leaves the date view as the
        // layout defines it.
        if (navArgs.data.datePublished.isNotEmpty()) {
            date.text = navArgs.data.datePublished
            date.visible()
        }
        val adapter = CopyrightsAdapter(requireContext())
        copyrights.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        copyrights.adapter = adapter
        adapter.submitList(navArgs.data.copyrights)
        btnClose.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The FullWidthDialog style sets the window's look for the layout inflated by
        // bindingInflater.
        return Dialog(requireContext(), R.style.FullWidthDialog)
    }

}
