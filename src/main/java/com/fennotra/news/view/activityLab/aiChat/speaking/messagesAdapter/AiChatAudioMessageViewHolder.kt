/*
 * Renders one audio chat message in a RecyclerView, using one of two layouts picked by the
 * concrete subclass, and forwards user actions on the embedded player to callbacks from the
 * adapter. Each subclass inflates its own binding, exposes its views through the abstract view
 * properties, and calls attachCallbacks from its init block, so the callbacks are set before any
 * bind runs. A full bind goes through bindCommon, which sets texts, player state and visibilities
 * and installs listeners that capture the bound message. A payload bind goes through bindPartial
 * and touches only the keys present. The options button opens a popup listing the playback speeds;
 * choosing one reports it and closes the popup.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking.messagesAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.ItemChatAudioMessageNotSelfBinding
import com.fennotra.news.databinding.ItemChatAudioMessageSelfBinding
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage
import com.fennotra.news.mixin.dpToPx
import com.fennotra.news.mixin.gone
import com.fennotra.news.view.widget.player.audioMessagePlayer.AudioMessagePlayerView
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeed
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeedItem
import com.fennotra.news.view.widget.player.segmentedMediaPlayer.adapter.PlaybackSpeedsAdapter
import kotlin.math.max

/**
 * The private constructor makes the two nested classes the only subclasses, so a holder is always
 * one of those two.
 */
sealed class AiChatAudioMessageViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Stores the five adapter callbacks in the lateinit fields. It must run before bind or any
     * click, because reading an unset lateinit field throws.
     */
    fun attachCallbacks(
        onPlayClicked: (AiChatMessage.AudioMessageItem) -> Unit,
        onMuteClicked: (AiChatMessage.AudioMessageItem) -> Unit,
        onPlaybackSpeedChosen: (AiChatMessage.AudioMessageItem, Float) -> Unit,
        onStartTrackingTouch: (AiChatMessage.AudioMessageItem) -> Unit,
        onStopTrackingTouch: (AiChatMessage.AudioMessageItem, Int) -> Unit
    ) {
        this.onPlayClicked = onPlayClicked
        this.onMuteClicked = onMuteClicked
        this.onPlaybackSpeedChosen = onPlaybackSpeedChosen
        this.onStartTrackingTouch = onStartTrackingTouch
        this.onStopTrackingTouch = onStopTrackingTouch
    }

    /**
     * Invoked with the message that the listener captured at bind time, not with a fresh lookup.
     */
    protected lateinit var onPlayClicked: (AiChatMessage.AudioMessageItem) -> Unit
    protected lateinit var onMuteClicked:  (AiChatMessage.AudioMessageItem) -> Unit
    protected lateinit var onPlaybackSpeedChosen: (AiChatMessage.AudioMessageItem, Float) -> Unit
    protected lateinit var onStartTrackingTouch: (AiChatMessage.AudioMessageItem) -> Unit
    protected lateinit var onStopTrackingTouch: (AiChatMessage.AudioMessageItem, Int) -> Unit
    /**
     * Cached measured width of the speed menu in pixels. Zero means not yet measured; once it is
     * nonzero, every later popup from this holder reuses it.
     */
    private var menuOffset = 0

    abstract fun bind(message: AiChatMessage.AudioMessageItem)

    /**
     * Partial update: applies only the fields present in [payload].
     */
    fun bindPayload(message: AiChatMessage.AudioMessageItem, payload: Bundle) {
        // Keys missing from the bundle leave their views unchanged.
        bindPartial(message, payload)
    }

    /**
     * Every listener installed below closes over this message, so a recycled holder reports the
     * item it was last bound to.
     */
    protected fun bindCommon(message: AiChatMessage.AudioMessageItem) {
        senderNameView.text = message.senderName
        subtitlesView.text = message.subtitles

        playerView.apply {
            setMaxProgress(message.duration)
            updatePlayingState(message.isPlaying)
            updateMutedState(message.isMuted)
            updateProgress(message.currentPosition)
            updateTimer(message.currentPosition)
        }

        // Subtitles show only when they are enabled and non-empty, so an enabled flag with empty
        // text still hides the view.
        subtitlesView.visibility = if (message.shouldShowSubtitles && message.subtitles.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        loadingView.visibility = if (message.isLoading) View.VISIBLE else View.GONE

        // Loading and content are mutually exclusive: exactly one of the two views is visible.
        messageContainer.visibility = if (message.isLoading) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // Only touch start and stop are reported. onProgressChanged is empty, so dragging emits no
        // intermediate positions, and the final thumb position is sent once on release.
        playerView.progress.apply {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    onStartTrackingTouch.invoke(message)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    onStopTrackingTouch.invoke(message, seekBar.progress)
                }
            })
        }

        playerView.play.setOnClickListener {
            onPlayClicked.invoke(message)
        }

        playerView.mute.setOnClickListener {
            onMuteClicked.invoke(message)
        }

        playerView.options.setOnClickListener {
            showPlaybackSpeedMenu(message)
        }
    }

    /**
     * Each key is handled independently in a fixed order. Later blocks can overwrite a visibility
     * set by earlier ones, as the subtitles blocks do.
     */
    private fun bindPartial(message: AiChatMessage.AudioMessageItem, payload: Bundle) {
        if (payload.containsKey("duration")) {
            val duration = payload.getInt("duration")
            playerView.setMaxProgress(duration)
        }
        // The play listener is reinstalled so its closure holds this newer message instead of the
        // one from the last full bind.
        if (payload.containsKey("isPlaying")) {
            val isPlaying = payload.getBoolean("isPlaying")
            playerView.updatePlayingState(isPlaying)
            playerView.play.setOnClickListener {
                onPlayClicked.invoke(message)
            }
        }
        // Audio source changed; rebind the play click listener to the updated message
        if (payload.containsKey("audioUrl")) {
            playerView.play.setOnClickListener {
                onPlayClicked.invoke(message)
            }
        }
        // Applies the same rebinding as for play, here to the mute listener.
        if (payload.containsKey("isMuted")) {
            val isMuted = payload.getBoolean("isMuted")
            playerView.updateMutedState(isMuted)
            playerView.mute.setOnClickListener {
                onMuteClicked.invoke(message)
            }
        }
        if (payload.containsKey("isLoading")) {
            val isLoading = payload.getBoolean("isLoading")
            loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
            messageContainer.visibility = if (isLoading) View.GONE else View.VISIBLE
        }
        if (payload.containsKey("shouldShowSubtitles")) {
            val showSub = payload.getBoolean("shouldShowSubtitles")
            // Visibility reads subtitles from message, not from the payload. It is also recomputed
            // when the subtitles key is present.
            subtitlesView.visibility = if (
                showSub && message.subtitles.isNotEmpty()
            ) {
                View.VISIBLE
            } else View.GONE
        }
        // The progress bar and the timer take the same payload position, so they stay in step.
        if (payload.containsKey("currentPosition")) {
            val pos = payload.getInt("currentPosition")
            playerView.updateProgress(pos)
            playerView.updateTimer(pos)
        }
        // The speed value is not read here. Re-attaching the listener makes the next menu mark the
        // selected speed from this message's playbackSpeed.
        if (payload.containsKey("playbackSpeed")) {
            playerView.options.setOnClickListener {
                showPlaybackSpeedMenu(message)
            }
        }
        // A missing or null string becomes empty text, which hides the view. This block runs after
        // the shouldShowSubtitles block, so when both keys are present its result decides
        // visibility.
        if (payload.containsKey("subtitles")) {
            val sub = payload.getString("subtitles").orEmpty()
            subtitlesView.text = sub
            subtitlesView.visibility = if (message.shouldShowSubtitles && sub.isNotEmpty()) {
                View.VISIBLE
            } else View.GONE
        }
    }

    /**
     * Each subclass supplies these from its own binding, which lets the shared logic above work
     * with either layout.
     */
    protected abstract val playerView: AudioMessagePlayerView
    protected abstract val senderNameView: TextView
    protected abstract val subtitlesView: TextView
    protected abstract val loadingView: View
    protected abstract val messageContainer: View

    class SelfAudioVoiceMessageViewHolder(
        parent: ViewGroup,
        onPlayClicked: (AiChatMessage.AudioMessageItem) -> Unit,
        onMuteClicked: (AiChatMessage.AudioMessageItem) -> Unit,
        onPlaybackSpeedChosen: (AiChatMessage.AudioMessageItem, Float) -> Unit,
        onStartTrackingTouch: (AiChatMessage.AudioMessageItem) -> Unit,
        onStopTrackingTouch: (AiChatMessage.AudioMessageItem, Int) -> Unit
    ) : AiChatAudioMessageViewHolder(
        ItemChatAudioMessageSelfBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).root
    ) {
        /**
         * Binds to itemView, the root inflated in the constructor call, so these are the same
         * views the base class received.
         */
        private val binding = ItemChatAudioMessageSelfBinding.bind(itemView)

        init {
            attachCallbacks(onPlayClicked, onMuteClicked, onPlaybackSpeedChosen, onStartTrackingTouch, onStopTrackingTouch)
        }

        override val playerView: AudioMessagePlayerView
            get() = binding.playerView

        override val senderNameView: TextView
            get() = binding.senderName

        override val subtitlesView: TextView
            get() = binding.subtitles

        override val loadingView: View
            get() = binding.loadingView

        override val messageContainer: View
            get() = binding.messageContainer

        /**
         * Both holders bind the same way and differ only in their inflated layout.
         */
        override fun bind(message: AiChatMessage.AudioMessageItem) {
            bindCommon(message)
        }
    }

    class NotSelfAudioVoiceMessageViewHolder(
        parent: ViewGroup,
        onPlayClicked: (AiChatMessage.AudioMessageItem) -> Unit,
        onMuteClicked: (AiChatMessage.AudioMessageItem) -> Unit,
        onPlaybackSpeedChosen: (AiChatMessage.AudioMessageItem, Float) -> Unit,
        onStartTrackingTouch: (AiChatMessage.AudioMessageItem) -> Unit,
        onStopTrackingTouch: (AiChatMessage.AudioMessageItem, Int) -> Unit
    ) : AiChatAudioMessageViewHolder(
        ItemChatAudioMessageNotSelfBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).root
    ) {
        private val binding = ItemChatAudioMessageNotSelfBinding.bind(itemView)

        init {
            attachCallbacks(onPlayClicked, onMuteClicked, onPlaybackSpeedChosen, onStartTrackingTouch, onStopTrackingTouch)
        }

        override val playerView: AudioMessagePlayerView
            get() = binding.playerView

        override val senderNameView: TextView
            get() = binding.senderName

        override val subtitlesView: TextView
            get() = binding.subtitles

        override val loadingView: View
            get() = binding.loadingView

        override val messageContainer: View
            get() = binding.messageContainer

        override fun bind(message: AiChatMessage.AudioMessageItem) {
            bindCommon(message)
        }
    }

    /**
     * Uses a fixed width of 200 dp converted to pixels and a height that wraps its content. The
     * final true makes the window focusable.
     */
    private fun createPopupWindow(menu: View): PopupWindow = PopupWindow(
        menu,
        200.dpToPx,
        LinearLayout.LayoutParams.WRAP_CONTENT,
        true
    )

    /**
     * Builds a new menu view and popup on every click, fills it with all playback speeds, and
     * shows it under the player.
     */
    private fun showPlaybackSpeedMenu(
        message: AiChatMessage.AudioMessageItem
    ) {
        val context = playerView.context()

        // Inflated without a parent because the popup window becomes its container and sets its
        // size.
        val view = LayoutInflater.from(context).
            inflate(R.layout.layout_menu_segmented_player_playback_speed, null)

        val popupWindow = createPopupWindow(view)

        view.findViewById<RecyclerView>(R.id.speeds).apply {
            layoutManager = LinearLayoutManager(view.context)

            // A tap forwards the chosen speed with the captured message and then dismisses the
            // popup.
            adapter = PlaybackSpeedsAdapter(view.context) { speed ->
                onPlaybackSpeedChosen.invoke(message, speed)
                popupWindow.dismiss()
            }.also { adapter ->
                val speeds = message.playbackSpeed.let { playbackSpeed ->
                    PlaybackSpeed.entries.map { value ->
                        PlaybackSpeedItem(
                            value = value,
                            isSelected = value.value == playbackSpeed
                        )
                    }
                }
                // Each PlaybackSpeed entry becomes one row, marked selected when its value equals
                // the message's playbackSpeed exactly. A current speed of 1.5 marks only the entry
                // whose value is 1.5, and a speed that matches no entry leaves every row
                // unselected.
                adapter.submitList(speeds)
            }
        }
        // Hides the back control of this speed-menu layout.
        view.findViewById<View>(R.id.back).gone()
        showPopup(menu = view, popupWindow = popupWindow)
    }

    /**
     * Shows the popup below the player, 16 dp down, with its right edge about 36 dp inside the
     * player's right edge. For a 1000 px player, a 400 px menu and 36 dp equal to 72 px, x is 528
     * px. When the menu plus margin is wider than the player, max clamps x to 0, so the popup
     * starts at the player's left edge.
     */
    private fun showPopup(menu: View, popupWindow: PopupWindow) {
        // Measures only while nothing is cached. The width is capped at the player's width and the
        // height is left unconstrained.
        if (menuOffset == 0) {
            menu.measure(
                View.MeasureSpec.makeMeasureSpec(playerView.width(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // If the measured width is zero, the next call measures again.
            menuOffset = menu.measuredWidth
        }

        // Align the menu's right edge near the player's right edge
        popupWindow.showAsDropDown(
            playerView as View,
            max(0, playerView.width() - menuOffset - 36.dpToPx),
            16.dpToPx
        )
    }
}
