/*
 * Shows the booking summary and submits it. The class to book arrives in the fragment arguments. A
 * policy checkbox with a clickable link gates the Book button. Clicking Book sends
 * bookTutoringAppointment through executeRequest. On success the fragment updates the user's
 * credits, finishes the host activity with RESULT_OK and posts a NewClassBooked event. On failure
 * it hides the loading screen and maps the error code to a toast. The binding is only valid
 * between onCreateView and onDestroyView.
 */
package com.fennotra.news.view.privateClasses

import android.app.Activity
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.fennotra.news.R
import com.fennotra.news.databinding.PrivateClassesBookingConfirmationFragmentBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.inAppBrowser
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.model.PrivateClass
import com.fennotra.news.model.TutorEvent
import com.fennotra.news.view.base.VoxyFragment

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class BookingClassConfirmationFragment : VoxyFragment() {

    companion object {
        private const val KEY_CLASS = "KEY_CLASS"
        fun newInstance(clazz: PrivateClass): BookingClassConfirmationFragment {
            return BookingClassConfirmationFragment().apply {
                arguments = bundleOf(KEY_CLASS to clazz)
            }
        }
    }

    private var _binding: PrivateClassesBookingConfirmationFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding: PrivateClassesBookingConfirmationFragmentBinding get() = _binding!!
    private var clazz: PrivateClass? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PrivateClassesBookingConfirmationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            vReadPolicyChecker.text = setTermsTextView()
            // Without LinkMovementMethod, the ClickableSpan from setTermsTextView would not
            // receive taps.
            vReadPolicyChecker.movementMethod = LinkMovementMethod.getInstance()
            // The checkbox state drives both the enabled flag and the background color: checked
            // uses primary, unchecked uses primary_alpha_30.
            vReadPolicyChecker.onCheckedChange { _, b ->
                vBookButton.isEnabled = b
                val color = if (b) R.color.primary else R.color.primary_alpha_30
                vBookButton.setBackgroundColor(ContextCompat.getColor(vBookButton.context, color))
            }
            // The teacher card receives this fragment's whole arguments bundle, including the
            // KEY_CLASS entry. It is placed through the activity's fragment manager.
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.vTeacherInfoCard, TeacherCardFragment.newInstance(requireArguments(), true))
                .commit()
            // If the class is absent or the wrong type, clazz stays null and the Book button sends
            // only the analytics event.
            arguments?.apply {
                val privateClass = if (isTiramisu()) {
                    getSerializable(KEY_CLASS, PrivateClass::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getSerializable(KEY_CLASS) as? PrivateClass
                }
                if (privateClass != null)
                    clazz = privateClass
            }
            binding.vBookButton.onClick {
                sendEvent("confirm_booking")
                // The checkbox is checked again at click time; the event above is sent even when
                // it is unchecked.
                if (vReadPolicyChecker.isChecked) {
                    clazz?.let {
                        // A class without a focus is sent with an empty focus string.
                        bookPrivateClass(it.teacher.tutorId, it.startTime, it.duration, it.focus?.getFocusString() ?: "", it.topic)
                    }
                }
            }
        }
    }

    /**
     * The loading screen is not hidden on success, because the host activity finishes at that
     * point.
     */
    private fun bookPrivateClass(teacherId: String, dateTime: String, duration: Int, focus: String, topic: String) {
        with(binding) {
            vLoading.showLoadingScreen()
            executeRequest(
                Interactors.client.bookTutoringAppointment(teacherId, duration, dateTime, focus, topic),
                { response ->
                    Interactors.userManager.credits = response?.prefs?.availableTutoringCredits ?: 0
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                    // The returned appointment is marked CONFIRMED locally and given the focus
                    // held by this fragment before it is posted to the bus.
                    response?.appointment?.apply {
                        status = PrivateClass.Status.CONFIRMED
                        this.focus = clazz?.focus
                        RxBus.post(TutorEvent.NewClassBooked(this))
                    }
                },
                { errorCode ->
                    vLoading.hideLoadingScreen {
                        // A 404 shows the scheduling-conflict message, a 409 shows the
                        // student-conflict message, and any other code shows the generic error.
                        // Each toast appears only after the loading screen has been hidden.
                        when (errorCode) {
                            404 -> Toast.makeText(requireContext(), R.string.schedulingConflict, Toast.LENGTH_LONG).show()
                            409 -> Toast.makeText(requireContext(), R.string.studentSchedulingConflict, Toast.LENGTH_LONG).show()
                            else -> {
                                Toast.makeText(requireContext(), R.string.error_something_wrong, Toast.LENGTH_LONG).show()
                            }
                        }

                    }
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Builds the text "ihaveread", then a space, then "tutorPolicy". Only the policy part is
     * clickable and colored. For example, if the first string has 10 characters, start is 11 and
     * both spans run from index 11 to the end.
     */
    private fun setTermsTextView(): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(resources.getString(R.string.ihaveread))
        ssb.append(" ")
        val start = ssb.length
        ssb.append(resources.getString(R.string.tutorPolicy))
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                sendEvent("read_policy")
                // Opens the organization's terms URL in the in-app browser.
                requireContext().inAppBrowser(Interactors.userManager.user.organization.termsAndConditionsUrl)
            }
        }, start, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(requireActivity().getColor(R.color.primary)), start, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }
}
