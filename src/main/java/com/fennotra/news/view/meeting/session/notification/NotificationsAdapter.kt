/*
 * Binds each notification to a single text row and picks the string by notice type. Only chat rows
 * respond to clicks. The list comes in through submitList, and the diff matches items by reference
 * rather than by value.
 */
package com.fennotra.news.view.meeting.session.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R

/**
 * Lists the current notifications; a click on a chat notification calls onChatClick.
 */
class NotificationsAdapter(private val onChatClick: () -> Unit) :
    ListAdapter<Notification, NotificationsAdapter.ViewHolder>(DiffCallback) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.notificationText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_meeting_notification, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notification = getItem(position)
        val resources = holder.itemView.resources
        // The when is exhaustive over the sealed class, so a new notice type fails to compile
        // until it gets a branch here.
        holder.text.text = when (notification) {
            is Notification.Chat -> resources.getString(R.string.zoom_notification_chat, notification.name, notification.text)
            is Notification.TalkingMuted -> resources.getString(R.string.zoom_notification_talking_muted)
            is Notification.UserLeave -> resources.getString(R.string.zoom_notification_user_left, notification.userName)
            is Notification.ScreenSharing -> resources.getString(
                if (notification.sharing) R.string.zoom_notification_sharing_started else R.string.zoom_notification_sharing_stopped
            )
        }
        // The listener is cleared for other types because holders are recycled. Without this, a
        // reused row could keep the click listener from an earlier chat notice.
        holder.itemView.setOnClickListener(if (notification is Notification.Chat) View.OnClickListener { onChatClick() } else null)
    }

    private object DiffCallback : DiffUtil.ItemCallback<Notification>() {
        /**
         * Matching is by reference, so two equal chat notices stay separate rows. The shared
         * TalkingMuted object always matches itself.
         */
        override fun areItemsTheSame(oldItem: Notification, newItem: Notification) = oldItem === newItem

        override fun areContentsTheSame(oldItem: Notification, newItem: Notification) = oldItem == newItem
    }
}
