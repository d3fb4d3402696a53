/*
 * Lists audio devices as plain text rows and passes the clicked AudioDevice to onClick. Rows are
 * diffed by the platform device id and then by name.
 */
package com.fennotra.news.view.meeting.settings.audioDevicesList

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.meeting.settings.AudioDevice

/**
 * One row an audio output; a click picks it.
 */
class AudioDevicesAdapter(private val onClick: (AudioDevice) -> Unit) :
    ListAdapter<AudioDevice, AudioDevicesAdapter.ViewHolder>(DiffCallback) {

    /**
     * The root of item_audio_device must be a TextView, because onCreateViewHolder casts it to
     * one.
     */
    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_audio_device, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val device = getItem(position)
        holder.text.text = device.name
        /**
         * The listener captures the device bound to this position, and binding again replaces it.
         */
        holder.text.setOnClickListener { onClick(device) }
    }

    private object DiffCallback : DiffUtil.ItemCallback<AudioDevice>() {
        /**
         * Devices are matched by platform id, so all entries with null info count as a single
         * item.
         */
        override fun areItemsTheSame(oldItem: AudioDevice, newItem: AudioDevice) = oldItem.info?.id == newItem.info?.id

        /**
         * Only the name is compared, so a device with the same id and name is never rebound even
         * if its info changed.
         */
        override fun areContentsTheSame(oldItem: AudioDevice, newItem: AudioDevice) = oldItem.name == newItem.name
    }
}
