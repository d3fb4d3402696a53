/*
 * Shows the user's feedback on past private-class appointments in a pull-to-refresh list, and
 * switches to an empty-content view when there is nothing to show or the request fails. loadData
 * clears the adapter and resets the view to the list before it sends the request. On success the
 * appointments are stored and showFeedback chooses between the list and the empty view. A bus
 * subscription updates one item's feedback in place when a feedback event arrives, without
 * reloading.
 */
package com.fennotra.news.view.privateClasses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.PrivateClassesFeedbackFragmentBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.Appointment
import com.fennotra.news.model.TutorEvent
import com.fennotra.news.view.base.VoxyFragment

class ClassesFeedbackFragment : VoxyFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding is not held past the view's
     * lifetime.
     */
    private var _binding: PrivateClassesFeedbackFragmentBinding? = null
    private var classes: List<Appointment> = emptyList()

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!
    val adapter = ClassesFeedbackAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PrivateClassesFeedbackFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
        binding.vRefresher.setOnRefreshListener {
            // The spinner is stopped at once rather than when the request finishes.
            binding.vRefresher.isRefreshing = false
            loadData()
        }
        binding.vRecycler.layoutManager = LinearLayoutManager(activity)
        binding.vRecycler.adapter = adapter
        bus.subscribe(TutorEvent.UserFeedbackUpdated::class) {
            adapter.updateFeedback(it.id, it.feedback)
        }
    }

    private fun loadData() {
        // Resets to the list layout so an earlier empty state does not stay on screen while the
        // new request runs.
        adapter.clear()
        binding.vEmptyContent.gone()
        binding.vRecycler.visible()
        executeRequest(Interactors.client.getPrivateClassFeedback(),
            {
                // A null response is treated as zero appointments, which leads to the empty view
                // through showFeedback.
                classes = it?.appointments ?: arrayListOf()
                showFeedback()
            },
            {
                Toast.makeText(requireContext(), R.string.failedTryAgain, Toast.LENGTH_SHORT).show()
                showNoFeedbackUI()
            }
        )
    }

    private fun showFeedback() {
        // For example, a response with 0 appointments takes the else branch and shows the empty
        // view.
        if (classes.isNotEmpty()) {
            adapter.setData(classes)
            binding.vEmptyContent.gone()
            binding.vRecycler.visible()
        } else {
            showNoFeedbackUI()
        }
    }

    private fun showNoFeedbackUI() {
        binding.vEmptyContent.visible()
        binding.vRecycler.gone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(): ClassesFeedbackFragment {
            return ClassesFeedbackFragment()
        }
    }
}
