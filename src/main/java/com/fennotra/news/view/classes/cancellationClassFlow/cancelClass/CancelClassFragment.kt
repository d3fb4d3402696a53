/*
 * Runs the class-cancellation screen. It sends reason choices, free-text reason edits and toolbar
 * and footer taps to the view model. It also renders fields of the view model's state as text,
 * enabled flags and button colors. State changes arrive through observeProperty, and each selector
 * there picks out one property of viewState. One-off navigation commands arrive as queued batches
 * on viewCommands, which are collected only while the view is RESUMED, and each batch is drained
 * before the next one is handled.
 */
package com.fennotra.news.view.classes.cancellationClassFlow.cancelClass

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentCancelClassBinding
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.utils.observeProperty
import java.util.Locale
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Represents the screen that enables cancellation of a classes booking.
 */
class CancelClassFragment : BaseFragment<FragmentCancelClassBinding, CancelClassViewCommand>() {

    private val viewModel: CancelClassViewModel by viewModel()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCancelClassBinding
        get() = FragmentCancelClassBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        // The reason is read from the checked button's text and becomes an empty string if no
        // button matches checkedId. The current free-text reason is passed with it, and the cancel
        // button is enabled here directly as well as through the hasReasonChosen state.
        binding.reasonRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            val reason = group.findViewById<RadioButton>(checkedId)?.text?.toString().orEmpty()
            viewModel.onReasonSelected(requireContext(), reason, binding.userReason.text.toString())
            setupCancelClassButton(hasReasonChosen = true)
        }

        // The class title is lowercased with Locale.ROOT, so the result does not depend on the
        // device locale. It is then placed into the reasons heading.
        observeProperty(viewModel.viewState, { it.classType }) { classType ->
            binding.reasonTitle.text = getString(
                R.string.cancellation_class_cancel_class_reasons_title,
                getString(classType.classTitleRes).lowercase(Locale.ROOT)
            )
        }

        observeProperty(viewModel.viewState, { it.localizedClassTime }) { classTime ->
            binding.classData.text = getString(R.string.cancellation_class_cancel_class_data, classTime)
        }

        observeProperty(viewModel.viewState, { it.shouldEnableUserReason }) {
            binding.userReason.isEnabled = it
        }

        observeProperty(viewModel.viewState, { it.hasReasonChosen }) {
            setupCancelClassButton(it)
        }

        val owner = viewLifecycleOwner
        // Collection is tied to viewLifecycleOwner, so it ends when the view is destroyed, not
        // when the fragment is. flowWithLifecycle pauses it below RESUMED, so navigation is not
        // attempted while the screen is not in front.
        owner.lifecycleScope.launch {
            viewModel.viewCommands
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commands ->
                    // Drain every queued command in order
                    while (true) {
                        // poll returns null once the batch's queue is empty, and that ends the
                        // loop.
                        val command = commands.poll() ?: break
                        handleViewCommand(command)
                    }
                }
                .collect()
        }

        binding.userReason.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Not implemented
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Not implemented
            }

            // Each change sends the whole current text, not just the changed range, so the view
            // model always holds the full reason.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onUserReasonChanged(s.toString())
            }
        })

        binding.cancellationPolicyInfo.setOnClickListener { viewModel.onCancellationPolicyClick() }
        binding.footer.keepClass.setOnClickListener { viewModel.onNavigateBackClick() }
        binding.footer.cancelClass.setOnClickListener { viewModel.onCancelClassClick() }
    }

    private fun setupToolbar() {
        binding.toolbar.title.text = getString(R.string.cancellation_class_cancel_class_title)

        // Back and close share one handler, the same one the footer's keep-class button uses.
        binding.toolbar.back.setOnClickListener { viewModel.onNavigateBackClick() }
        binding.toolbar.close.setOnClickListener { viewModel.onNavigateBackClick() }
    }

    /**
     * The enabled state and the colors switch together. True gives an accent background with
     * accent_contrast text, and false gives a neutral_light background with gray_regular text.
     */
    private fun setupCancelClassButton(hasReasonChosen: Boolean) {
        binding.footer.cancelClass.apply {
            isEnabled = hasReasonChosen
            setTextColor(ContextCompat.getColor(requireContext(), if (hasReasonChosen) R.color.accent_contrast else R.color.gray_regular))
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), if (hasReasonChosen) R.color.accent else R.color.neutral_light))
        }
    }

    /**
     * NavigateBack finishes the whole hosting activity instead of popping the navigation back
     * stack. The other two commands navigate through generated directions, and the policy command
     * passes its data as the destination's argument.
     */
    override fun handleViewCommand(command: CancelClassViewCommand) {
        when (command) {
            is CancelClassViewCommand.NavigateBack -> requireActivity().finish()
            is CancelClassViewCommand.NavigateToCancellationResult -> findNavController().navigate(CancelClassFragmentDirections.toCancellationResultFragment())
            is CancelClassViewCommand.NavigateToCancellationPolicyDialog -> findNavController().navigate(
                CancelClassFragmentDirections.toCancellationPolicyFragment(command.cancellationPolicyData)
            )
        }
    }
}
