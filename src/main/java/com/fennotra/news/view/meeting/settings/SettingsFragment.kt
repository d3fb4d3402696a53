/*
 * Shows the class-session settings screen: session details, a camera preview with a blur switch,
 * and the name of the current audio device. SettingsViewModel is built lazily from two
 * repositories and the navigation arguments. Its session, setup and cameraPreview flows drive the
 * views for the lifetime of the view. The audio device label is refreshed by AudioManager
 * listeners on Android 12 (S) and later, and by a one-second poll on earlier versions. onStop
 * detaches the preview and the device callback, and onDestroyView removes the communication-device
 * listener.
 */
package com.fennotra.news.view.meeting.settings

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
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentSettingsBinding
import com.fennotra.news.mixin.observeFlow
import com.fennotra.news.mixin.tickerFlow
import com.fennotra.news.view.meeting.repository.SessionRepository
import com.fennotra.news.view.meeting.repository.SetupRepository
import java.util.concurrent.Executors
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import us.zoom.sdk.ZoomVideoSDK
import us.zoom.sdk.ZoomVideoSDKVideoAspect
import us.zoom.sdk.ZoomVideoSDKVideoCanvas
import us.zoom.sdk.ZoomVideoSDKVideoResolution

/**
 * The constructor lambdas default to ViewModelProvider lookups and the Zoom SDK's own video
 * canvas, so a caller can pass other sources. getCameraStream is only called in onStop.
 */
class SettingsFragment(
    private val getSessionRepository: (ViewModelStoreOwner) -> SessionRepository = { ViewModelProvider(it).get() },
    private val getSetupRepository: (ViewModelStoreOwner) -> SetupRepository = { ViewModelProvider(it).get() },
    private val getCameraStream: () -> ZoomVideoSDKVideoCanvas = { ZoomVideoSDK.getInstance().session.mySelf.videoCanvas }
) : Fragment(R.layout.fragment_settings) {

    private val navArgs by navArgs<SettingsFragmentArgs>()

    private val viewBinding: FragmentSettingsBinding by viewBinding(CreateMethod.BIND)

    // The factory lambda runs on the first access to viewModel, which happens in onViewCreated, so
    // navArgs can already read the fragment's arguments.
    private val viewModel by viewModels<SettingsViewModel> {
        SettingsViewModel.Factory(
            getSessionRepository(this),
            getSetupRepository(this),
            navArgs.classId,
            navArgs.isGroup
        )
    }

    // The label is kept outside the binding so the audio callbacks and the ticker can reach it
    // through updateCurrentDeviceTextView.
    private var tvCurrentAudioDevice: TextView? = null
    private var audioDeviceCallback: AudioDeviceCallback? = null
    private var communicationDeviceListener: AudioManager.OnCommunicationDeviceChangedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as AppCompatActivity).delegate.localNightMode = MODE_NIGHT_NO
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lambdas below capture this local reference instead of going through the delegate on
        // each emission.
        val viewBinding = viewBinding
        super.onViewCreated(view, savedInstanceState)

        tvCurrentAudioDevice = viewBinding.audioDevice

        viewModel.session.observeFlow(viewLifecycleOwner) {
            // duration is destructured into a start and an end time, and both fill the date string
            // together with it.date.
            val (startTime, endTime) = it.duration
            viewBinding.date.text = getString(R.string.zoom_settings_date, it.date, startTime, endTime)
            viewBinding.title.text = getString(
                if (navArgs.isGroup) R.string.group_class_with else R.string.private_classes_private_class_with_teacher_name,
                it.teacherName
            )
            viewBinding.initials.text = it.userInitials
        }

        viewModel.setup.observeFlow(viewLifecycleOwner) {
            viewBinding.cameraBackground.isVisible = !it.camera
            viewBinding.switchBlur.isEnabled = it.camera
            // The blur switch gets its checked state and its toggle listener only while the camera
            // is on. When the camera is off, the switch is disabled and the camera background
            // covers the preview.
            if (it.camera) {
                viewBinding.switchBlur.isChecked = it.blur
                viewBinding.switchBlur.setOnCheckedChangeListener { _, _ -> viewModel.toggleBlurState() }
            }
        }

        viewModel.cameraPreview.observeFlow(viewLifecycleOwner) {
            // A null preview leaves the video view without a stream. Pan-and-scan fills the view
            // and crops the frame where the aspect ratios differ.
            it?.subscribe(
                viewBinding.video,
                ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_PanAndScan,
                ZoomVideoSDKVideoResolution.ZoomVideoSDKResolution_Auto
            )
        }

        // OnCommunicationDeviceChangedListener and Context.mainExecutor need API 31 (S), so older
        // devices poll instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setupAudioDeviceCallback()
        } else {
            setupTickerFlow()
        }

        viewBinding.audioDevice.setOnClickListener {
            findNavController().navigate(SettingsFragmentDirections.toAudioDevices())
        }

        viewBinding.close.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun setupAudioDeviceCallback() {
        val am = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // This listener runs on the main thread executor.
        val listener = AudioManager.OnCommunicationDeviceChangedListener {
            // The isAdded check stops requireContext in updateCurrentDeviceTextView from throwing
            // once the fragment has been detached.
            if (!isAdded) return@OnCommunicationDeviceChangedListener

            updateCurrentDeviceTextView()
        }
        communicationDeviceListener = listener
        am.addOnCommunicationDeviceChangedListener(requireContext().mainExecutor, listener)

        audioDeviceCallback = object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
                if (!isAdded) return

                updateCurrentDeviceTextView()
            }

            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
                if (!isAdded) return

                updateCurrentDeviceTextView()
            }
        }

        // Device add and remove events are delivered on the main looper, so the TextView is only
        // touched on the UI thread.
        am.registerAudioDeviceCallback(audioDeviceCallback, Handler(Looper.getMainLooper()))
    }

    // Without the communication device listener, poll the current device once a second.
    private fun setupTickerFlow() {
        // The collection is launched in the view lifecycle scope, so the poll is cancelled when
        // the view is destroyed and needs no explicit removal.
        tickerFlow(1.toDuration(DurationUnit.SECONDS))
            .onEach {
                if (!isAdded) return@onEach

                updateCurrentDeviceTextView()
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun updateCurrentDeviceTextView() {
        // This does nothing until onViewCreated has assigned the label. The shown text is the name
        // of the device returned by AudioDeviceUtils.getCurrentDevice.
        tvCurrentAudioDevice?.let { textView ->
            val context = requireContext()
            textView.text = AudioDeviceUtils.getCurrentDevice(context).name
        }
    }

    override fun onStop() {
        // This unsubscribes the video view from the canvas that getCameraStream returns now, not
        // from the value the view model emitted.
        getCameraStream().unSubscribe(viewBinding.video)
        (requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager).unregisterAudioDeviceCallback(
            audioDeviceCallback
        )
        super.onStop()
    }

    override fun onDestroyView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The listener is only added on S and later, so it is only removed there. Clearing the
            // field makes a repeated call a no-op.
            communicationDeviceListener?.let {
                (requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                    .removeOnCommunicationDeviceChangedListener(it)
            }
            communicationDeviceListener = null
        }
        super.onDestroyView()
    }
}
