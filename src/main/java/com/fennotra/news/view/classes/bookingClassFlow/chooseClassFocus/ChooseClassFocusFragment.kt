/*
 * Shows the class focuses for the current booking as a list in a rounded bottom sheet. Tapping a
 * row hands that focus to the view model and closes the sheet. The close button only closes it.
 * The rows come from the view model's availableFocuses and are pushed to the adapter whenever that
 * list changes.
 */
package com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentChooseClassFocusBinding
import com.fennotra.news.view.base.BaseBottomSheetDialogFragment
import com.fennotra.news.view.classes.bookingClassFlow.chooseClassFocus.adapter.ClassFocusAdapter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChooseClassFocusFragment :
    BaseBottomSheetDialogFragment<FragmentChooseClassFocusBinding>() {

    override fun getTheme() = R.style.RoundedBottomSheetDialogTheme

    override val bindingInflater: (inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) -> FragmentChooseClassFocusBinding
        get() = FragmentChooseClassFocusBinding::inflate

    private val viewModel: ChooseClassFocusViewModel by viewModel()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.classFocuses.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // The tap first reaches the view model, which records the choice, and only then is the
        // sheet dismissed. The sheet does not stay open to show the new selection.
        val adapter = ClassFocusAdapter(requireContext()) {
            viewModel.onClassFocusClick(it)
            dismiss()
        }
        binding.classFocuses.adapter = adapter

        // The collection runs in the view's lifecycle scope, so it stops when the view is
        // destroyed and never submits to an adapter whose view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the list is watched. distinctUntilChanged skips states whose list equals the
            // previous one, so a change elsewhere in the state does not resubmit the list.
            viewModel.viewState.map { it.availableFocuses }
                .distinctUntilChanged()
                .collect {
                    adapter.submitList(it)
                }
        }

        binding.close.setOnClickListener {
            dismiss()
        }
    }
}
