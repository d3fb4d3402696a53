/*
 * Maps the platform audio routing APIs to a simple device list for the settings screen.
 * getAllAudioDevices builds the choices, getCurrentDevice reports the device in use, and
 * setAudioDevice routes audio to a picked device. All three branch at Android 12: from there on
 * they use the communication-device API, and before it they use the speakerphone and Bluetooth SCO
 * switches. name gives each device type a label, shared by the list and the current-device row.
 */
package com.fennotra.news.view.meeting.settings

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import com.fennotra.news.R

/**
 * An audio output the meeting can use; info is null for the device in use when the platform can't name it.
 */
data class AudioDevice(val name: String, val info: AudioDeviceInfo?)

/**
 * Lists the audio outputs for the meeting's voice and switches between them: the communication device on
 * Android 12 and later, the speakerphone and Bluetooth SCO switches before that.
 */
object AudioDeviceUtils {
    /**
     * Output types outside this set, such as HDMI or Bluetooth A2DP, are never listed.
     */
    private val supportedTypes = setOf(
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE,
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_USB_HEADSET,
    )

    private fun audioManager(context: Context) = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun getAllAudioDevices(context: Context): List<AudioDevice> {
        val manager = audioManager(context)
        val devices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            manager.availableCommunicationDevices
        } else {
            manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).toList()
        }
        // Only one device per type is kept, the first found, so two SCO headsets appear as a
        // single entry.
        return devices.filter { it.type in supportedTypes }.distinctBy { it.type }.map { AudioDevice(name(context, it), it) }
    }

    fun getCurrentDevice(context: Context): AudioDevice {
        val manager = audioManager(context)
        val current = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            manager.communicationDevice
        } else {
            @Suppress("DEPRECATION")
            val type = when {
                manager.isBluetoothScoOn -> AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                manager.isSpeakerphoneOn -> AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                manager.isWiredHeadsetOn -> AudioDeviceInfo.TYPE_WIRED_HEADSET
                else -> AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
            }
            // When no output of the chosen type exists, for example an earpiece on a tablet, the
            // result is null.
            manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).firstOrNull { it.type == type }
        }
        // A null device falls back to the phone label with null info. AudioDevicesAdapter treats
        // all entries with null info as the same item.
        return current?.let { AudioDevice(name(context, it), it) } ?: AudioDevice(context.getString(R.string.audio_device_phone), null)
    }

    @Suppress("DEPRECATION")
    fun setAudioDevice(context: Context, info: AudioDeviceInfo) {
        val manager = audioManager(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            manager.setCommunicationDevice(info)
            return
        }
        // The speakerphone switch is set for every choice, so picking anything but the speaker
        // turns it off.
        manager.isSpeakerphoneOn = info.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
        if (info.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
            // SCO is started before its switch is set on. When leaving SCO, the switch is cleared
            // before SCO is stopped.
            manager.startBluetoothSco()
            manager.isBluetoothScoOn = true
        } else if (manager.isBluetoothScoOn) {
            manager.isBluetoothScoOn = false
            manager.stopBluetoothSco()
        }
    }

    private fun name(context: Context, info: AudioDeviceInfo): String = when (info.type) {
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> context.getString(R.string.audio_device_speaker)
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> context.getString(R.string.audio_device_phone)
        AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET ->
            context.getString(R.string.audio_device_headset)
        else -> info.productName?.toString()?.takeIf { it.isNotBlank() } ?: context.getString(R.string.audio_device_bluetooth)
    }
}
