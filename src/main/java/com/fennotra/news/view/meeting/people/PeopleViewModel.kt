/*
 * Builds the people list state: repository users are merged with a set of expanded ids, turned
 * into Student rows, and split into teacher and student lists. Each list has a header list that is
 * empty when its section is empty. toggleExpand is the only writer of the expanded set, and every
 * change re-emits all four flows.
 */
package com.fennotra.news.view.meeting.people

import androidx.lifecycle.ViewModel
import com.fennotra.news.R
import com.fennotra.news.view.meeting.people.header.Header
import com.fennotra.news.view.meeting.people.user.Student
import com.fennotra.news.view.meeting.repository.UsersRepository
import com.fennotra.news.view.meeting.session.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class PeopleViewModel(
    usersRepository: UsersRepository,
    private val studentsMapper: (User, Boolean) -> Student = { user, isExpanded ->
        Student(
            id = user.id,
            name = user.name,
            muted = user.muted,
            camera = user.camera,
            initials = user.initials,
            expanded = isExpanded,
            local = user.local,
            signal = user.signal
        )
    },
) : ViewModel() {

    // Expansion is keyed by id, so it survives new user lists; an id whose user leaves stays in
    // the set.
    private val expandedIds: MutableStateFlow<Set<String>> = MutableStateFlow(emptySet())

    // Deduplicates users by id and marks the ones whose details are expanded
    private val users = usersRepository.users.combine(expandedIds) { users, expandedIds ->
        users
            .associateBy(User::id)
            .values
            .sortedBy(User::id)
            .map { user ->
                studentsMapper(user, expandedIds.contains(user.id))
            }
    }

    // For users with ids "2", "1", "2" and expanded {"2"}, associateBy keeps the last "2", sorting
    // gives "1" then "2", and only "2" is expanded; each row is then split out by isTeacher on its
    // id.
    val teacher : Flow<List<Student>> = users.map { list -> list.filter { usersRepository.isTeacher(it.id) } }
    val students : Flow<List<Student>> = users.map { list -> list.filterNot { usersRepository.isTeacher(it.id) } }

    // A header list has exactly one item when its section has rows, so the header row disappears
    // together with its section.
    val teacherHeader : Flow<List<Header>> = teacher.map { list ->
        if (list.isEmpty()) emptyList() else listOf(Header(R.string.people_teacher))
    }
    val studentsHeader : Flow<List<Header>> = students.map { list ->
        if (list.isEmpty()) emptyList() else listOf(Header(R.string.people_students))
    }

    fun toggleExpand(student: Student) {
        expandedIds.update { ids ->
            val id = student.id
            // Toggling "7" on {} gives {"7"}, and toggling it again gives {}.
            if (ids.contains(id)) ids - id else ids + id
        }
    }
}
