/*
 * Wraps the video SDK session as a ViewModel that turns its users into a sorted list of User
 * entries for the meeting screen. Collecting users joins the session if needed. Each users-changed
 * event then maps the remote users and the local user, adds a share-canvas entry for the host
 * while a share is active, and orders the list. That list is merged with two pieces of state the
 * class keeps: which users have drawn a video frame (fed by onVideoFrame and onCanvasDetach) and
 * the raised-hand map built from hand commands and toggleHandRaise. self and host are narrowed
 * views of that one shared list.
 */
package com.fennotra.news.view.meeting.repository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennotra.news.model.VideoSessionContext
import com.fennotra.news.view.meeting.join.Setup
import com.fennotra.news.view.meeting.listener.RaiseHandListener
import com.fennotra.news.view.meeting.listener.SharingStatusChangedListener
import com.fennotra.news.view.meeting.listener.UsersChangedListener
import com.fennotra.news.view.meeting.session.HandStatus
import com.fennotra.news.view.meeting.session.User
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKAudioOption
import us.zoom.sdk.ZoomVideoSDKCanvasType
import us.zoom.sdk.ZoomVideoSDKSessionContext
import us.zoom.sdk.ZoomVideoSDKUser
import us.zoom.sdk.ZoomVideoSDKVideoOption

class UsersRepository(
    session: VideoSessionContext,
    private val setupRepository: SetupRepository,
    sessionContextMapper: (VideoSessionContext, Setup) -> ZoomVideoSDKSessionContext = { context, setup ->
        ZoomVideoSDKSessionContext().apply {
            // Builds the join request from the session values and the setup: audio always connects
            // and is muted when setup.microphone is false, and local video starts on only when
            // setup.camera is true.
            token = context.token
            sessionName = context.roomName
            userName = context.userName
            sessionPassword = context.password
            audioOption = ZoomVideoSDKAudioOption().apply {
                connect = true
                mute = !setup.microphone
            }
            videoOption = ZoomVideoSDKVideoOption().apply {
                localVideoOn = setup.camera
            }
        }
    },
    private val videoSdk: ZoomVideoSDK = ZoomVideoSDK.getInstance(),
    private val userMapper: (ZoomVideoSDKUser, Boolean, Boolean) -> User = { user, isSelf, useShareCanvas ->
        val videoCapability = user.videoCanvas

        val share = user.shareActionList.firstOrNull { shared ->
            isActiveShareStatus(shared.shareStatus)
        }
        val shareCapability = if (useShareCanvas) {
            // With useShareCanvas, the first share action whose status passes isActiveShareStatus
            // supplies the stream; with none active the user's video canvas is used instead.
            share?.shareCanvas ?: videoCapability
        } else {
            // Below, initials take the first character of each space-separated word, so "ab cd"
            // gives "ac" and a blank name gives an empty string.
            videoCapability
        }

        User(
            id = user.userID,
            name = user.userName,
            muted = user.audioStatus.isMuted,
            talking = user.audioStatus.isTalking,
            videoStream = shareCapability,
            camera = user.videoCanvas.videoStatus.isOn,
            initials = user.userName
                .takeIf { userName -> userName.isNotBlank() }
                ?.split(" ")
                ?.filter { word -> word.isNotEmpty() }
                ?.map { word -> word.first() }
                ?.joinToString("") ?: "",
            local = isSelf,
            signal = user.videoStatisticInfo.videoNetworkStatus.ordinal,
        )
    },
    private val usersComparator: Comparator<User> = run {
        // Each key compares false before true, so a silent user sorts ahead of a talking one. Ties
        // fall to camera on and unmuted, then camera on, then unmuted. Example: two silent users,
        // A with camera on and muted, B with camera off: the second key ties (both false) and the
        // third puts B first.
        val compareByTalking = compareBy<User> { user -> user.talking }
        val compareByTalkingAndCamera = compareByTalking.then { user1, user2 ->
            return@then if (compareByTalking.compare(user1, user2) == 0) {
                compareValues(user1.camera && user1.muted.not(), user2.camera && user2.muted.not())
            } else {
                0
            }
        }
        val compareByTalkingAndCameraAndMute =
            compareByTalkingAndCamera.then { user1, user2 ->
                return@then if (compareByTalkingAndCamera.compare(user1, user2) == 0) {
                    compareValues(user1.camera, user2.camera)
                } else {
                    0
                }
            }
        compareByTalkingAndCameraAndMute.then { user1, user2 ->
            return@then if (compareByTalkingAndCameraAndMute.compare(user1, user2) == 0) {
                compareValues(user1.muted.not(), user2.muted.not())
            } else {
                0
            }
        }
    },
) : ViewModel() {

    // Falls back to the local user's id when the session reports no host, so host then follows the
    // local user.
    val hostId: String
        get() {
            return with(videoSdk.session) { sessionHost?.userID ?: mySelf.userID }
        }

    val mySelf: ZoomVideoSDKUser
        get() = videoSdk.session.mySelf

    // Only the session's host is the teacher: with no host in the session, the local user is shown in its place but
    // stays a participant.
    fun isTeacher(userId: String) = userId == videoSdk.session.sessionHost?.userID

    // The host's video entry and share entry carry the same id, so the canvas type is what tells
    // them apart.
    fun User.isSharing() = videoStream.canvasType == ZoomVideoSDKCanvasType.ZoomVideoSDKCanvasType_ShareData

    // Keyed by user id. An id never reported here counts as loading, and a sharing host's two
    // entries share one id, so they share this state.
    private val hasVideoFrames = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    fun onVideoFrame(user: User) {
        // A new map is assigned rather than mutated so the StateFlow sees a changed value and
        // emits.
        hasVideoFrames.value = hasVideoFrames.value + (user.id to true)
    }

    fun onCanvasDetach(user: User) {
        hasVideoFrames.value = hasVideoFrames.value + (user.id to false)
    }

    private val sharing = callbackFlow {
        val listener = SharingStatusChangedListener { isSharing ->
            trySend(isSharing)
        }
        videoSdk.addListener(listener)
        awaitClose { videoSdk.removeListener(listener) }
    }
    // Collected eagerly from creation so sharingState.value is current when the users listener and
    // host read it synchronously; it starts as false.
    val sharingState: StateFlow<Boolean> = sharing.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val mySelfHand = MutableStateFlow(false)
    // Keeps one mutable map for remote hands, keyed by the command key when present, else the
    // sender's id. Events for the local user go to mySelfHand instead, which toggleHandRaise can
    // also set directly. The combine overlays the local entry, which wins over the same key in the
    // map.
    private val raisedHands = channelFlow {
        val users = mutableMapOf<String, Boolean>()
        trySend(users)
        val listener = RaiseHandListener { user, raise, commandKey ->
            val key = commandKey ?: user.userID
            users[key] = raise

            if (key != mySelf.userID) {
                trySend(users)
            } else {
                mySelfHand.value = raise
            }
        }

        videoSdk.addListener(listener)
        awaitClose { videoSdk.removeListener(listener) }
    }.combine(mySelfHand) { users, mySelfHand ->
        users + mapOf(mySelf.userID to mySelfHand)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyMap())

    // Last position of each id, used to keep the previous order among users the comparator ranks
    // equal; it is replaced after every event.
    private var userIdsSort = emptyMap<String, Int>()
    // Each emitted list is copied with loading true unless hasVideoFrames holds true for the id,
    // and hand true only when raisedHands holds true. shareIn with replay 1 lets every collector
    // share one join and one listener, and a late collector gets the last list.
    val users: Flow<List<User>> = callbackFlow {
        // Joining starts on the first collection and uses the setup value from that moment. A collection restarted
        // within the session (the activity recreated before another collector came) hears no join again: it reads the
        // session's users once its listener is added.
        val joined = videoSdk.isInSession
        if (joined.not()) {
            videoSdk.joinSession(sessionContextMapper(session, setupRepository.setup.value))
        }

        val listener = UsersChangedListener {
            // sortedBy on the last positions runs first; ids never seen have null and come first.
            // The stable sortedWith then keeps that order wherever usersComparator ties, so the
            // list does not reshuffle on each event. A host's two entries get the same position
            // and compare equal, so the video entry stays ahead of the share entry.
            val participants = videoSdk.session.remoteUsers.plus(videoSdk.session.mySelf).flatMap { user ->
                listOfNotNull(
                    userMapper(user, user.userID == mySelf.userID, false),
                    userMapper(user, user.userID == mySelf.userID, true).takeIf {
                        sharingState.value && user.isHost
                    },
                )
            }.sortedBy { user -> userIdsSort[user.id] }.sortedWith(usersComparator)

            // Lists built outside a session are not sent, but the positions below are still
            // updated.
            if (videoSdk.isInSession) {
                trySend(participants)
            }
            userIdsSort = participants.mapIndexed { index, user -> user.id to index }.toMap()
        }

        videoSdk.addListener(listener)
        if (joined) listener.onSessionJoin()
        awaitClose { videoSdk.removeListener(listener) }
    }.combine(hasVideoFrames) { users, hasVideoFrames ->
        users.map { user -> user.copy(loading = hasVideoFrames[user.id] != true) }
    }.combine(raisedHands) { users, raisedHands ->
        users.map { user -> user.copy(hand = raisedHands[user.id] == true) }
    }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    // Per the ordering above, the local user's video entry comes before any share entry with the
    // same id, so self picks the video entry.
    val self: Flow<User> = users.map { participants ->
        participants.firstOrNull { user -> user.id == mySelf.userID }
    }.filterNotNull().distinctUntilChanged()

    // While a share is active, only the host's sharing entry is picked.
    val host: Flow<User> = users.map { participants ->
        participants.filter { user ->
            user.id == hostId
        }.firstOrNull { user ->
            sharingState.value.not() || user.isSharing()
        }
    }.filterNotNull().distinctUntilChanged()

    // Reads the local hand from raisedHands and sends the opposite status to each remote user,
    // pausing 60 ms before each send. It flips mySelfHand at once, so the list changes before any
    // command is sent. Example: with the hand down and three remote users, the UP commands finish
    // about 180 ms later.
    fun toggleHandRaise() {
        val raise = raisedHands.value[mySelf.userID] == true
        val handStatus = if (raise) {
            HandStatus.DOWN
        } else {
            HandStatus.UP
        }
        viewModelScope.launch {
            videoSdk.session.remoteUsers.forEach { user ->
                delay(60)
                // The body is a small JSON object whose event field carries the status key.
                videoSdk.cmdChannel.sendCommand(user, """{"event":"${handStatus.key}"}""")
            }
        }
        mySelfHand.update {
            !raise
        }
    }
}
