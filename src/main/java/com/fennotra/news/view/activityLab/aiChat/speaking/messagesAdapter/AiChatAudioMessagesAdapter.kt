/*
 * Shows audio chat messages in a list, picking one of two holder kinds from each item's isSelf
 * flag and handing all five click and seek callbacks to every holder. DiffUtil matches rows by
 * timestamp and compares their contents with equality. When a matched row changes, a Bundle
 * holding only the changed fields becomes the payload, and the holder applies it through
 * bindPayload instead of a full bind.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking.messagesAdapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage.AudioMessageItem

class AiChatAudioMessagesAdapter(
    private val onPlayClicked: (AudioMessageItem) -> Unit,
    private val onMuteClicked: (AudioMessageItem) -> Unit,
    private val onPlaybackSpeedChosen: (AudioMessageItem, Float) -> Unit,
    private val onStartTrackingTouch: (AudioMessageItem) -> Unit,
    private val onStopTrackingTouch: (AudioMessageItem, Int) -> Unit,
) : ListAdapter<AudioMessageItem, AiChatAudioMessageViewHolder>(AiVoiceMessageItemCallback()) {

    /**
     * Returns 1 for messages the user sent and 2 for all others.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isSelf) VIEW_TYPE_SELF_AUDIO_MESSAGE
        else VIEW_TYPE_NOT_SELF_AUDIO_MESSAGE
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AiChatAudioMessageViewHolder {
        // Any view type other than 1 gets a not-self holder.
        return if (viewType == VIEW_TYPE_SELF_AUDIO_MESSAGE) AiChatAudioMessageViewHolder.SelfAudioVoiceMessageViewHolder(
            parent,
            onPlayClicked,
            onMuteClicked,
            onPlaybackSpeedChosen,
            onStartTrackingTouch,
            onStopTrackingTouch
        )
        else AiChatAudioMessageViewHolder.NotSelfAudioVoiceMessageViewHolder(
            parent,
            onPlayClicked,
            onMuteClicked,
            onPlaybackSpeedChosen,
            onStartTrackingTouch,
            onStopTrackingTouch
        )
    }

    /**
     * Full bind, used for newly created holders and for changes that carry no payload.
     */
    override fun onBindViewHolder(
        holder: AiChatAudioMessageViewHolder,
        position: Int,
    ) = holder.bind(currentList[position])


    override fun onBindViewHolder(
        holder: AiChatAudioMessageViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // An empty payload list means a full rebind, and super routes it to the two-argument
        // overload. Otherwise only the first payload is read, and it must be the Bundle built by
        // getChangePayload.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.bindPayload(getItem(position), payloads[0] as Bundle)
        }
    }

    private class AiVoiceMessageItemCallback : DiffUtil.ItemCallback<AudioMessageItem>() {

        override fun areItemsTheSame(
            oldItem: AudioMessageItem,
            newItem: AudioMessageItem,
        ): Boolean {
            // Rows are matched by timestamp alone, so two messages with the same timestamp count
            // as the same row.
            return oldItem.timestamp == newItem.timestamp
        }

        override fun areContentsTheSame(
            oldItem: AudioMessageItem,
            newItem: AudioMessageItem,
        ) = oldItem == newItem


        /**
         * DiffUtil calls this only when areItemsTheSame is true and areContentsTheSame is false.
         * Each differing field is stored under its own key with the new value. For example, if
         * only currentPosition moves from 1000 to 2000, the bundle holds just "currentPosition" =
         * 2000.
         */
        override fun getChangePayload(
            oldItem: AudioMessageItem,
            newItem: AudioMessageItem,
        ): Any? {
            val diffBundle = Bundle()
            if (oldItem.isPlaying != newItem.isPlaying) {
                diffBundle.putBoolean(
                    "isPlaying",
                    newItem.isPlaying
                )
            }
            if (oldItem.isMuted != newItem.isMuted) {
                diffBundle.putBoolean(
                    "isMuted",
                    newItem.isMuted
                )
            }
            if (oldItem.isLoading != newItem.isLoading) {
                diffBundle.putBoolean(
                    "isLoading",
                    newItem.isLoading
                )
            }
            if (oldItem.shouldShowSubtitles != newItem.shouldShowSubtitles) {
                diffBundle.putBoolean(
                    "shouldShowSubtitles",
                    newItem.shouldShowSubtitles
                )
            }
            if (oldItem.subtitles != newItem.subtitles) {
                diffBundle.putString(
                    "subtitles",
                    newItem.subtitles
                )
            }
            if (oldItem.currentPosition != newItem.currentPosition) {
                diffBundle.putInt(
                    "currentPosition",
                    newItem.currentPosition
                )
            }
            if (oldItem.playbackSpeed != newItem.playbackSpeed) {
                diffBundle.putFloat(
                    "playbackSpeed",
                    newItem.playbackSpeed
                )
            }
            if (oldItem.duration != newItem.duration) {
                diffBundle.putInt("duration", newItem.duration)
            }
            if (oldItem.audioUrl != newItem.audioUrl) {
                diffBundle.putString("audioUrl", newItem.audioUrl)
            }

            // If no listed field differs, for instance when some other property changed, null is
            // returned and the row gets a full bind through the empty-payload path.
            return if (diffBundle.size() > 0) diffBundle else null
        }
    }

    companion object {
        /**
         * These values must stay distinct, because onCreateViewHolder tests only for 1.
         */
        const val VIEW_TYPE_SELF_AUDIO_MESSAGE = 1
        const val VIEW_TYPE_NOT_SELF_AUDIO_MESSAGE = 2
    }
}
