/*
 * Base fragment for activity lab screens. It inflates a view binding chosen by the subclass,
 * connects the shared close, header, footer and back-press controls to ActivityLabViewModel, and
 * reflects its view state in the loading overlay and the activity index text. The view model is
 * created lazily from request data stored in the arguments under ACTIVITY_LAB_REQUEST_DATA, and
 * the same key is read again to set the title. Subclasses provide bindingInflater and handle the
 * commands that observeCommands forwards from the view model.
 */
package com.fennotra.news.view.activityLab.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.viewbinding.ViewBinding

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.ActivityLabData
import com.fennotra.news.domain.catalog.activityLab.ActivityLabRequestData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.activityLab.getActivityNameBySlug
import com.fennotra.news.view.utils.observeCommands
import com.fennotra.news.view.utils.observeProperty
import com.fennotra.news.view.widget.AnimatedProgressWithPercentView

import java.io.Serializable

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class ActivityLabBaseFragment<ViewBindingType : ViewBinding> : Fragment() {

    // The request data from the arguments is handed to the view model as its parameter.
    protected val viewModel: ActivityLabViewModel by viewModel {
        // The value is read as a plain Serializable, so it is passed on even if it is not an
        // ActivityLabRequestData. Missing arguments give null, and null is still passed as the
        // parameter.
        val activityLabRequestData: Serializable? = arguments?.let {
            if (isTiramisu()) {
                it.getSerializable(ACTIVITY_LAB_REQUEST_DATA, Serializable::class.java)
            } else {
                it.getSerializable(ACTIVITY_LAB_REQUEST_DATA) as? Serializable
            }
        }
        parametersOf(activityLabRequestData)
    }

    private var _binding: ViewBindingType? = null
    /**
     * This is only usable between onCreateView and onDestroyView, because _binding is null outside
     * that window.
     */
    @Suppress("UNCHECKED_CAST")
    val binding: ViewBindingType get() = _binding as ViewBindingType

    /**
     * Subclasses usually pass their generated binding's inflate reference here. onCreateView
     * passes attachToRoot as false because the fragment manager attaches the returned root itself.
     */
    abstract val bindingInflater: (inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) -> ViewBindingType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = bindingInflater.invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is tied to viewLifecycleOwner, so it is removed together with the view.
        // Back presses go to onAttemptToLeave and do not pop the fragment.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onAttemptToLeave()
                }
            })

        // If the result bundle has no "stay" key, getBoolean returns false, so the activity is
        // left.
        setFragmentResultListener("LEAVE_DIALOG_RESULT_KEY") { _, bundle ->
            if (!bundle.getBoolean("stay")) {
                viewModel.onLeaveActivity()
            }
        }

        val activityLabRequestData = arguments?.let {
            if (isTiramisu()) {
                it.getSerializable(ACTIVITY_LAB_REQUEST_DATA, ActivityLabRequestData::class.java)
            } else {
                it.getSerializable(ACTIVITY_LAB_REQUEST_DATA) as? ActivityLabRequestData
            }
        }

        if (activityLabRequestData != null) {
            // The title is set only when the arguments hold valid request data.
            binding.root.findViewById<TextView>(R.id.title).setText(getActivityNameBySlug(activityLabRequestData.learningSlug))
        }

        binding.root.findViewById<ImageView>(R.id.close).setOnClickListener {
            viewModel.onAttemptToLeave()
        }

        binding.root.findViewById<LinearLayout>(R.id.header).setOnClickListener {
            viewModel.onInformationClick()
        }

        binding.root.findViewById<LinearLayout?>(R.id.footer)?.let { footer ->
            footer.findViewById<TextView>(R.id.copyright).setOnClickListener {
                viewModel.onCopyrightClick()
            }
        }

        // onLoadingProgressHidden is called every time the observed isLoading value is false.
        observeProperty(viewModel.viewState, { it.isLoading }) { isLoading ->
            binding.root.findViewById<FrameLayout>(R.id.loading_progress).isVisible = isLoading

            if (!isLoading) {
                viewModel.onLoadingProgressHidden()
            }
        }

        val activityIndexView = binding.root.findViewById<LinearLayout>(R.id.task_progress_toolbar)
            .findViewById<TextView>(R.id.activity_index_of)

        observeProperty(viewModel.viewState, { it.activityIndexToTotalCount }) {
            // For example, the pair (2, 5) is formatted with the first value 2 and the total 5.
            activityIndexView.text = getString(R.string.activity_index_of, it.first, it.second)
        }

        observeProperty(viewModel.viewState, { it.shouldShowActivityIndexToTotalCount }) {
            activityIndexView.isVisible = it
        }

        observeCommands(viewModel.viewCommands, this::handleViewCommand)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the fragment does not keep a reference to a destroyed view
        // hierarchy.
        _binding = null
    }

    abstract fun initTask(labData: ActivityLabData)

    abstract fun handleViewCommand(command: ActivityLabViewCommand)

    fun updateProgress(progressPercent: Float) {
        // The progress view is looked up on every call, so this must only run while the view
        // exists.
        binding.root.findViewById<AnimatedProgressWithPercentView>(R.id.progress).setProgress(progressPercent)
    }

    companion object {
        const val ACTIVITY_LAB_REQUEST_DATA = "ACTIVITY_LAB_REQUEST_DATA"
    }
}
