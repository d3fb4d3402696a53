/*
 * Shows one booked private class as a card with the teacher's name, photo and languages, the class
 * date and time, its length with a credit count, its focus and its topic. The PrivateClass travels
 * in the fragment arguments, which either newInstance builds. onCreateView takes the class out of
 * them and inflates the binding, then onViewCreated fills every view from it and hides the
 * languages and topic rows when they are blank. Unless the card came from a confirmation, tapping
 * the teacher's name opens their profile.
 */
package com.fennotra.news.view.privateClasses

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.fennotra.news.R
import com.fennotra.news.databinding.PrivateClassesTeacherCardFragmentBinding
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.withUTCTimezone
import com.fennotra.news.model.PrivateClass
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.widget.loadImage

import java.text.DateFormat
import java.util.Date

import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class TeacherCardFragment : VoxyFragment() {
    private lateinit var date: Date
    private var clazz: PrivateClass? = null
    private var _binding: PrivateClassesTeacherCardFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // clazz is replaced only when the arguments hold a PrivateClass, so a missing entry leaves
        // the earlier value, which is null on first creation.
        arguments?.let {
            val clazz: PrivateClass? =
                if (isTiramisu()) it.getSerializable(KEY_CLASS, PrivateClass::class.java) else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(KEY_CLASS) as? PrivateClass
                }
            if (clazz != null) {
                this.clazz = clazz
            }
        }
        _binding = PrivateClassesTeacherCardFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        super.onViewCreated(view, savedInstanceState)

        if (clazz?.teacher?.languages.isNullOrBlank().not()) {
            vLanguages.text = clazz?.teacher?.languages
        } else vLanguagesContainer.gone()

        vTeacherName.text = clazz?.teacher?.name

        val isOldBooking = requireArguments().getBoolean(IS_OLD_BOOKING, false)
        val fromConfirmation = requireArguments().getBoolean(FROM_CONFIRMATION, false)

        if (fromConfirmation.not()) {
            // The click listener is attached only when FROM_CONFIRMATION is false, so a card shown
            // from a confirmation leaves the name inert.
            vTeacherName.onClick {
                val bundle = ActivityOptions.makeCustomAnimation(
                    context,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                ).toBundle()
                clazz?.teacher?.let {
                    startActivity(
                        TeacherProfileActivity.newInstance(
                            this@TeacherCardFragment.requireActivity(),
                            it
                        ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), bundle
                    )
                }
            }
        }

        // The old-booking flag picks which of the two backend parsers reads startTime. A missing
        // startTime or an unparseable value leaves nothing for the !! to accept, so both are
        // required.
        date = (if (isOldBooking) clazz?.startTime?.let {
            Utility.backendDateFormatTZ.parse(it)
        } else clazz?.startTime?.let {
            Utility.backendDateFormat.withUTCTimezone().parse(it)
        })!!

        vDate.text = DateFormat.getDateInstance().format(date)
        vTime.text = Utility.timeFormatted(requireContext(), date)
        val min = clazz?.duration
        // Each credit covers 15 minutes of class time
        val creditResId = when (min?.div(15)) {
            1 -> R.string.one_credit
            2 -> R.string.two_credit
            3 -> R.string.three_credit
            else -> R.string.four_credit
        }
        vSession.text = "${getContext()?.getString(R.string.n_minutes, min)} (${getString(creditResId)})"
        // focus must be set, because the !! throws on null before the resource lookup runs.
        vFocus.setTextResource(clazz?.focus!!.getResourceByFocus())

        if (clazz?.topic.isNullOrBlank().not()) {
            vTopicToReview.text = clazz?.topic
        } else vTopicToReviewContainer.gone()
        vTeacherImage.loadImage(
           clazz?.teacher?.imageUrlMobile, false, false, false, true
        )
    }

    companion object {
        const val KEY_CLASS = "KEY_CLASS"
        const val IS_OLD_BOOKING = "IS_OLD_BOOKING"
        const val FROM_CONFIRMATION = "FROM_CONFIRMATION"

        fun newInstance(
            data: Bundle,
            fromConfirmation: Boolean = false
        ): TeacherCardFragment {
            val f = TeacherCardFragment()
            // This writes into the caller's bundle, which must already carry whatever KEY_CLASS
            // and IS_OLD_BOOKING the card needs.
            data.putBoolean(FROM_CONFIRMATION, fromConfirmation)
            f.arguments = data
            return f
        }

        fun newInstance(clazz: PrivateClass, isOldBooking: Boolean): TeacherCardFragment {
            val f = TeacherCardFragment()
            f.arguments = bundleOf(
                KEY_CLASS to clazz,
                IS_OLD_BOOKING to isOldBooking,
                FROM_CONFIRMATION to false
            )
            return f
        }
    }
}
