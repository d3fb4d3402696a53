/*
 * Connects one ExoPlayer to a SimpleMediaPlayerView so it can play a single media URL, with a seek
 * bar, play and replay buttons, and an options popup. The player and its state listener are
 * created at construction. setUpPlayer then attaches the view, prepares the media, starts a
 * polling flow and wires the controls, so it must run before any control works. Progress is
 * measured in whole seconds throughout: the seek bar max, the polled position and the view state.
 * The popups for subtitles, volume and playback speed chain into one another, and each dismisses
 * itself before opening the next. releasePlayer stops the polling and frees the player.
 */
package com.fennotra.news.view.widget.player.simpleMediaPlayer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.dpToPx
import com.fennotra.news.mixin.audioPlayer.PlayerListener
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.MediaPlayerViewState
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.SubtitleToggleListener
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeed
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeedItem
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeedsAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Whether media is playing is kept in the local isPlaying flag. That flag is flipped by
 * updatePlayingState and the seek bar callbacks rather than read back from ExoPlayer.
 */
class SimpleMediaPlayerImpl(
    context: Context,
    private val coroutineScope: CoroutineScope
) : SimpleMediaPlayer {
    /**
     * Each update passes the current progress in whole seconds as the first argument to copy.
     */
    private val _viewState = MutableStateFlow(MediaPlayerViewState())
    val viewState: StateFlow<MediaPlayerViewState> = _viewState.asStateFlow()

    /**
     * Becomes null after releasePlayer, after which every player?. call in this class does
     * nothing.
     */
    var player: ExoPlayer? = null
        private set

    init {
        if (player == null)
            player = ExoPlayer.Builder(context).build()

        // Each state change refreshes the thumb, marking it as ended only for STATE_ENDED.
        player?.addListener(object: Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)

                playerView?.updateThumb(playbackState == Player.STATE_ENDED)

                // The duration is known once the player is ready. For example, 125400 ms gives a
                // duration of (2, 5) and a seek bar max of 125.
                if (playbackState == Player.STATE_READY) {
                    player?.let {
                        duration = getReadableTime(it.duration)
                        playerView?.setMaxProgress(millisToProgress(it.duration))
                        playerView?.progress?.progress?.let { progress ->
                            playerView?.updateTimer(progressToTime(progress), duration)
                        }
                    }
                }

                // Moves the progress to the full duration so the bar ends exactly at its max.
                // isEnded then blocks togglePlay until a replay or a seek clears it.
                if (playbackState == Player.STATE_ENDED) {
                    isEnded = true
                    player?.let { player ->
                        val progress = millisToProgress(player.duration)

                        playerView?.updateProgress(progress)
                        _viewState.update { it.copy(progress) }
                    }
                    // Playback was running when it ended, so this flip sets isPlaying from true to
                    // false and updates the button.
                    updatePlayingState()
                }
            }

            // The error is passed to the listener and also recorded with Crashlytics.
            override fun onPlayerError(error: PlaybackException) {
                listener?.onPlayerError(player!!, error.message)
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        })
    }

    private var playerView: SimpleMediaPlayerView? = null
    var listener: PlayerListener? = null
    private var isPlaying = false
    private var isMuted = false
    private var isEnded = false
    /**
     * Starts enabled, and only the subtitles menu toggles it.
     */
    private var areSubtitlesEnabled = true
    private var subtitleToggleListener: SubtitleToggleListener? = null

    fun setSubtitleToggleListener(listener: SubtitleToggleListener?) {
        subtitleToggleListener = listener
    }

    /**
     * The polling job is stored in audioProgressJob so that releasePlayer can cancel it.
     */
    override fun setUpPlayer(view: SimpleMediaPlayerView, mediaUrl: String) {
        this.playerView = view

        val mediaItem = MediaItem.fromUri(mediaUrl)
        player?.setMediaItem(mediaItem)
        player?.prepare()

        audioProgressJob = audioProgress()
            .onEach { millis ->
                val progress = millisToProgress(millis)

                // While the user drags the thumb, onStartTrackingTouch has set isPlaying to false,
                // so the polled position does not move the thumb away from the finger. The view
                // state still gets every value.
                if (isPlaying)
                    playerView?.updateProgress(progress)

                _viewState.update { it.copy(progress) }
            }
            .launchIn(coroutineScope)

        initVoxyPlayerControls()
    }

    override fun isPlaying(): Boolean {
        return isPlaying
    }

    /**
     * Total length as (minutes, seconds), set when the player becomes ready and shown beside the
     * current time.
     */
    private var duration = Pair(0L, 0L)

    private var audioProgressJob: Job? = null

    private fun initVoxyPlayerControls() {
        // onProgressChanged updates the timer for both user and programmatic changes. Touching the
        // bar pauses playback, and releasing it seeks to the chosen second and plays.
        playerView?.progress?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val time = progressToTime(progress)
                playerView?.updateTimer(time, duration)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                player?.pause()
                isPlaying = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                playFrom(seekBar.progress)
                isPlaying = true
                if (isEnded) isEnded = false
            }
        })

        playerView?.play?.setOnClickListener { togglePlay() }
        playerView?.replay?.setOnClickListener { onReplayClicked() }
        playerView?.options?.setOnClickListener { showOptionsMenu() }
    }

    //region menu
    private var menuOffset = 0

    private fun showOptionsMenu() {
        val menu = inflateMenu(R.layout.layout_menu_segmented_player_options)
        val popupWindow = createPopupWindow(menu)

        val subtitlesButton = menu.findViewById<LinearLayout>(R.id.subtitles)
        subtitlesButton.setOnClickListener { showMenu(popupWindow, ::showSubtitlesMenu) }

        val volumeButton = menu.findViewById<LinearLayout>(R.id.volume)
        volumeButton.setOnClickListener { showMenu(popupWindow, ::showVolumeMenu) }

        val playbackSpeedButton = menu.findViewById<LinearLayout>(R.id.playback_speed)
        playbackSpeedButton.setOnClickListener { showMenu(popupWindow, ::showPlaybackSpeedMenu) }

        showPopup(menu, popupWindow)
    }

    /**
     * An action runs only when the tapped choice differs from the current state. With isOn true,
     * tapping off runs the action and tapping on only dismisses, because takeIf yields null.
     */
    private fun showOptionSettingsMenu(@StringRes title: Int, isOn: Boolean, action: () -> Unit) {
        val menu = inflateMenu(R.layout.layout_menu_segmented_player_option_settings)
        val popupWindow = createPopupWindow(menu)

        val optionName = menu.findViewById<TextView>(R.id.option_name)
        optionName.text = playerView?.context()?.getString(title)

        val onCheck = menu.findViewById<ImageView>(R.id.on_check)
        val offCheck = menu.findViewById<ImageView>(R.id.off_check)
        onCheck.visibility = when (isOn) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
        offCheck.visibility = when (!isOn) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }

        val onButton = menu.findViewById<LinearLayout>(R.id.on)
        onButton.setOnClickListener { showMenu(popupWindow, action.takeIf { !isOn }) }

        val offButton = menu.findViewById<LinearLayout>(R.id.off)
        offButton.setOnClickListener { showMenu(popupWindow, action.takeIf { isOn }) }

        val backButton = menu.findViewById<ImageView>(R.id.back)
        backButton.setOnClickListener { showMenu(popupWindow, ::showOptionsMenu) }

        showPopup(menu, popupWindow)
    }

    private fun showSubtitlesMenu() {
        showOptionSettingsMenu(R.string.transcript, areSubtitlesEnabled) {
            areSubtitlesEnabled = !areSubtitlesEnabled
            subtitleToggleListener?.onSubtitlesToggled(areSubtitlesEnabled)
        }
    }

    private fun showVolumeMenu() {
        showOptionSettingsMenu(R.string.volume, !isMuted) {
            // Any volume other than 0 goes to 0, and 0 goes back to 1.
            player?.volume = when (player?.volume) {
                0f -> 1f
                else -> 0f
            }
            isMuted = !isMuted
        }
    }

    private fun showPlaybackSpeedMenu() {
        val menu = inflateMenu(R.layout.layout_menu_segmented_player_playback_speed)
        val popupWindow = createPopupWindow(menu)

        val speedsMenu = menu.findViewById<RecyclerView>(R.id.speeds)
        speedsMenu.layoutManager = LinearLayoutManager(menu.context)
        val adapter = PlaybackSpeedsAdapter(menu.context, { speed ->
            player?.setPlaybackSpeed(speed)
            popupWindow.dismiss()
        })
        speedsMenu.adapter = adapter

        // The current speed defaults to 1 when there is no player. The selected row is matched by
        // exact float equality with each PlaybackSpeed value.
        val currentSpeed = player?.playbackParameters?.speed ?: 1f
        adapter.submitList(
            PlaybackSpeed.values().map { speed ->
                PlaybackSpeedItem(speed, speed.value == currentSpeed)
            }
        )

        val backButton = menu.findViewById<ImageView>(R.id.back)
        backButton.setOnClickListener { showMenu(popupWindow, ::showOptionsMenu) }

        showPopup(menu, popupWindow)
    }

    private fun inflateMenu(menuLayout: Int): View {
        // Inflates with no parent, so the popup's own width and height decide the size.
        return LayoutInflater.from(playerView?.context()).inflate(menuLayout, null)
    }

    private fun createPopupWindow(menu: View): PopupWindow {
        // Creates a focusable popup that is 200 dp wide and as tall as its content.
        return PopupWindow(menu, 200.dpToPx, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    private fun showPopup(menu: View, popupWindow: PopupWindow) {
        playerView?.let {
            if (menuOffset == 0) {
                menu.measure(
                    View.MeasureSpec.makeMeasureSpec(it.width(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                menuOffset = menu.measuredWidth
            }

            // Aligns the menu near the view's right edge, clamped to 0. For example, a 1080 px
            // view with a 525 px menu and 36 dp equal to 108 px gives x = 447.
            val x = kotlin.math.max(0, it.width() - menuOffset - 36.dpToPx)

            popupWindow.showAsDropDown(it, x, 16.dpToPx)
        }
    }

    private fun showMenu(
        popupWindow: PopupWindow,
        action: (() -> Unit)? = null
    ) {
        // Dismisses first, so only one popup is on screen when the action opens the next menu.
        popupWindow.dismiss()
        action?.invoke()
    }
    //endregion

    private fun audioProgress(): Flow<Long> = flow {
        while(true){
            player?.let { emit(it.currentPosition) }
            delay(100)
        }
    }.flowOn(Dispatchers.Main)

    /**
     * Does nothing after playback has ended, so only replay or a seek can restart it.
     */
    private fun togglePlay() {
        if(!isEnded) {
            when(isPlaying) {
                true -> player?.pause()
                else -> player?.play()
            }

            updatePlayingState()
        }
    }

    /**
     * Toggles only when the local flag says playback is running.
     */
    override fun pause() {
        if (isPlaying)
            togglePlay()
    }

    /**
     * Toggles only when the local flag says playback is stopped.
     */
    override fun play() {
        if (!isPlaying)
            togglePlay()
    }

    private fun updatePlayingState() {
        isPlaying = !isPlaying
        playerView?.updatePlayingState(isPlaying)
    }

    /**
     * Flips the state only if it is not already playing, so repeated replays do not invert the
     * button.
     */
    private fun onReplayClicked() {
        isEnded = false

        player?.seekTo(0)
        player?.play()

        if (!isPlaying)
            updatePlayingState()
    }

    /**
     * progress is in seconds, so 75 seeks to 75000 ms.
     */
    private fun playFrom(progress: Int) {
        player?.seekTo((progress * 1000).toLong())
        player?.play()

        if (!isPlaying)
            updatePlayingState()
    }

    override fun releasePlayer() {
        // Cancels the polling before releasing the player, then clears the reference.
        audioProgressJob?.cancel()
        player?.release()
        player = null
    }
    
    /**
     * Truncates to whole seconds. For example, 125400 ms gives 125 s, which is 2 minutes and 5
     * seconds. A null duration gives (0, 0).
     */
    private fun getReadableTime(duration: Long?): Pair<Long, Long> {
        if(duration != null) {
            val seconds = duration / 1000
            val minutes = seconds / 60
            val secondsLeft = seconds - (minutes * 60)

            return Pair(minutes, secondsLeft)
        } else {
            return Pair(0L, 0L)
        }
    }

    /**
     * Converts whole seconds to (minutes, seconds). For example, 75 gives (1, 15).
     */
    private fun progressToTime(progress: Int): Pair<Int, Int> {
        val minutes = progress / 60
        val secondsLeft = progress - minutes * 60
        return Pair(minutes, secondsLeft)
    }

    /**
     * Truncates toward zero, so 1999 ms gives 1.
     */
    private fun millisToProgress(millis: Long): Int {
        return (millis / 1000).toInt()
    }
}
