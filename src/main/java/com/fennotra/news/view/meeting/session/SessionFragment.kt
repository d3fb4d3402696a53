/*
 * Runs a live Zoom Video SDK class session screen: a large host video, two participant strips, a
 * notification list and a row of call controls. A nav-graph-scoped SessionViewModel is built on
 * first access from five repositories. The session and setup repositories come from the activity's
 * store; the users, messages and notifications repositories come from the back stack entry of the
 * meeting route, so the view model and the notifications factory get the same instances.
 * onViewCreated binds adapters, wires clicks to the view model and observes its flows. The host's
 * video stream is subscribed when it changes and unsubscribed in onStop.
 */
package com.fennotra.news.view.meeting.session

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.media.RingtoneManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentSessionBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.getTextureView
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.mixin.onFirstFrame
import com.fennotra.news.mixin.permissionsFlow.PermissionFlow
import com.fennotra.news.model.VideoSessionContext
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity
import com.fennotra.news.view.meeting.factory.MessagesRepositoryFactory
import com.fennotra.news.view.meeting.factory.NotificationsRepositoryFactory
import com.fennotra.news.view.meeting.factory.SessionViewModelFactory
import com.fennotra.news.view.meeting.factory.UsersRepositoryFactory
import com.fennotra.news.view.meeting.repository.MessagesRepository
import com.fennotra.news.view.meeting.repository.NotificationsRepository
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import com.fennotra.news.view.meeting.repository.UsersRepository
import com.fennotra.news.view.meeting.session.notification.NotificationsAdapter
import com.fennotra.news.view.utils.navigation.LearnerHomeNavDestination
import com.fennotra.news.view.utils.navigation.startClearTopFromLearnerHome
import com.fennotra.news.view.utils.navigation.startClearTopFromLegacyLearnerHome
import com.fennotra.news.view.widget.listener.OnBackgroundClickListener
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKInitParams
import us.zoom.sdk.ZoomVideoSDKVideoAspect
import us.zoom.sdk.ZoomVideoSDKVideoResolution

/**
 * The layout is inflated by the Fragment constructor argument, so onCreateView only registers side
 * effects and defers to super.
 */
class SessionFragment : Fragment(R.layout.fragment_session) {

    private val navArgs by navArgs<SessionFragmentArgs>()
    private val viewBinding by viewBinding<FragmentSessionBinding>()
    /**
     * Read through the application's resources because this initializer runs at construction,
     * before the fragment has a context for getString.
     */
    private val navRoute = AppController.get().resources.getString(R.string.nav_route_meeting_session)
    /**
     * Only invoked by navGraphViewModels when the view model is first created. Users and messages
     * are fetched before notifications, so the notifications factory below finds them already in
     * the shared store.
     */
    private val sessionViewModelFactory: () -> ViewModelProvider.Factory = {
        val sessionRepository = getSessionRepository(requireActivity())
        val setupRepository = getSetupRepository(requireActivity())
        val usersRepository = getUsersRepository(this@SessionFragment)
        val messagesRepository = getMessagesRepository(this@SessionFragment)
        val notificationsRepository = getNotificationsRepository(this@SessionFragment)
        SessionViewModelFactory(
            sessionRepository,
            setupRepository,
            usersRepository,
            messagesRepository,
            notificationsRepository,
            navArgs.classId,
            navArgs.isGroup
        )
    }
    /**
     * Scoped to the navigation graph named by navRoute, so other destinations in that graph get
     * the same instance; first access needs the fragment attached to a NavController.
     */
    private val viewModel: SessionViewModel by navGraphViewModels(navRoute, factoryProducer = sessionViewModelFactory)
    private val videoSdk = ZoomVideoSDK.getInstance()
    /**
     * Resolved with the owner's default factory; passing the activity gives one instance per class
     * shared across the whole activity.
     */
    private val getSessionRepository: (ViewModelStoreOwner) -> SessionRepository = {
        ViewModelProvider(it).get(SessionRepository::class.java)
    }
    private val getSetupRepository: (ViewModelStoreOwner) -> SetupRepository = {
        ViewModelProvider(it).get(SetupRepository::class.java)
    }
    /**
     * The back stack entry is looked up lazily, only when the store or extras are first needed.
     * Calling .value creates the repository at once; if the entry's store already holds one, that
     * instance is returned and the factory is not run. The factory reads this fragment's navArgs
     * whatever fragment is passed in.
     */
    private val getUsersRepository: (Fragment) -> UsersRepository = {
        val route = it.getString(R.string.nav_route_meeting_session)
        val factoryProducer: () -> ViewModelProvider.Factory = {
            val sessionRepository = getSessionRepository(it.requireActivity())
            val setupRepository = getSetupRepository(it.requireActivity())
            UsersRepositoryFactory(sessionRepository, setupRepository, navArgs.classId, navArgs.isGroup)
        }
        val backStackEntry = lazy { it.findNavController().getBackStackEntry(route) }
        it.createViewModelLazy(
            UsersRepository::class,
            storeProducer = { backStackEntry.value.viewModelStore },
            extrasProducer = { backStackEntry.value.defaultViewModelCreationExtras },
            factoryProducer = factoryProducer
        ).value
    }
    /**
     * Same back-stack-entry scoping as the users repository; the factory needs no dependencies.
     */
    private val getMessagesRepository: (Fragment) -> MessagesRepository = {
        val route = it.getString(R.string.nav_route_meeting_session)
        val factoryProducer: () -> ViewModelProvider.Factory = {
            MessagesRepositoryFactory
        }
        val backStackEntry = lazy { it.findNavController().getBackStackEntry(route) }
        it.createViewModelLazy(
            MessagesRepository::class,
            storeProducer = { backStackEntry.value.viewModelStore },
            extrasProducer = { backStackEntry.value.defaultViewModelCreationExtras },
            factoryProducer = factoryProducer
        ).value
    }
    /**
     * Its factory calls the two getters above against the same back stack entry, so a
     * notifications repository created first still shares the users and messages instances with
     * the view model.
     */
    private val getNotificationsRepository: (Fragment) -> NotificationsRepository = {
        val route = it.getString(R.string.nav_route_meeting_session)
        val factoryProducer: () -> ViewModelProvider.Factory = {
            val usersRepository = getUsersRepository(it)
            val messagesRepository = getMessagesRepository(it)
            NotificationsRepositoryFactory(usersRepository, messagesRepository)
        }
        val backStackEntry = lazy { it.findNavController().getBackStackEntry(route) }
        it.createViewModelLazy(
            NotificationsRepository::class,
            storeProducer = { backStackEntry.value.viewModelStore },
            extrasProducer = { backStackEntry.value.defaultViewModelCreationExtras },
            factoryProducer = factoryProducer
        ).value
    }
    /**
     * When an item is detached, the view model is told its canvas detached unless its id matches
     * the user shown in the host view. For example, with host id 7, detaching item 7 is ignored
     * and detaching item 3 calls onCanvasDetach.
     */
    private val usersAdapter by lazy {
        UsersAdapter(viewModel::onVideoFrame) {
            when (host?.id) {
                it.id -> return@UsersAdapter
                else -> viewModel.onCanvasDetach(it)
            }
        }
    }
    /**
     * Same detach rule as usersAdapter, used for the left strip.
     */
    private val localUsersAdapter by lazy {
        UsersAdapter(viewModel::onVideoFrame) {
            when (host?.id) {
                it.id -> return@UsersAdapter
                else -> viewModel.onCanvasDetach(it)
            }
        }
    }
    /**
     * The host last rendered in hostVideo. It is compared against each new host to decide whether
     * to resubscribe, and cleared in onStop.
     */
    private var host: User? = null
    /**
     * On a notification tap, reads the current session from the activity-scoped session
     * repository. The credentials are null when no session value is loaded yet, and that null is
     * passed to the chat destination.
     */
    private val notificationsAdapter = NotificationsAdapter {
        val video: VideoSessionContext? = getSessionRepository(requireActivity()).getSession(navArgs.classId, navArgs.isGroup).value
        val credentials = video?.messagingCredentials
        findNavController().navigate(
            SessionFragmentDirections.toChatFragment(credentials, viewModel.selfUserIsHost, viewModel.selfUserName)
        )
    }
    private val permissions = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    private val permissionFlow = PermissionFlow.getInstance()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, using the application context and default init params.
        videoSdk.initialize(context.applicationContext, ZoomVideoSDKInitParams())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).delegate.localNightMode = MODE_NIGHT_YES
        // Tied to the view lifecycle so the callback is removed with the view. Back then opens the
        // leave dialog instead of popping this destination.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@SessionFragment.showLeaveClassDialog()
            }
        })
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started before the other bindings so permission changes reach the view model for as long
        // as the view exists.
        observePermissions()
        viewBinding.sessionName.text = getString(if (navArgs.isGroup) R.string.group_class_with else R.string.private_classes_private_class_with_teacher_name, viewModel.teacherName)
        // A non-opaque texture lets the views behind the host video show until frames arrive.
        viewBinding.hostVideo.getTextureView()?.isOpaque = false
        viewBinding.includeJoiningSession.loadingText.setText(R.string.joining_session)
        viewBinding.rightUsers.adapter = usersAdapter
        viewBinding.leftUsers.adapter = localUsersAdapter
        viewBinding.notifications.adapter = notificationsAdapter
        // The meetingControls block below sets a new listener on this same button, and that later
        // listener is the one that stays.
        viewBinding.meetingControls.endSession.setOnClickListener {
            findNavController().navigateUp()
        }
        viewModel.progress.observeFlow(viewLifecycleOwner) {
            // values destructures into the current and total time passed to the timer format.
            val (current, total) = it.values
            viewBinding.timer.text = getString(R.string.player_time_current_only, current, total)
            viewBinding.progress.quantum = it.progress
        }
        viewModel.rightUsers.observeFlow(viewLifecycleOwner) {
            val usersLayoutParams = viewBinding.rightUsers.layoutParams as FrameLayout.LayoutParams
            // One or no user stretches the strip to full width; two or more wrap their content.
            usersLayoutParams.width = when {
                it.size > 1 -> WRAP_CONTENT
                else -> MATCH_PARENT
            }
            viewBinding.rightUsers.layoutParams = usersLayoutParams
            val layoutManager = viewBinding.rightUsers.layoutManager as LinearLayoutManager
            // Computed before the new list is applied. It is true when the last item is fully
            // visible, and also when the list is empty, since both sides are then -1.
            val end = layoutManager.findLastCompletelyVisibleItemPosition() == usersAdapter.currentList.lastIndex
            // The scroll runs in the commit callback, after the diff is applied. For example, with
            // items 0 to 2 and item 2 fully visible, a fourth user scrolls the strip to index 3.
            usersAdapter.submitList(it) {
                if (end) viewBinding.rightUsers.scrollToPosition(it.lastIndex)
            }
        }
        viewModel.leftUsers.observeFlow(viewLifecycleOwner) { localUsers ->
            val containerLayoutParams = viewBinding.hostContainer.layoutParams as MarginLayoutParams
            val hasLocalUsers = localUsers.isNotEmpty()
            // With left users present, the host container leaves room for them: m68 in landscape,
            // m132 otherwise; with none it gets no bottom margin.
            containerLayoutParams.bottomMargin = if (hasLocalUsers) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    resources.getDimensionPixelSize(R.dimen.m68)
                } else {
                    resources.getDimensionPixelSize(R.dimen.m132)
                }
            } else {
                0
            }
            viewBinding.hostContainer.layoutParams = containerLayoutParams

            val usersLayoutParams = viewBinding.rightUsers.layoutParams as MarginLayoutParams
            // The right strip gets an m8 end margin only while the left strip is empty.
            usersLayoutParams.marginEnd = when {
                localUsers.isEmpty() -> resources.getDimensionPixelSize(R.dimen.m8)
                else -> 0
            }
            viewBinding.rightUsers.layoutParams = usersLayoutParams
            localUsersAdapter.submitList(localUsers)
        }
        // The first state emission ends the joining phase: the spinner is hidden and the controls
        // and host container are shown. A warning icon appears whenever the matching device is
        // disabled.
        viewModel.uiState.observeFlow(viewLifecycleOwner) { state ->
            viewBinding.meetingControls.run {
                camera.isEnabled = state.cameraEnabled
                camera.isSelected = state.cameraSelected
                cameraWarningIc.isVisible = !state.cameraEnabled
                mic.isEnabled = state.microphoneEnabled
                mic.isSelected = state.microphoneSelected
                microphoneWarningIc.isVisible = !state.microphoneEnabled
                hand.isSelected = state.raiseHandSelected
                root.isVisible = true
            }
            viewBinding.joiningSession.isVisible = false
            (viewBinding.hostContainer.parent as View).isVisible = true
        }
        viewBinding.meetingControls.run {
            camera.setOnClickListener {
                viewModel.toggleVideo()
            }
            mic.setOnClickListener {
                viewModel.toggleAudio()
            }
            hand.setOnClickListener {
                viewModel.toggleHandRaise()
            }
            // Replaces the navigateUp listener set earlier, so ending the session asks for
            // confirmation through the leave dialog.
            endSession.setOnClickListener {
                showLeaveClassDialog()
            }
            meetingOptions.setOnClickListener {
                onOptionsClicked()
            }
        }
        // Taps on empty list space toggle fullscreen; RecyclerView item touch listeners see every
        // touch before the items do.
        viewBinding.notifications.addOnItemTouchListener(OnBackgroundClickListener(requireContext()) {
            viewModel.toggleFullscreen()
        })
        viewBinding.leftUsers.addOnItemTouchListener(OnBackgroundClickListener(requireContext()) {
            viewModel.toggleFullscreen()
        })
        viewBinding.rightUsers.addOnItemTouchListener(OnBackgroundClickListener(requireContext()) {
            viewModel.toggleFullscreen()
        })
        // self is combined only to trigger a re-emission when it changes; its value is ignored. In
        // fullscreen the controls and header are hidden.
        combine(viewModel.fullscreen, viewModel.self) { fullscreen, _ -> fullscreen }.observeFlow(viewLifecycleOwner) {
            viewBinding.meetingControls.root.isGone = it
            viewBinding.sessionHeader.isVisible = !it
        }
        viewModel.unread.observeFlow(viewLifecycleOwner) {
            // The badge shows only for a positive unread count.
            viewBinding.meetingControls.unread.isVisible = it > 0
        }
        merge(viewModel.chatMessage, viewModel.onUserJoined, viewModel.onUserLeave).observeFlow(viewLifecycleOwner) {
            // Plays the default notification sound once for each chat message, join event or leave
            // event.
            RingtoneManager.getRingtone(requireContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play()
        }
        viewModel.onSessionEnded.observeFlow(viewLifecycleOwner) {
            // Clears the task back to the new or legacy learner home, chosen by the cached flag,
            // and asks it to show the meeting-ended dialog.
            if (Interactors.cacheManager.isNewLearnerHomeEnabled) {
                requireActivity().startClearTopFromLearnerHome(LearnerHomeNavDestination.MEETING_ENDED_DIALOG)
            } else {
                requireActivity().startClearTopFromLegacyLearnerHome(LearnerHomeNavDestination.MEETING_ENDED_DIALOG)
            }
        }
        viewModel.notifications.observeFlow(viewLifecycleOwner, notificationsAdapter::submitList)
        // Pairs the host with the sharing flag so both are handled in one place; participants
        // below holds that sharing flag.
        combine(viewModel.host, viewModel.sharing) { host, sharing -> host to sharing }.observeFlow(viewLifecycleOwner) {
            val (host, participants) = it
            viewBinding.hostName.text = when (host.local) {
                true -> getString(R.string.you)
                else -> host.name
            }
            viewBinding.hostInitials.text = host.initials
            // While sharing, every host overlay is hidden. Initials show only when the camera is
            // off and the host has loaded, and the talking indicator needs the host to be unmuted.
            viewBinding.hostName.isVisible = !host.loading && !participants
            viewBinding.hostInitials.isVisible = !host.camera && !host.loading && !participants
            viewBinding.muted.isVisible = host.muted && !participants
            viewBinding.talking.isVisible = host.talking && !participants && !host.muted
            viewBinding.handIndicator.isVisible = host.hand && !participants
            viewBinding.hostVideo.updateZoom(participants)
            // Re-emissions with the same stream only refresh the overlays. A new stream
            // unsubscribes the old host's stream from the view first, then subscribes the new one
            // with pan-and-scan and automatic resolution, and reports the first rendered frame to
            // the view model.
            if (this.host?.videoStream != host.videoStream) {
                this.host?.videoStream?.unSubscribe(viewBinding.hostVideo)
                host.videoStream.subscribe(viewBinding.hostVideo, ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_PanAndScan, ZoomVideoSDKVideoResolution.ZoomVideoSDKResolution_Auto)
                viewBinding.hostVideo.getTextureView()?.onFirstFrame {
                    viewModel.onVideoFrame(host)
                }
            }
            this.host = host
            // Gives the collector lambda an explicit Unit result.
            Unit
        }
    }

    private fun showLeaveClassDialog() {
        // Only the positive button has an action: it starts the new or legacy learner home
        // activity, chosen by the same cached flag as the session-ended path.
        MeetingAlertDialog(
            context = requireContext(),
            titleText = getString(R.string.zoom_leave_modal_title),
            messageText = getString(R.string.zoom_leave_modal_description),
            negativeText = getString(R.string.zoom_class_stay),
            positiveText = getString(R.string.zoom_class_leave),
            onPositiveClick = {
                val startActivityIntent = if (Interactors.cacheManager.isNewLearnerHomeEnabled) {
                    NewLearnerHomeActivity.newInstance(requireActivity())
                } else {
                    LearnerHomeActivity.newInstance(requireActivity())
                }
                startActivity(startActivityIntent)
            }
        ).show()
    }

    private fun observePermissions() {
        // Collected in the view lifecycle scope, so it is cancelled when the view is destroyed;
        // the spread passes audio and camera as separate arguments.
        viewLifecycleOwner.lifecycleScope.launch {
            permissionFlow.getMultiplePermissionState(*permissions).collect {
                viewModel.updatePermissionState(it)
            }
        }
    }

    private fun onOptionsClicked() {
        // Passes the view model's messaging credentials along with the class id and group flag
        // from the nav arguments.
        findNavController().navigate(
            SessionFragmentDirections.toMenuFragment(navArgs.isGroup, viewModel.messagingCredentials, navArgs.classId)
        )
    }

    override fun onStop() {
        super.onStop()
        // Stops rendering into hostVideo while the fragment is stopped. With host reset to null,
        // the next delivered host fails the stream comparison and is subscribed again.
        host?.videoStream?.unSubscribe(viewBinding.hostVideo)
        host = null
    }
}
