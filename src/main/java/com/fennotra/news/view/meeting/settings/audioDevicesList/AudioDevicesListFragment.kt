/*
 * Shows the device's audio outputs in a bottom sheet and routes audio to the one the user taps.
 * onViewCreated binds the list, fills it once, then keeps it current in one of two ways: when
 * isS() returns true, system callbacks for added or removed devices and for communication-device
 * changes refresh it; otherwise a one-second poll re-reads the list. Every refresh path calls
 * updateDeviceList, which reads AudioDeviceUtils.getAllAudioDevices and hands the result to the
 * adapter. onStop and onDestroyView unregister what setupAudioDeviceCallback registered, using the
 * callback, listener and executor held in fields.
 */
package com.fennotra.news.view.meeting.settings.audioDevicesList

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentAudioDevicesListBinding
import com.fennotra.news.mixin.isS
import com.fennotra.news.view.meeting.settings.AudioDeviceUtils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AudioDevicesListFragment : BottomSheetDialogFragment() {
    /**
     * CreateMethod.BIND binds to the view returned by onCreateView instead of inflating its own,
     * so onCreateView must inflate fragment_audio_devices_list.
     */
    private val viewBinding by viewBinding<FragmentAudioDevicesListBinding>(CreateMethod.BIND)

    /**
     * Stays null until setupRecyclerView runs, so updateDeviceList does nothing if called before
     * it.
     */
    private var adapter: AudioDevicesAdapter? = null
    private var audioDeviceCallback: AudioDeviceCallback? = null
    private var communicationDeviceListener: AudioManager.OnCommunicationDeviceChangedListener? = null
    private var communicationDeviceExecutor: ExecutorService? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as AppCompatActivity).delegate.localNightMode =
            AppCompatDelegate.MODE_NIGHT_NO

        return inflater.inflate(R.layout.fragment_audio_devices_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // The initial fill happens here because the callback and the poll only deliver later
        // changes.
        updateDeviceList()

        if (isS()) {
            setupAudioDeviceCallback()
        } else {
            setupTickerFlow()
        }
    }

    private fun setupRecyclerView() = viewBinding.audioDevices.apply {
        // A tap routes audio only when the item carries an AudioDeviceInfo, but the sheet is
        // dismissed in either case.
        adapter = AudioDevicesAdapter { audioDevice ->
            audioDevice.info?.let {
                AudioDeviceUtils.setAudioDevice(requireContext(), it)
            }

            dismiss()
        }.also { this@AudioDevicesListFragment.adapter = it }

        addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun updateDeviceList() {
        val devices = AudioDeviceUtils.getAllAudioDevices(requireContext())

        adapter?.submitList(devices)
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun setupAudioDeviceCallback() {
        val audioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // A single thread delivers communication-device change events, one at a time.
        val executor = Executors.newFixedThreadPool(1)
        val listener = AudioManager.OnCommunicationDeviceChangedListener {
            // isAdded guards events that arrive after the fragment has been detached, when
            // requireContext would throw.
            if (isAdded) updateDeviceList()
        }
        communicationDeviceExecutor = executor
        communicationDeviceListener = listener
        audioManager.addOnCommunicationDeviceChangedListener(
            executor,
            listener
        )

        audioDeviceCallback = object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
                if (isAdded) updateDeviceList()
            }

            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
                if (isAdded) updateDeviceList()
            }
        }

        // Added and removed events are posted on the main looper.
        audioManager.registerAudioDeviceCallback(audioDeviceCallback, Handler(Looper.getMainLooper()))
    }

    private fun setupTickerFlow() {
        tickerFlow(1.toDuration(DurationUnit.SECONDS))
            .onEach {
                if (isAdded) updateDeviceList()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // Emits Unit once per period, starting after the initial delay
    private fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO): Flow<Unit> = flow {
        delay(initialDelay)
        while (true) {
            emit(Unit)
            delay(period)
        }
    }

    override fun onStop() {
        super.onStop()

        // Only for S API
        val audioManager =
            requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)
    }

    override fun onDestroyView() {
        // Removes the communication-device listener first, then shuts down its executor, and
        // clears both fields so a later view starts fresh.
        val listener = communicationDeviceListener
        if (listener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val audioManager =
                requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.removeOnCommunicationDeviceChangedListener(listener)
        }
        communicationDeviceListener = null
        communicationDeviceExecutor?.shutdown()
        communicationDeviceExecutor = null
        super.onDestroyView()
    }
}
