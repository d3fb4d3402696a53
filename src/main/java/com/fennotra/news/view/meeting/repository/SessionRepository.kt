/*
 * Fetches and caches one video session context per class id, exposes each as a StateFlow, and
 * reports failures through a shared error flow. getSession returns the cached flow or calls
 * createSession. createSession builds a flow that calls the group or private endpoint and logs the
 * join. On failure it logs the details and pushes the throwable to error. All flows run in
 * viewModelScope, so they stop when the view model is cleared.
 */
package com.fennotra.news.view.meeting.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.datadogLogger
import com.fennotra.news.model.User
import com.fennotra.news.model.VideoSessionContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import org.koin.java.KoinJavaComponent

class SessionRepository : ViewModel() {
    /**
     * Keyed by class id, and entries are never removed, so a flow created here is reused by every
     * later call with that id.
     */
    private val sessions: MutableMap<String, StateFlow<VideoSessionContext?>> = mutableMapOf()
    /**
     * With no replay and no buffer, an error emitted while nothing collects error is dropped.
     */
    private val _sessionError: MutableSharedFlow<Throwable> = MutableSharedFlow()

    val voxyApiProvider: VoxyApiProvider = KoinJavaComponent.get(VoxyApiProvider::class.java)

    val error: Flow<Throwable>
        get() = _sessionError

    fun getSession(classId: String, isGroup: Boolean): StateFlow<VideoSessionContext?> {
        val session = sessions[classId]
        // A cached flow is returned whatever isGroup is, so the flag matters only on the first
        // call for a class id.
        if (session != null) return session
        return createSession(classId, isGroup)
    }

    private fun createSession(classId: String, isGroup: Boolean): StateFlow<VideoSessionContext?> {

        // The user is read once, when the flow is created, so each log line for this class shows
        // that snapshot.
        val user = Interactors.cacheManager.user
        val classType = if (isGroup) "Group" else "Private"

        val session = flow {
            val session = if (isGroup) {
                voxyApiProvider.videoSessionApi.getGroupClassVideoSessionContext(classId)
            } else {
                voxyApiProvider.videoSessionApi.getPrivateClassVideoSessionContext(classId)
            }
            emit(session)

            datadogLogger?.addTag("zoom meeting")
            datadogLogger?.i(buildLogMessage(classId, classType, user, "Joined Zoom Meeting"))
        }.catch { error ->
            datadogLogger?.addTag("zoom meeting")
            datadogLogger?.e(
                buildLogMessage(classId, classType, user, "Zoom Meeting Error", error)
            )
            _sessionError.emit(error)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(2.seconds, Duration.ZERO),
            initialValue = null
        )

        sessions[classId] = session
        return session
    }

    private fun buildLogMessage(
        classId: String,
        classType: String,
        user: User,
        message: String,
        error: Throwable? = null,
    ): String {
        // Read from the cached StateFlow, so a failure before any emit logs Unknown for room and
        // teacher.
        val session = sessions[classId]?.value
        return buildString {
            appendLine("$message:")
            error?.message?.let { appendLine("Error: $it") }

            appendLine("Class Id: $classId")
            appendLine("Room Name: ${session?.roomName ?: "Unknown"}")
            appendLine("Class Type: $classType")
            appendLine("Teacher Name: ${session?.teacherName ?: "Unknown"}")

            appendLine("User Id: ${user.id}")
            appendLine("User Email: ${user.email}")
            appendLine("User Name: ${user.firstName} ${user.lastName}")
            appendLine("Organization Id: ${user.organization.id}")
            appendLine("Organization Name: ${user.organization.name}")
            appendLine("Group Id: ${user.group?.id}")
            appendLine("Group Name: ${user.group?.name}")
        }
    }
}
