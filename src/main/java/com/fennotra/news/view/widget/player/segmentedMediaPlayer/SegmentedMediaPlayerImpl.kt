/*
 * Drives an ExoPlayer for one media URL whose timeline is split into segments, and keeps a
 * seek-bar view and a view-state flow in step with it. After construction, setUpPlayer must run
 * first: it binds the view, prepares the media, starts a 100 ms polling flow of the playback
 * position and wires the seek, play, rewind and options buttons. The bar counts whole seconds
 * while the player counts milliseconds, so values are converted at each boundary. Playback halts
 * at the end of the segment set by updateCurrentSegment, and seeks past that segment restart at
 * zero. Popup menus toggle subtitles, volume and playback speed, and releasePlayer stops polling
 * and frees the player.
 */
package com.fennotra.news.view.widget.player.segmentedMediaPlayer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.mixin.audioPlayer.PlayerListener
import com.fennotra.news.mixin.dpToPx
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeed
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeedItem
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeedsAdapter
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.model.PlayerSegment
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
import kotlin.math.max

class SegmentedMediaPlayerImpl(
    context: Context,
    private val coroutineScope: CoroutineScope
): SegmentedMediaPlayer {

    /**
     * Set to null by releasePlayer, after which every player call below becomes a no-op through
     * the safe calls.
     */
    var player: ExoPlayer? = null
        private set
    private var playerView: SegmentedMediaPlayerViewActions? = null
    var listener: PlayerListener? = null
    private var subtitleToggleListener: SubtitleToggleListener? = null

    fun setSubtitleToggleListener(listener: SubtitleToggleListener?) {
        subtitleToggleListener = listener
    }

    private var isMuted = false
    private var isEnded = false
    /**
     * Kept by hand rather than read from the player; updatePlayingState flips it, so each flip
     * must match a real play or pause.
     */
    private var isPlaying = false
    /**
     * Index of the furthest segment the user may play; segments after it are locked.
     */
    private var currentSegmentIndex: Int = 0
    /**
     * Cached measured width of the first popup shown, reused for every later menu; zero means not
     * yet measured.
     */
    private var menuOffset = 0

    private var progressJob: Job? = null
    private var isTrackingTouch = false
    private var areSubtitlesEnabled: Boolean = true
    private var _viewState = MutableStateFlow(MediaPlayerViewState())
    val viewState: StateFlow<MediaPlayerViewState> = _viewState.asStateFlow()
    private var segments = listOf<PlayerSegment>()
    /**
     * Total length as minutes and seconds, filled in once the player reports STATE_READY.
     */
    private var duration = Pair(0L, 0L)

    init {
        if (player == null) {
            player = ExoPlayer.Builder(context).build()
        }
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                playerView?.updateThumb(playbackState == Player.STATE_ENDED)
                // Duration is only known when ready, so the bar's maximum and the total time are
                // set here, in seconds.
                if (playbackState == Player.STATE_READY) {
                    player?.let {
                        duration = getReadableTime(it.duration)
                        playerView?.setMaxProgress(millisToProgress(it.duration))
                        playerView?.let { view -> view.updateTimer(progressToTime(view.progress), duration) }
                    }
                }
                // Moves the bar to its end and flips the flag, which sets it to false when
                // playback had been running.
                if (playbackState == Player.STATE_ENDED) {
                    isEnded = true
                    player?.let {
                        val endPosition = millisToProgress(it.duration)
                        playerView?.updateProgress(endPosition)
                        _viewState.update { previousState ->
                            previousState.copy(currentProgress = endPosition)
                        }
                    }
                    updatePlayingState()
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                player?.let { listener?.onPlayerError(it, error.message) }
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        })
    }

    /**
     * playerView is assigned before the polling job and the controls, since both read it; segments
     * are taken from the progress view last.
     */
    override fun setUpPlayer(view: SegmentedMediaPlayerViewActions, mediaUrl: String) {
        playerView = view
        val mediaItem = MediaItem.fromUri(mediaUrl)
        player?.setMediaItem(mediaItem)
        player?.prepare()
        progressJob = audioProgress()
            .onEach { progressInMillis ->
                if (isPlaying) {
                    val progressPosition = millisToProgress(progressInMillis)
                    checkSegmentEnd(progressPosition)
                    playerView?.updateProgress(progressPosition)

                    playerView?.let { it.updateTimer(progressToTime(it.progress), duration) }

                    _viewState.update { previousState ->
                        previousState.copy(currentProgress = progressPosition)
                    }
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(coroutineScope)

        initVoxyPlayerControls()

        segments = playerView?.progressView()?.segments ?: listOf()
    }

    private fun checkSegmentEnd(currentPosition: Int) {
        val currentSegment = segments.getOrNull(currentSegmentIndex)
        if(currentSegment == null) return
        // Timestamps are in seconds, like the bar; reaching the end marks playback as ended, so
        // the next play tap restarts from zero.
        if (currentPosition >= currentSegment.endTimestamp) {
            player?.pause()
            isPlaying = false
            playerView?.updatePlayingState(false)
            isEnded = true
        }
    }

    override fun isPlaying(): Boolean {
       return isPlaying
    }

    /**
     * A segment is playable only if it is at or before the current one; -1 means the position
     * falls in no segment.
     */
    private fun isSegmentPlayable(segmentIndex: Int): Boolean {
        return segmentIndex <= currentSegmentIndex && segmentIndex != -1
    }

    private fun initVoxyPlayerControls() {
        playerView?.progressView()?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val segmentIndex = getSegmentIndex(progress)
                    // While the thumb is held, only the timer follows it; the seek happens in
                    // onStopTrackingTouch.
                    if (isTrackingTouch) {
                        // Seeking waits for the release of the thumb.
                    } else if (!isSegmentPlayable(segmentIndex)) {
                        // Dragging into a locked segment or a gap sends playback back to the
                        // start.
                        playFrom(0)
                    } else {
                        playFrom(seekBar.progress)
                    }
                    val currentTime = progressToTime(progress)
                    playerView?.updateTimer(currentTime, duration)
                }
            }

            // Pauses during the drag so the polling flow stops moving the thumb.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTrackingTouch = true
                player?.pause()
                isPlaying = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isTrackingTouch = false
                val segmentIndex = getSegmentIndex(seekBar.progress)
                if (!isSegmentPlayable(segmentIndex)) {
                    playFrom(0)
                } else {
                    playFrom(seekBar.progress)
                }
                // Set directly because playFrom always starts the player.
                isPlaying = true
                if (isEnded) {
                    isEnded = false
                }
            }
        })

        playerView?.playView()?.setOnClickListener { togglePlay() }
        playerView?.rewindView()?.setOnClickListener { onRewindClicked() }
        playerView?.optionsView()?.setOnClickListener { showOptionsMenu() }

    }

    /**
     * Samples the position every 100 ms on the main thread, where ExoPlayer must be accessed; the
     * loop ends only when the collecting job is cancelled.
     */
    private fun audioProgress(): Flow<Long> {
        return flow {
            while (true) {
                val timerInMilli: Long? = player?.currentPosition
                if (timerInMilli != null) {
                    emit(timerInMilli)
                }
                delay(100L)
            }
        }.flowOn(Dispatchers.Main)
    }



    private fun togglePlay() {
        // After the end, whether natural or at a segment boundary, a tap restarts the whole track
        // from zero rather than resuming.
        if (isEnded) {
            isEnded = false
            player?.seekTo(0)
            player?.play()
            isPlaying = true
            playerView?.updateProgress(0)
            playerView?.updatePlayingState(isPlaying)
        } else {
            if (isPlaying) {
                player?.pause()
            } else {
                player?.play()
            }
            updatePlayingState()
        }
    }

    /**
     * pause and play only act when the flag disagrees, so calling either twice has no extra
     * effect.
     */
    override fun pause() {
        if (isPlaying) {
            togglePlay()
        }
    }

    override fun play() {
        if (!isPlaying) {
            togglePlay()
        }
    }

    private fun updatePlayingState() {
        isPlaying = !isPlaying
        playerView?.updatePlayingState(isPlaying)
    }

    private fun onRewindClicked() {
        isEnded = false
        // Falls back to zero when the current index has no segment.
        val startSegmentSecond = segments.getOrNull(currentSegmentIndex)?.startTimestamp ?: 0
        playFrom(startSegmentSecond)
    }

    fun updateCurrentSegment(questionIndex: Int) {
        currentSegmentIndex = questionIndex
    }

    /**
     * Takes seconds, the bar's unit; for example 75 seeks to 75000 ms.
     */
    private fun playFrom(seconds: Int) {
        player?.seekTo((seconds * 1000).toLong())
        player?.play()
        if (!isPlaying) {
            updatePlayingState()
        }
    }

    /**
     * Returns the first segment whose inclusive range holds the position, so a second shared by
     * two segments belongs to the earlier one; -1 if none match.
     */
    private fun getSegmentIndex(progress: Int): Int {
        for (index in 0 until segments.size) {
            val start = segments[index].startTimestamp
            if (progress <= segments[index].endTimestamp && start <= progress) {
                return index
            }
        }
        return -1
    }

    override fun releasePlayer() {
        // The job is cancelled first so polling never touches a released player.
        progressJob?.cancel()
        player?.release()
        player = null
    }

    /**
     * Example: 125000 ms gives 125 s, which is (2, 5); null gives (0, 0).
     */
    private fun getReadableTime(millis: Long?): Pair<Long, Long> {
        return millis?.let {
            val seconds = it / 1000
            val mins = seconds / 60
            val remainingSeconds = seconds % 60
            Pair(mins, remainingSeconds)
        } ?: Pair(0L, 0L)
    }

    /**
     * Input is in seconds: 125 gives (2, 5).
     */
    private fun progressToTime(progress: Int): Pair<Int, Int> {
        val mins = progress / 60
        val seconds = progress % 60
        return Pair(mins, seconds)
    }

    private fun millisToProgress(millis: Long): Int {
        // Truncates, so 1999 ms gives 1.
        return (millis / 1000).toInt()
    }

    /**
     * Each submenu button first dismisses this popup, then opens its own.
     */
    private fun showOptionsMenu() {
        val menu = inflateMenu(R.layout.layout_menu_segmented_player_options)
        val popupWindow = createPopupWindow(menu)

        menu.findViewById<LinearLayout>(R.id.subtitles).setOnClickListener { showMenu(popupWindow, ::showSubtitlesMenu) }
        menu.findViewById<LinearLayout>(R.id.volume).setOnClickListener { showMenu(popupWindow, ::showVolumeMenu) }
        menu.findViewById<LinearLayout>(R.id.playback_speed).setOnClickListener { showMenu(popupWindow, ::showPlaybackSpeedMenu) }

        showPopup(menu, popupWindow)
    }

    private fun showOptionSettingsMenu(titleResId: Int, isChecked: Boolean, onToggle: () -> Unit) {
        val menu = inflateMenu(R.layout.layout_menu_segmented_player_option_settings)
        val popupWindow = createPopupWindow(menu)

        val title = menu.findViewById<TextView>(R.id.option_name)
        title.text = playerView?.context()?.getString(titleResId)

        val onView = menu.findViewById<ImageView>(R.id.on_check)
        val offView = menu.findViewById<ImageView>(R.id.off_check)

        onView.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        offView.visibility = if (isChecked) View.INVISIBLE else View.VISIBLE

        // Each row runs the toggle only when it is not the current setting.
        menu.findViewById<LinearLayout>(R.id.on).setOnClickListener { showMenu(popupWindow, onToggle.takeIf { !isChecked }) }
        menu.findViewById<LinearLayout>(R.id.off).setOnClickListener { showMenu(popupWindow, onToggle.takeIf { isChecked }) }
        menu.findViewById<ImageView>(R.id.back).setOnClickListener { showMenu(popupWindow, ::showOptionsMenu) }

        showPopup(menu, popupWindow)
    }

    private fun showSubtitlesMenu() {
        showOptionSettingsMenu(R.string.transcript, areSubtitlesEnabled) {
            areSubtitlesEnabled = !areSubtitlesEnabled
            (subtitleToggleListener)?.onSubtitlesToggled(areSubtitlesEnabled)
        }
    }

    private fun showVolumeMenu() {
        // The menu shows volume as on when not muted, so the check state is the inverse of
        // isMuted.
        showOptionSettingsMenu(R.string.volume, !isMuted) {
            // Swaps volume between 0 and 1, so any earlier non-zero level becomes full volume.
            player?.apply { volume = if (volume == 0f) 1f else 0f }
            isMuted = !isMuted
        }
    }

    private fun showPlaybackSpeedMenu() {
        val menu = inflateMenu(R.layout.layout_menu_segmented_player_playback_speed)
        val popupWindow = createPopupWindow(menu)

        val speeds = menu.findViewById<RecyclerView>(R.id.speeds)
        speeds.layoutManager = LinearLayoutManager(menu.context)

        val adapter = PlaybackSpeedsAdapter(menu.context) { playbackSpeed ->
            player?.setPlaybackSpeed(playbackSpeed)
            popupWindow.dismiss()
        }
        speeds.adapter = adapter

        val currentSpeed = player?.playbackParameters?.speed ?: 1F
        // Marks the entry whose value equals the player's current speed, defaulting to 1 when the
        // player is gone.
        val speedItems = PlaybackSpeed.values().map { PlaybackSpeedItem(it, it.value == currentSpeed) }
        adapter.submitList(speedItems)

        menu.findViewById<ImageView>(R.id.back).setOnClickListener { showMenu(popupWindow, ::showOptionsMenu) }

        showPopup(menu, popupWindow)
    }

    private fun inflateMenu(layoutRes: Int): View =
        LayoutInflater.from(playerView?.context()).inflate(layoutRes, null)

    /**
     * Focusable popup 200 dp wide, so a tap outside dismisses it.
     */
    private fun createPopupWindow(menu: View): PopupWindow =
        PopupWindow(
            menu,
            200.dpToPx,
            WindowManager.LayoutParams.WRAP_CONTENT,
            true
        )

    private fun showPopup(menu: View, popupWindow: PopupWindow) {
        playerView?.let {
            // Measures once, bounded by the view width, and reuses that width for every later
            // menu.
            if (menuOffset == 0) {
                menu.measure(
                    View.MeasureSpec.makeMeasureSpec(it.width(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                menuOffset = menu.measuredWidth
            }
            // Right-aligns the popup 36 dp from the view's right edge, clamped at zero; with a
            // view 1000 px wide, a menu 600 px wide and 36 dp equal to 108 px, x is 292.
            val xOffset = max(0, it.width() - menuOffset - 36.dpToPx)
            popupWindow.showAsDropDown(it as View, xOffset, 16.dpToPx)
        }
    }

    /**
     * Closes the current popup before running the next step, which either opens another menu or
     * applies a toggle.
     */
    private fun showMenu(popupWindow: PopupWindow, action: (() -> Unit)? = null) {
        popupWindow.dismiss()
        action?.invoke()
    }

}
