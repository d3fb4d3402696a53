/*
 * Builds a settings screen that shows the view model's endpoint choices, Okta client fields and
 * log levels, and sends edits back to it. Each state property is observed on its own through
 * observeProperty and drawn into a radio group or a text field. Changes go back through per-field
 * callbacks, and Save collects the current selections and texts into one call. The view model
 * replies through a queue of commands, drained while the view is resumed, which either show a
 * toast or remove this fragment. The endpoint and Okta sections are made visible and wired only
 * when their argument flags are set.
 */
package com.fennotra.news.view.easterEgg

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fennotra.news.databinding.FragmentEasterEggBinding
import com.fennotra.news.view.base.BaseFragment
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class EasterEggFragment : BaseFragment<FragmentEasterEggBinding, EasterEggViewCommand>() {

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> FragmentEasterEggBinding
        get() = FragmentEasterEggBinding::inflate

    private val viewModel: EasterEggViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupEndpointLayout()
        setupOktaLayout()
        setupLogLevelLayout()

        observeProperty(viewModel.viewState, { it.isSaveButtonEnabled }) { enabled ->
            binding.vSaveEasterEgg.isEnabled = enabled
        }

        observeProperty(viewModel.viewState, { it.logLevelLayoutTitle }) { title ->
            binding.logLevelLayoutTitle.setText(title)
        }

        binding.vSaveEasterEgg.setOnClickListener {
            onSaveClick()
        }

        binding.vCancelEasterEgg.setOnClickListener {
            viewModel.onCancelClick()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view lifecycle is at least RESUMED, so no toast is
            // shown and no removal is started while the screen is paused.
            viewModel.viewCommands
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { commandQueue ->
                    // Drain every queued command
                    while (true) {
                        // poll returns null once the queue is empty, which ends the loop, so one
                        // emission handles every pending command in queue order.
                        val command = commandQueue.poll() ?: break
                        handleViewCommand(command)
                    }
                }
                .collect()
        }
    }

    /**
     * A radio text is null when no button is checked. The Okta texts are read even when that
     * section was never shown.
     */
    private fun onSaveClick() {
        val selectedEndpoint = getSelectedRadioText(binding.endpointOptionsGroup)
        val selectedLogLevel = getSelectedRadioText(binding.logLevelOptionsGroup)
        viewModel.onSaveClick(
            selectedEndpoint,
            binding.vOktaClientId.text.toString(),
            binding.vOktaDomain.text.toString(),
            binding.vOktaRedirectUrl.text.toString(),
            selectedLogLevel,
        )
    }

    private fun setupEndpointLayout() {
        // Null arguments or a false flag return early, so the section is neither made visible nor
        // observed, and its radio group stays empty.
        if (arguments?.getBoolean(ARG_SHOW_URL_LAYOUT) != true) return
        binding.urlOptionsLayout.visibility = View.VISIBLE

        observeProperty(viewModel.viewState, { it.endpointOptions }) { options ->
            updateRadioGroup(binding.endpointOptionsGroup, options)
            // The listener is attached after the buttons are rebuilt, and each new options list
            // attaches it again.
            binding.endpointOptionsGroup.setOnCheckedChangeListener { _, _ ->
                val selected = getSelectedRadioText(binding.endpointOptionsGroup)
                // What reaches the view model is the button label, not the item value.
                selected?.let { viewModel.onEndpointOptionChanged(it) }
            }
        }
    }

    private fun setupOktaLayout() {
        if (arguments?.getBoolean(ARG_SHOW_OKTA_LAYOUT) != true) return
        binding.oktaLayout.visibility = View.VISIBLE

        observeProperty(viewModel.viewState, { it.oktaClientId }) { binding.vOktaClientId.setText(it) }

        observeProperty(viewModel.viewState, { it.oktaDomain }) { binding.vOktaDomain.setText(it) }

        observeProperty(viewModel.viewState, { it.oktaRedirectUrl }) { binding.vOktaRedirectUrl.setText(it) }

        observeTextChange(binding.vOktaClientId, viewModel::onOktaClientIdChanged)
        observeTextChange(binding.vOktaDomain, viewModel::onOktaDomainChanged)
        observeTextChange(binding.vOktaRedirectUrl, viewModel::onOktaRedirectUrlChanged)
    }

    private fun setupLogLevelLayout() {
        observeProperty(viewModel.viewState, { it.logLevelOptions }) { options ->
            updateRadioGroup(
                group = binding.logLevelOptionsGroup,
                options = options,
                labelMapper = { level ->
                    when (level) {
                        // Labels follow the android.util.Log constants. Any other value, ASSERT
                        // included, shows as "Assert". For example, Log.WARN becomes "Warn", and
                        // that label string is what is passed on change and on save.
                        Log.VERBOSE -> "Verbose"
                        Log.DEBUG -> "Debug"
                        Log.INFO -> "Info"
                        Log.WARN -> "Warn"
                        Log.ERROR -> "Error"
                        else -> "Assert"
                    }
                },
            )

            binding.logLevelOptionsGroup.setOnCheckedChangeListener { _, _ ->
                val selected = getSelectedRadioText(binding.logLevelOptionsGroup)
                selected?.let { viewModel.onLogLevelOptionChanged(it) }
            }
        }
    }

    private fun getSelectedRadioText(group: RadioGroup): String? {
        // With nothing checked the id is View.NO_ID, findViewById returns null, and the method
        // returns null.
        val selectedButton = group.findViewById<RadioButton>(group.checkedRadioButtonId)
        return selectedButton?.text?.toString()
    }

    private fun <T> updateRadioGroup(
        group: RadioGroup,
        options: List<SelectableItem<T>>,
        labelMapper: (T) -> String = { it.toString() },
    ) {
        // The group is cleared on every emission, so it mirrors only the latest list.
        // generateViewId gives fresh ids that don't clash with the layout's own ids.
        group.removeAllViews()
        options.forEach { item ->
            val button = RadioButton(group.context).apply {
                id = View.generateViewId()
                text = labelMapper(item.value)
                isChecked = item.isSelected
            }
            group.addView(button)
        }
    }

    private fun observeTextChange(view: EditText, onChanged: (String) -> Unit) {
        // This fires on every edit and also on the setText calls made by the state observers, so a
        // state push is echoed back to the view model as a change.
        view.doOnTextChanged { text, _, _, _ ->
            onChanged(text.toString())
        }
    }

    override fun handleViewCommand(command: EasterEggViewCommand) = when (command) {
        is EasterEggViewCommand.ShowDataSaved -> {
            Toast.makeText(requireContext(), "Data updated successfully", Toast.LENGTH_SHORT).show()
        }

        is EasterEggViewCommand.CloseEasterEgg -> closeSelf()
    }

    private fun closeSelf() {
        // remove is committed asynchronously and adds no back stack entry, so the back button
        // won't bring the fragment back.
        parentFragmentManager
            .beginTransaction()
            .remove(this)
            .commit()
    }

    companion object {
        private const val ARG_SHOW_URL_LAYOUT = "ARG_SHOW_URL_LAYOUT"
        private const val ARG_SHOW_OKTA_LAYOUT = "ARG_SHOW_OKTA_LAYOUT"

        /**
         * Both flags default to false, so newInstance() with no arguments shows only the log level
         * section.
         */
        fun newInstance(
            shouldShowUrlLayout: Boolean = false,
            shouldShowOktaLayout: Boolean = false,
        ): EasterEggFragment = EasterEggFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_SHOW_URL_LAYOUT, shouldShowUrlLayout)
                putBoolean(ARG_SHOW_OKTA_LAYOUT, shouldShowOktaLayout)
            }
        }
    }
}
