/*
 * Shows one question as a main checkbox with a vertical list of per-option sub-checkboxes, and
 * records the chosen options in the question's mutable questionProgresses list. bind rebuilds the
 * sub-checkboxes from question.options, restores their checked state from questionProgresses, and
 * then sets the main checkbox. Toggling the main checkbox posts ContentSizeWillChange at once,
 * then about 10 ms later shows or hides the submenu. That later step also clears every selection
 * when the box is unchecked, and it posts ContentSizeChanged and UserChangeSth. Clicking a
 * sub-checkbox adds or removes that option's entry in questionProgresses and posts UserChangeSth.
 */
package com.fennotra.news.view.needsAnalysis.components

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.fennotra.news.R
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.NeedsAnalysisEvent
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.view.widget.loadImage
import org.jetbrains.anko.sdk27.coroutines.onClick

class CheckboxWithMultycheckboxSubmenu(itemView: View) : NeedsAnalysisDynamicAdapter.Holder(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.image)
    val checker: CheckBox = itemView.findViewById(R.id.checker)
    val text: TextView = itemView.findViewById(R.id.text)
    val helpText: TextView = itemView.findViewById(R.id.help_text)
    val subcheckers: LinearLayout = itemView.findViewById(R.id.subcheckers)
    private val requirement: TextView = itemView.findViewById(R.id.requirement)

    override fun bind(question: NeedsAnalysisProgress.QuestionsItem) {

        image.loadImage(question.imageUrl, false, false, false, true)
        text.text = question.text
        helpText.text = question.helpText

        subcheckers.removeAllViews()

        // The options list must be non-null here, because !! throws otherwise.
        question.options!!.forEach {
            addSubchecker(subcheckers, question, it)
        }

        requirement.visibility = if (question.isRequired) View.VISIBLE else View.GONE

        // Tapping the image toggles the main checkbox, which goes through the listener below.
        image.onClick {
            checker.isChecked = !checker.isChecked
        }

        // The listener is registered before the initial state is set on the last line of bind. A
        // restored state that differs from the current one therefore runs the full show or hide
        // path.
        checker.setOnCheckedChangeListener { _, isChecked ->

            RxBus.post(NeedsAnalysisEvent.ContentSizeWillChange())

            // Deferred so that ContentSizeWillChange is posted before the layout changes. The
            // captured isChecked is used, not the state of the checkbox when the delayed call
            // runs.
            checker.postDelayed({ onCheckChanged(isChecked, question) }, 10)
        }

        checker.isChecked = question.questionProgresses.isNotEmpty()
    }

    private fun onCheckChanged(isChecked: Boolean, question: NeedsAnalysisProgress.QuestionsItem) {

        if (isChecked) {

            helpText.visible()
            subcheckers.visible()

            // When there is no help text, the title sits at the bottom of its box instead of
            // centred.
            if (helpText.text.isBlank()) text.gravity = Gravity.BOTTOM

        } else {

            // Every child is a CheckBox added by addSubchecker. Unchecking them in code fires no
            // click handler, so the list is cleared in bulk on the next line.
            subcheckers.children.forEach { (it as CheckBox).isChecked = false }
            question.questionProgresses.clear()
            helpText.gone()
            subcheckers.gone()
            text.gravity = Gravity.CENTER_VERTICAL
        }

        RxBus.post(NeedsAnalysisEvent.ContentSizeChanged())

        RxBus.post(NeedsAnalysisEvent.UserChangeSth())
    }

    private fun addSubchecker(subcheckers: LinearLayout, question: NeedsAnalysisProgress.QuestionsItem, option: NeedsAnalysisProgress.OptionsItem) {

        val view = LayoutInflater.from(subcheckers.context).inflate(R.layout.checker_view, subcheckers, false) as CheckBox
        val subchecker: CheckBox = view.findViewById(R.id.subchecker)

        subchecker.text = option.text
        // A click handler rather than a checked-change listener, so setting isChecked in code
        // never changes questionProgresses.
        subchecker.onClick { onCheckerClicked(subchecker, question, option) }

        if (question.questionProgresses.find { it.optionId == option.id } != null) subchecker.isChecked = true

        subcheckers.addView(view)
    }

    private fun onCheckerClicked(check: CheckBox, question: NeedsAnalysisProgress.QuestionsItem, option: NeedsAnalysisProgress.OptionsItem) {

        when {
            check.isChecked -> {
                // Appends without a duplicate check. Since each click flips the state, an option
                // normally has at most one entry.
                question.questionProgresses.add(NeedsAnalysisProgress.QuestionProgresses(question.id, option.id))
            }
            else -> {
                // Removes only the first entry for this option. A missing entry (-1) leaves the
                // list unchanged.
                val index = question.questionProgresses.indexOfFirst { it.optionId == option.id }
                if (index >= 0) question.questionProgresses.removeAt(index)
            }
        }

        RxBus.post(NeedsAnalysisEvent.UserChangeSth())
    }
}
