/*
 * Lists the user's booked private classes with pull-to-refresh, and offers a button that switches
 * the hosting tab activity to booking. loadData resets the adapter and the visibility, requests
 * the classes from the client, and showClasses chooses between the list and the empty-content
 * view. Two bus subscriptions keep the list current without a reload: a newly booked class is
 * added and the list scrolls to the top, and a cancelled class is passed to the adapter by id.
 */
package com.fennotra.news.view.privateClasses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.PrivateClassesMyScheduleFragmentBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.joinMeeting
import com.fennotra.news.mixin.onFailure
import com.fennotra.news.mixin.onSuccess
import com.fennotra.news.mixin.tryAsync
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.PrivateClass
import com.fennotra.news.model.TutorEvent
import com.fennotra.news.view.base.VoxyFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyClassesFragment : VoxyFragment() {

    private var _binding: PrivateClassesMyScheduleFragmentBinding? = null
    private var classes: List<PrivateClass> = arrayListOf()

    /**
     * The row callback gives the meeting id, URL and class type. The type is turned into a string
     * and false is passed through unchanged to joinMeeting.
     */
    private val adapter =
        MyClassesScheduleAdapter { id, url, classType -> requireActivity().joinMeeting(id, url, false, classType.toString()) }

    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = PrivateClassesMyScheduleFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Casts the host activity, so this works only when the fragment sits inside
        // PrivateClassesTabActivity and throws otherwise.
        binding.vBookPrivateClassButton.onClick {
            (activity as PrivateClassesTabActivity).selectBookingPrivateClass()
        }

        // The layout manager and adapter are attached before loadData so results have a list to
        // fill.
        binding.vClassesList.layoutManager = LinearLayoutManager(activity)
        binding.vClassesList.adapter = adapter
        loadData()
        binding.vRefresher.setOnRefreshListener {
            binding.vRefresher.isRefreshing = false
            loadData()
        }
        bus.subscribe(TutorEvent.NewClassBooked::class) {
            // Hides the empty view and shows the list, because a booking can arrive while the
            // no-classes state is showing.
            binding.vEmptyContent.gone()
            adapter.addClass(it.clazz)
            binding.vClassesList.visible()
            binding.vClassesList.scrollToPosition(0)
        }
        bus.subscribe(TutorEvent.ClassCancelled::class) {
            adapter.cancelClassWithId(it.classId)
        }
    }

    private fun loadData() {
        adapter.clear()
        binding.vEmptyContent.gone()
        binding.vClassesList.visible()

        tryAsync { Interactors.client.getPrivateClasses() }
            .onSuccess { _classes ->
                classes = _classes?.results ?: arrayListOf()
                showClasses()
            }
            .onFailure {
                Toast.makeText(requireContext(), R.string.failedTryAgain, Toast.LENGTH_SHORT).show()
                showNoClassesUI()
            }

        executeRequest({ Interactors.client.getPrivateClasses()},
            onSuccess = {
                classes = it?.results ?: arrayListOf()
                showClasses()
            },
            onFailure = {
                context?.let { context ->
                    Toast.makeText(context, R.string.failedTryAgain, Toast.LENGTH_SHORT).show()
                }
                showNoClassesUI()
            }
        )
    }

    private fun showClasses() {
        if (classes.isNotEmpty()) {
            // Hands the adapter a new mutable list built from classes rather than classes itself.
            adapter.setData(classes.toMutableList())
            binding.vEmptyContent.gone()
            binding.vClassesList.visible()
        } else {
            showNoClassesUI()
        }
    }

    private fun showNoClassesUI() {
        binding.vEmptyContent.visible()
        binding.vClassesList.gone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive. After this, any access to
        // binding throws.
        _binding = null
    }

    companion object {
        fun newInstance(): MyClassesFragment {
            return MyClassesFragment()
        }
    }
}
