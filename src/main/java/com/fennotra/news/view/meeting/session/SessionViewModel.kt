/*
 * Drives the meeting session screen by passing repository flows and video SDK events to the UI,
 * and by forwarding user actions back to the repositories. The init block combines the local user
 * flow with the permission state from updatePermissionState and rebuilds SessionUiState from them.
 * Users are split between a left and a right panel, based on whether sharing is active and how
 * many users are present. SDK listeners exist only while onUserJoined or onSessionEnded is being
 * collected. Clearing the view model leaves the session.
 */
package com.fennotra.news.view.meeting.session

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fennotra.news.mixin.permissionsFlow.MultiplePermissionState
import com.fennotra.news.model.MessagingCredentials
import com.fennotra.news.model.VideoSessionContext
import com.fennotra.news.view.meeting.listener.SessionLeaveListener
import com.fennotra.news.view.meeting.listener.UserJoinedListener
import com.fennotra.news.view.meeting.messages.Message
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.NotificationsRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import com.fennotra.news.view.meeting.repository.UsersRepository
import com.fennotra.news.view.meeting.session.notification.Notification

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update

import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKCanvasType

/**
 * videoSdk defaults to the SDK singleton, and every listener registration and the leaveSession
 * call go through it.
 */
class SessionViewModel(
    session: VideoSessionContext,
    private val usersRepository: UsersRepository,
    messagesRepository: MessagesRepository,
    private val setupRepository: SetupRepository,
    notificationsRepository: NotificationsRepository,
    private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance()
) : ViewModel() {
    /**
     * Starts with no granted permissions, so the camera and microphone read as disabled until
     * updatePermissionState is called.
     */
    private val permissionState = MutableStateFlow(MultiplePermissionState(emptyList()))

    private val _uiState = MutableStateFlow(SessionUiState())
    val uiState: Flow<SessionUiState> = _uiState

    private val _fullscreen = MutableStateFlow(false)
    val fullscreen: Flow<Boolean> = _fullscreen

    val teacherName: String = session.teacherName
    val messagingCredentials: MessagingCredentials? = session.messagingCredentials
    val chatMessage: Flow<Message> = messagesRepository.chatMessage
    val onUserLeave: SharedFlow<Notification.UserLeave> = notificationsRepository.onUserLeave
    val self: Flow<User> = usersRepository.self
    val host: Flow<User> = usersRepository.host
    val notifications: Flow<List<Notification>> = notificationsRepository.notifications
    val unread: Flow<Int> = messagesRepository.unread

    val sharing: StateFlow<Boolean> = usersRepository.sharingState
    /**
     * Each collector registers its own listener and removes it in awaitClose when collection is
     * cancelled, so joins that happen while nothing collects are not delivered.
     */
    val onUserJoined: Flow<Unit> = callbackFlow {
        val listener = UserJoinedListener {
            trySend(Unit)
        }
        videoSdk.addListener(listener)
        awaitClose {
            videoSdk.removeListener(listener)
        }
    }
    /**
     * Uses the same pattern as onUserJoined and emits Unit for each SessionLeaveListener callback.
     */
    val onSessionEnded: Flow<Unit> = callbackFlow {
        val listener = SessionLeaveListener {
            trySend(Unit)
        }
        videoSdk.addListener(listener)
        awaitClose {
            videoSdk.removeListener(listener)
        }
    }
    /**
     * WhileSubscribed starts the upstream with the first subscriber and stops it after the last
     * one leaves; with no replay, late subscribers see only later values.
     */
    val progress: SharedFlow<Timer> = progressFlow(session).shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * While sharing, the host's camera tile is dropped here because leftUsers shows it. When not
     * sharing and more than two users are present, the local non-host user is dropped. Example:
     * with three users, no sharing and a local user who is not host, the other two show here.
     * sharing.value is read only when users emits.
     */
    val rightUsers: Flow<List<User>> = usersRepository.users
        .map { users ->
            if (sharing.value) users.filterNot { getHost(it) && getCameraCanvas(it) } else users
        }
        .map { users ->
            if (!sharing.value && users.size > 2) users.filterNot { it.local && !getHost(it) } else users
        }

    // While the host shares, the host's camera goes here; otherwise the local non-host user once more than two are present
    val leftUsers: Flow<List<User>> = usersRepository.users
        .map { users ->
            when {
                sharing.value -> users.filter { getHost(it) && getCameraCanvas(it) }
                users.size > 2 -> users.filter { it.local && !getHost(it) }
                else -> emptyList()
            }
        }

    val selfUserName: String
        get() = usersRepository.mySelf.userName

    val selfUserIsHost: Boolean
        get() = usersRepository.mySelf.isHost


    init {
        // Keeps the UI state in sync with the local user and the granted permissions
        combine(self, permissionState) { user, state ->
            _uiState.update {
                // The camera counts as selected only when the user has it on and CAMERA is
                // granted. Example: with RECORD_AUDIO granted and the user muted,
                // microphoneEnabled is true and microphoneSelected is false.
                it.copy(
                    cameraEnabled = state.grantedPermissions.contains("android.permission.CAMERA"),
                    cameraSelected = user.camera && state.grantedPermissions.contains("android.permission.CAMERA"),
                    microphoneEnabled = state.grantedPermissions.contains("android.permission.RECORD_AUDIO"),
                    microphoneSelected = !(user.muted || !state.grantedPermissions.contains("android.permission.RECORD_AUDIO")),
                    raiseHandSelected = user.hand
                )
            }
        }.flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    private fun getHost(user: User): Boolean {
        return user.id == usersRepository.hostId
    }

    private fun getCameraCanvas(user: User): Boolean {
        // Together with getHost, rightUsers and leftUsers use this to pick out the host's camera
        // tile.
        return user.videoStream.canvasType == ZoomVideoSDKCanvasType.ZoomVideoSDKCanvasType_VideoData
    }

    fun onVideoFrame(user: User) {
        usersRepository.onVideoFrame(user)
    }

    fun onCanvasDetach(user: User) {
        usersRepository.onCanvasDetach(user)
    }

    fun toggleVideo() {
        setupRepository.toggleCameraState()
    }

    fun toggleAudio() {
        setupRepository.toggleMicrophoneState()
    }

    fun toggleHandRaise() {
        usersRepository.toggleHandRaise()
    }

    fun toggleFullscreen() {
        _fullscreen.update { !_fullscreen.value }
    }

    fun updatePermissionState(multiplePermissionState: MultiplePermissionState) {
        // tryEmit on a MutableStateFlow always succeeds and replaces the value, which reruns the
        // combine in init unless the new state equals the old one.
        permissionState.tryEmit(multiplePermissionState)
    }

    override fun onCleared() {
        super.onCleared()
        // Leaves the SDK session, passing false, when the view model is cleared.
        videoSdk.leaveSession(false)
    }
}
