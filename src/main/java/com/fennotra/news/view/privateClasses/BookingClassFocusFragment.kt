/*
 * Lets the user pick one class focus from a radio group, plus an optional topic to review, and
 * passes both to the hosting booking activity. Inflating the binding in onCreateView sets up the
 * listeners in onViewCreated, and onDestroyView releases it again. Continue stays inert until a
 * radio button has been checked.
 */
package com.fennotra.news.view.privateClasses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.fennotra.news.R
import com.fennotra.news.databinding.PrivateClassesBookingClassFocusFragmentBinding
import com.fennotra.news.model.ClassFocus
import com.fennotra.news.view.base.VoxyFragment
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class BookingClassFocusFragment : VoxyFragment() {

    companion object {
        fun newInstance() = BookingClassFocusFragment()
    }

    private var _binding: PrivateClassesBookingClassFocusFragmentBinding? = null
    /**
     * Casts the nullable backing field, so reading it before onCreateView or after onDestroyView
     * throws.
     */
    val binding get() = _binding as PrivateClassesBookingClassFocusFragmentBinding

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = PrivateClassesBookingClassFocusFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)

            // Any checked change enables Continue and recolours it; nothing here disables it
            // again.
            vRadioGroup.onCheckedChange { _, _ ->
                vContinueButton.isEnabled = true
                vContinueButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary))
            }

            vContinueButton.onClick {
                // With no button checked (id -1) or an unmapped id, the click returns without
                // notifying the activity.
                val focus = when (vRadioGroup.checkedRadioButtonId) {
                    R.id.vConversation -> ClassFocus.CONVERSATION
                    R.id.vFluency -> ClassFocus.FLUENCY
                    R.id.vGrammar -> ClassFocus.GRAMMAR
                    R.id.vRolePlay -> ClassFocus.ROLEPLAY
                    R.id.vWriting -> ClassFocus.WRITING
                    else -> return@onClick
                }

                // Passed as typed, possibly empty.
                val courseToReview = vTopicToReviewEdit.text.toString()

                (activity as BookingClassActivity).onFocusContinueClicked(focus, courseToReview)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }
}
