/*
 * Shows a full-screen cancel dialog for one private class that collects a cancellation reason and
 * sends the cancel request. The dialog reads the class id, start time, credit count and a
 * just-booked flag from arguments built by newInstance. The refund text depends on whether the
 * class starts within 24 hours. The reason comes either from a preset radio button or from free
 * text after the "Other" button is chosen. A successful cancel stores the returned credit balance,
 * closes the dialog and posts a ClassCancelled event.
 */
package com.fennotra.news.view.privateClasses

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.withUTCTimezone
import com.fennotra.news.model.TutorEvent
import com.fennotra.news.view.base.VoxyDialogFragment
import java.util.Calendar
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textResource

class CancelClassDialog : VoxyDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = View.inflate(activity, R.layout.private_classes_cancel_dialog, null)
        val dialog = AlertDialog.Builder(activity).setView(root).create()

        // Only a missing arguments bundle reaches the dismiss branch, because getInt returns 0 for
        // an absent "ID" key rather than null.
        val classId = arguments?.getInt("ID") ?: run { this.dismiss(); return dialog }

        dialog.window?.attributes?.windowAnimations = R.style.Animation_Design_BottomSheetDialog
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)

        val classStartTime = requireArguments().getString("startTime")
        val creditsNumber = requireArguments().getInt("credits")
        val credits = resources.getQuantityString(R.plurals.credits, creditsNumber, creditsNumber)

        // The non-null assertion throws if "startTime" was never put in the arguments.
        root.find<TextView>(R.id.vRefundText).text = if (lessThen24Hours(classStartTime!!))
            getString(R.string.credits_wont_be_returned) else getString(R.string.credits_refund, credits)
        root.findViewById<View>(R.id.vDiscardButton).onClick {
            dialog.dismiss()
        }
        val other = root.find<MaterialRadioButton>(R.id.vOtherButton)
        val otherText = root.find<EditText>(R.id.vOtherText)
        val radioGroup = root.find<RadioGroup>(R.id.vRadioGroup)
        val cancelClassButton = root.find<MaterialButton>(R.id.vCancelClassButton)
        cancelClassButton.onClick {
            // When "Other" is checked the typed text is the reason; otherwise the label of the
            // checked preset radio button is sent as the reason.
            val reason = if (other.isChecked) {
                otherText.text.toString()
            } else {
                root.find<RadioButton>(radioGroup.checkedRadioButtonId).text.toString()
            }
            // The toast appears only when the balance changed. For example, an old balance of 3
            // and a returned 4 shows the toast, while 3 and 3 does not. The new value is stored
            // either way.
            executeRequest(Interactors.client.cancelPrivateClass(classId, reason), {
                val oldCredits = Interactors.userManager.credits
                if (oldCredits != it!!.availableTutoringCredits)
                    Toast.makeText(requireContext(), R.string.credits_refunded, Toast.LENGTH_LONG).show()
                Interactors.userManager.credits = it.availableTutoringCredits

                dialog.dismiss()
                RxBus.post(TutorEvent.ClassCancelled(classId))
            })
        }
        root.setRadioListener()
        other.onClick {
            // The listener is detached first because clearCheck would fire setRadioListener's
            // handler, which hides the text box and unchecks "Other". It is reattached at the end
            // of this handler.
            radioGroup.setOnCheckedChangeListener(null)
            radioGroup.clearCheck()
            otherText.visible()
            otherText.requestFocus()
            // The button's own label is blanked so the visible text box stands in for it.
            other.setText("")
            // Cancelling stays disabled until non-whitespace text is entered, and the text watcher
            // below keeps this in step as the user types.
            cancelClassButton.isEnabled = otherText.text.toString().isNotBlank()
            val imm = root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            root.setRadioListener()
        }
        otherText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                cancelClassButton.isEnabled = otherText.text.toString().isNotBlank()
            }
        })
        return dialog
    }

    private fun lessThen24Hours(classStartTime: String): Boolean {
        val now = Calendar.getInstance()
        val justBooked = requireArguments().getBoolean("isJustBooked")
        // The start time is parsed as UTC only for a just-booked class; otherwise the shared
        // format's own time zone is used.
        val startTime = (if (justBooked) Utility.backendDateFormat.withUTCTimezone() else Utility.backendDateFormat).parse(classStartTime)!!
        // 24 hours in milliseconds
        return startTime.time - now.timeInMillis < 86400000L
    }

    /**
     * Picking any preset reason undoes the "Other" state: it restores the label, hides the text
     * box and keyboard, and enables cancelling.
     */
    fun View.setRadioListener() {
        findViewById<RadioGroup>(R.id.vRadioGroup).onCheckedChange { _, _ ->
            val otherText = find<EditText>(R.id.vOtherText)
            otherText.gone()
            val other = find<MaterialRadioButton>(R.id.vOtherButton)
            other.textResource = R.string.other
            other.isChecked = false
            val cancelClassButton = find<MaterialButton>(R.id.vCancelClassButton)
            cancelClassButton.isEnabled = true
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(otherText.windowToken, 0)
        }
    }

    companion object {
        /**
         * The bundle keys here must match the ones onCreateDialog and lessThen24Hours read.
         */
        fun newInstance(id: Int, startTime: String, credits: Int, isJustBooked: Boolean): CancelClassDialog {
            val dialog = CancelClassDialog()
            dialog.arguments = bundleOf("ID" to id, "startTime" to startTime, "credits" to credits, "isJustBooked" to isJustBooked)
            return dialog
        }
    }
}
