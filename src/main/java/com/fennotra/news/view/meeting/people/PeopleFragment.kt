/*
 * Shows the meeting's participants in one list, with a teacher section and a students section,
 * each led by a header row. A UsersRepository, obtained through the constructor function, backs a
 * PeopleViewModel whose four flows feed four adapters chained in a ConcatAdapter. Row callbacks
 * call toggleExpand, and the resulting change comes back through those same flows.
 */
package com.fennotra.news.view.meeting.people

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ConcatAdapter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentPeopleBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.view.meeting.factory.PeopleViewModelFactory
import com.fennotra.news.view.meeting.people.header.HeaderAdapter
import com.fennotra.news.view.meeting.people.user.PeopleAdapter
import com.fennotra.news.view.meeting.repository.UsersRepository

/**
 * By default the repository is the view model scoped to the navigation graph named by the
 * nav_route_meeting_session string, so every destination in that graph shares one instance.
 */
class PeopleFragment(
    private val getUsersRepository: (Fragment) -> UsersRepository = { fragment ->
        fragment.navGraphViewModels<UsersRepository>(fragment.getString(R.string.nav_route_meeting_session)).value
    }
) : Fragment(R.layout.fragment_people) {

    private val viewModel: PeopleViewModel by viewModels(factoryProducer = { PeopleViewModelFactory(getUsersRepository(this)) })

    private val viewBinding: FragmentPeopleBinding by viewBinding(CreateMethod.BIND)

    // Both row adapters pass the affected Student to the model's toggleExpand, so one expanded set
    // serves teacher and student rows alike.
    private val studentsAdapter = PeopleAdapter { viewModel.toggleExpand(it) }
    private val teacherAdapter = PeopleAdapter { viewModel.toggleExpand(it) }
    private val teacherHeaderAdapter = HeaderAdapter()
    private val studentsHeaderAdapter = HeaderAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as AppCompatActivity).apply {
            // Forces light mode before the layout is inflated; the cast requires an
            // AppCompatActivity host and throws otherwise.
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.people.adapter = studentsAdapter
        viewBinding.exit.setOnClickListener { findNavController().navigateUp() }

        // Adapter order sets screen order: teacher header, teacher rows, students header, then
        // student rows.
        viewBinding.people.adapter = ConcatAdapter(teacherHeaderAdapter, teacherAdapter, studentsHeaderAdapter, studentsAdapter)

        // Each flow is collected against the view's lifecycle owner, since the view can be
        // recreated while the fragment lives on.
        viewModel.students.observeFlow(viewLifecycleOwner, studentsAdapter::submitList)
        viewModel.teacher.observeFlow(viewLifecycleOwner, teacherAdapter::submitList)
        viewModel.teacherHeader.observeFlow(viewLifecycleOwner, teacherHeaderAdapter::submitList)
        viewModel.studentsHeader.observeFlow(viewLifecycleOwner, studentsHeaderAdapter::submitList)
    }
}
