/*
 * Row holder that shows a question as a group of radio buttons, each with an icon drawable chosen
 * by the option's icon name. bind rebuilds the group on every call and restores the checked button
 * from the first saved progress entry by matching button tags to option ids. Each button's click
 * listener recolours the group, stores the picked option as the question's only progress entry and
 * posts a change event.
 */
package com.fennotra.news.view.needsAnalysis.components

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.fennotra.news.R
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.mixin.gone
import com.fennotra.news.model.NeedsAnalysisEvent
import com.fennotra.news.model.NeedsAnalysisProgress

class RadioWithIcons(itemView: View) : NeedsAnalysisDynamicAdapter.Holder(itemView) {

    val question : TextView = itemView.findViewById(R.id.question)
    val container : RadioGroup = itemView.findViewById(R.id.radio_container)
    /**
     * Resource package used to look up icon drawables by name; it is set inside addRadio before
     * each lookup.
     */
    private lateinit var pkg: String

    override fun bind(question: NeedsAnalysisProgress.QuestionsItem) {
        this.question.text = question.text
        // Buttons are removed first so that a recycled row does not keep the previous question's
        // options.
        container.removeAllViews()
        // options must be non-null and non-empty here. A radio for the first option is added and
        // then hidden, so child 0 of the group is never visible and the visible buttons start at
        // child 1.
        addRadio(container, question, question.options!![0])
        container.getChildAt(0).gone()

        question.options!!.forEach {
            addRadio(container, question, it)
        }

        if(question.questionProgresses.isNotEmpty()) {
            (container.children.drop(1).firstOrNull { it.tag == question.questionProgresses[0].optionId }
                    as? RadioButton)?.apply {
                isChecked = true
            }
        }
    }


    private fun addRadio(radioGroup: RadioGroup, question: NeedsAnalysisProgress.QuestionsItem, option: NeedsAnalysisProgress.OptionsItem) {
        pkg = radioGroup.resources.getResourcePackageName(R.drawable.ic_book_reader)
        val radio = LayoutInflater.from(radioGroup.context).inflate(R.layout.radio_view, radioGroup, false) as RadioButton
        radio.text = " ${option.text}"
        // Builds the drawable name from the icon string, so icon "chart-line" gives
        // "ic_chart_line". getIdentifier returns 0 when no such drawable exists, and the next line
        // swaps that for a default icon.
        var ico = radioGroup.resources.getIdentifier(
            "ic_${option.icon.replace("-", "_")}","drawable",
            pkg
        )
        if(ico == 0) ico = R.drawable.ic_book_reader
        radio.setCompoundDrawablesWithIntrinsicBounds(ico, 0, 0, 0)
        radio.compoundDrawableTintList = ColorStateList.valueOf(
            radioGroup.context.getColor(
                R.color.gray_dark
            ))
        radio.compoundDrawablePadding = 20

        radio.setOnClickListener { onRadioClicked(radioGroup, question, radio, option) }
        // The tag holds the option id so that bind can find the button that matches a saved
        // answer.
        radio.tag = option.id
        radioGroup.addView(radio)
    }


    private fun onRadioClicked(
        radioGroup: RadioGroup,
        question: NeedsAnalysisProgress.QuestionsItem,
        radio: RadioButton,
        option: NeedsAnalysisProgress.OptionsItem
    ) {
        // Every child, including the hidden one, is greyed before the clicked button is
        // highlighted.
        for(i in radioGroup.children) {
            question.questionProgresses.clear()
            (i as RadioButton).apply {
                setTextColor(ContextCompat.getColor(context, R.color.gray_medium))
                compoundDrawableTintList = ColorStateList.valueOf(
                    radioGroup.context.getColor(
                        R.color.gray_medium
                    ))
            }
        }

        radio.apply {
            setTextColor(Color.BLACK)
            compoundDrawableTintList = ColorStateList.valueOf(radioGroup.context.getColor(R.color.primary))
        }
        // The loop has emptied the progress list, so after this line it holds exactly one entry,
        // for the clicked option.
        question.questionProgresses.add(NeedsAnalysisProgress.QuestionProgresses(question.id, option.id))
        RxBus.post(NeedsAnalysisEvent.UserChangeSth())
    }


}
