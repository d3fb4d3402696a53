/*
 * Shows meeting participants in a RecyclerView, each row drawing one user's video canvas and
 * status indicators. DiffCallback matches rows by id and, when contents differ, passes the new
 * User as a payload, so the adapter calls update (text and visibility only) instead of bind, which
 * also subscribes the canvas to the row's view. The adapter forwards attach, detach and recycle
 * events to the holder. The holder opens a first-frame listener on attach, closes it and reports
 * remote users through onCanvasDetach on detach, and unsubscribes the canvas on recycle.
 */
package com.fennotra.news.view.meeting.session

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.ItemMeetingUserBinding
import com.fennotra.news.mixin.getTextureView
import com.fennotra.news.mixin.onFirstFrame
import java.io.Closeable
import us.zoom.sdk.ZoomVideoSDKVideoAspect
import us.zoom.sdk.ZoomVideoSDKVideoResolution

private class DiffCallback : DiffUtil.ItemCallback<User>() {
    override fun areItemsTheSame(oldItem: User, newItem: User): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: User, newItem: User): Boolean {
        return oldItem == newItem
    }

    /**
     * DiffUtil asks for a payload only when ids match and contents differ, so each such change
     * gets a non-null payload and goes through the partial update path.
     */
    override fun getChangePayload(oldItem: User, newItem: User): Any? {
        return newItem
    }
}

class UsersAdapter(
    private val onVideoFrame: (User) -> Unit,
    private val onCanvasDetach: (User) -> Unit,
) : ListAdapter<User, UsersAdapter.ViewHolder>(DiffCallback()) {
    inner class ViewHolder(private val viewBinding: ItemMeetingUserBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        private var framesListener: Closeable? = null

        private var user: User? = null

        init {
            viewBinding.video.getTextureView()?.isOpaque = false
        }

        /**
         * The canvas is subscribed only here, so payload updates keep the existing subscription
         * rather than re-subscribing on every mute or talking change.
         */
        fun bind(user: User) {
            this.user = user

            update(user)

            user.videoStream.subscribe(
                viewBinding.video,
                ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_PanAndScan,
                ZoomVideoSDKVideoResolution.ZoomVideoSDKResolution_Auto
            )
        }

        fun update(user: User) {
            this.user = user

            viewBinding.name.text = if (user.local) {
                itemView.resources.getString(R.string.you)
            } else {
                user.name
            }

            viewBinding.indicators.isVisible = !user.loading

            viewBinding.talking.isVisible = user.talking && !user.muted

            viewBinding.hand.isVisible = user.hand

            viewBinding.muted.isVisible = user.muted

            // Example: camera off while still loading shows only the loading text; once loading is
            // false, the initials appear.
            viewBinding.initials.isVisible = !user.camera && !user.loading
            viewBinding.initials.text = user.initials

            viewBinding.progress.text.isVisible = user.loading
        }

        /**
         * Unsubscribes the most recently bound user's canvas, then runs the detach steps so the
         * frame listener is closed before the holder is reused.
         */
        fun unbind() {
            user?.videoStream?.unSubscribe(viewBinding.video)

            onViewDetachedFromWindow()
        }

        /**
         * Closing the previous listener first keeps a single first-frame callback per holder. The
         * callback reads user when it fires, so it reports whichever user is bound at that moment.
         */
        fun onViewAttachedToWindow() {
            framesListener?.close()

            framesListener = viewBinding.video.getTextureView()?.onFirstFrame {
                user?.run(onVideoFrame)
            }
        }

        fun onViewDetachedFromWindow() {
            framesListener?.close()

            // The local user is never reported as detached; only remote users trigger
            // onCanvasDetach.
            user?.takeUnless(User::local)?.run(onCanvasDetach)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemMeetingUserBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A non-null last payload comes from getChangePayload and triggers a light update, e.g. a
        // user who unmutes with the same id. An empty list means a full rebind, and super routes
        // it to bind.
        if (payloads.lastOrNull() != null) {
            holder.update(getItem(position))
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.unbind()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder.onViewDetachedFromWindow()
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        holder.onViewAttachedToWindow()
    }
}
