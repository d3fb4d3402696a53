/*
 * Shows one question as a main checkbox with a wrapping FlexboxLayout of selectable option chips,
 * and records the chosen options in the question's mutable questionProgresses list. bind rebuilds
 * one chip per option, restoring the selected chips from questionProgresses and styling them. It
 * then sets the main checkbox, whose listener runs after being registered if the state changes.
 * Unchecking the main box resets every chip's checkbox, background and text colour, hides the
 * chips and clears questionProgresses. Both the checked and unchecked paths post
 * ContentSizeChanged and UserChangeSth, right away and not delayed. A chip tap flips its inner
 * checkbox, adds or removes the option's progress entry, and then restyles the chip as selected or
 * not.
 */
package com.fennotra.news.view.needsAnalysis.components

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.flexbox.FlexboxLayout
import com.fennotra.news.R
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.NeedsAnalysisEvent
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.view.widget.loadImage
import org.jetbrains.anko.sdk27.coroutines.onClick

class CheckboxWithMultyselectSubmenu(itemView: View) : NeedsAnalysisDynamicAdapter.Holder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.image)
    val checker: CheckBox = itemView.findViewById(R.id.checker)
    val text: TextView = itemView.findViewById(R.id.text)
    val helpText: TextView = itemView.findViewById(R.id.help_text)
    val options: FlexboxLayout = itemView.findViewById(R.id.options)
    private val requirement: TextView = itemView.findViewById(R.id.requirement)

    override fun bind(question: NeedsAnalysisProgress.QuestionsItem) {

        image.loadImage(question.imageUrl, false, false, false, true)
        text.text = question.text
        helpText.text = question.helpText

        options.removeAllViews()
        // A null options list just leaves the chip area empty.
        question.options?.forEach { addOption(options, question, it) }

        requirement.visibility = if (question.isRequired) View.VISIBLE else View.GONE

        image.onClick {
            checker.isChecked = !checker.isChecked
        }

        // Checked and unchecked paths both post their events straight away, with no
        // ContentSizeWillChange step.
        checker.setOnCheckedChangeListener { _, isChecked ->

            onCheckerChanged(isChecked, question)
        }

        checker.isChecked = question.questionProgresses.isNotEmpty()
    }

    private fun onCheckerChanged(isChecked: Boolean, question: NeedsAnalysisProgress.QuestionsItem) {
        when {
            isChecked -> {

                helpText.visible()
                options.visible()

            }

            else -> {

                // Each chip is reset by hand: its checkbox, background and text colour. Setting
                // isChecked alone would not restyle it, and a chip has no listener of its own for
                // that.
                options.children.forEach {
                    (it.findViewById(R.id.option_checker) as CheckBox).isChecked = false
                    it.setBackgroundResource(R.drawable.bg_item_dynamic_checkbox_not_selected)
                    (it.findViewById(R.id.option_text) as TextView).setTextColor(ContextCompat.getColor(options.context, R.color.primary))
                }
                helpText.gone()
                options.gone()
                question.questionProgresses.clear()
            }
        }

        RxBus.post(NeedsAnalysisEvent.ContentSizeChanged())

        RxBus.post(NeedsAnalysisEvent.UserChangeSth())
    }

    private fun addOption(options: FlexboxLayout, question: NeedsAnalysisProgress.QuestionsItem, option: NeedsAnalysisProgress.OptionsItem) {

        val item = LayoutInflater.from(options.context).inflate(R.layout.item_dynamic_checkbox_with_multi_select_submenu, options, false)
        val layoutParams = item.layoutParams as FlexboxLayout.LayoutParams
        // Each chip gets an m8 gap on its right and bottom only, which spaces the chips as they
        // wrap across rows.
        layoutParams.setMargins(0, 0, options.resources.getDimension(R.dimen.m8).toInt(), options.resources.getDimension(R.dimen.m8).toInt())
        item.layoutParams = layoutParams

        val checkBox: CheckBox = item.findViewById(R.id.option_checker)
        val textView: TextView = item.findViewById(R.id.option_text)
        textView.text = option.text

        // The whole chip is the touch target. The inner checkbox is flipped first, so
        // onOptionClicked and the styling below both read the new state.
        item.setOnClickListener {
            checkBox.isChecked = !checkBox.isChecked
            onOptionClicked(checkBox, question, option)

            if (checkBox.isChecked) {
                item.setBackgroundResource(R.drawable.bg_item_dynamic_checkbox_selected)
                textView.setTextColor(ContextCompat.getColor(options.context, R.color.pf_white))
            } else {
                item.setBackgroundResource(R.drawable.bg_item_dynamic_checkbox_not_selected)
                textView.setTextColor(ContextCompat.getColor(options.context, R.color.primary))
            }
        }

        // Restores a saved selection. It sets the checked state and the selected styling directly,
        // without going through the click handler.
        if (question.questionProgresses.find { it.optionId == option.id } != null) {

            checkBox.isChecked = true
            item.setBackgroundResource(R.drawable.bg_item_dynamic_checkbox_selected)
            textView.setTextColor(ContextCompat.getColor(options.context, R.color.pf_white))
        }

        options.addView(item)
    }

    private fun onOptionClicked(checkBox: CheckBox, question: NeedsAnalysisProgress.QuestionsItem, option: NeedsAnalysisProgress.OptionsItem) {
        when {
            checkBox.isChecked -> {
                // Appends a progress entry for this question and option. Since every tap flips the
                // state, an option normally has at most one entry.
                question.questionProgresses.add(NeedsAnalysisProgress.QuestionProgresses(question.id, option.id))
            }
            else -> {
                val index = question.questionProgresses.indexOfFirst { it.optionId == option.id }
                // Removes only the first matching entry. An option with no entry leaves the list
                // unchanged.
                if (index != -1) question.questionProgresses.removeAt(index)
            }
        }

        RxBus.post(NeedsAnalysisEvent.UserChangeSth())
    }
}
