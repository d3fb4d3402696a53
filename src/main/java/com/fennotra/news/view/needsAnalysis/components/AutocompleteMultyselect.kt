/*
 * Renders a multi-select question: a searchable spinner lists the options, and each pick becomes a
 * removable chip. bind sets the texts and builds a SelectAdapter whose callback records a
 * QuestionProgresses entry, adds a chip and posts UserChangeSth. It then rebuilds the chips from
 * the saved progresses. Adding and removing a chip both update question.questionProgresses,
 * keeping the two in step. ContentSizeChanged is posted on RxBus whenever the chip area may change
 * size.
 */
package com.fennotra.news.view.needsAnalysis.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.fennotra.news.R
import com.fennotra.news.mixin.RxBus
import com.fennotra.news.model.NeedsAnalysisEvent
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.view.widget.loadImage

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner

import org.jetbrains.anko.sdk27.coroutines.onClick

class AutocompleteMultyselect(val context: Context, itemView: View) : NeedsAnalysisDynamicAdapter.Holder(itemView) {

    val text : TextView
    val image : ImageView
    val helpText : TextView
    val spinner : SearchableSpinner
    val requirement : TextView
    val chipContainer : ChipGroup
    lateinit var adapter : SelectAdapter

    init{
        this.text = itemView.findViewById(R.id.text)
        this.image = itemView.findViewById(R.id.image)
        this.helpText = itemView.findViewById(R.id.help_text)
        this.spinner = itemView.findViewById(R.id.spinner)
        this.requirement = itemView.findViewById(R.id.requirement)
        this.chipContainer = itemView.findViewById(R.id.chip_group)
    }

    override fun bind(question: NeedsAnalysisProgress.QuestionsItem) {
        image.loadImage(question.imageUrl, false, false, false, true)
        text.text = question.text
        helpText.text = question.helpText

        requirement.visibility = if (question.isRequired) View.VISIBLE else View.GONE
        // question.options must be non-null here, or !! throws. The lambda's argument is the
        // option picked in the spinner.
        adapter = SelectAdapter(context, question.options!!) {
            question.questionProgresses.add(NeedsAnalysisProgress.QuestionProgresses(question.id, it.id))
            chipContainer.add(question, it)
            RxBus.post(NeedsAnalysisEvent.UserChangeSth())
        }
        spinner.adapter = adapter

        // Restore chips for the already saved answers
        chipContainer.removeAllViews()
        for(i in 0 until question.questionProgresses.size){
            // Each saved optionId must match an option, or first throws NoSuchElementException.
            val option = question.options!!.first { it.id == question.questionProgresses[i].optionId }
            chipContainer.add(question, option)
        }
    }


    private fun ChipGroup.add(question: NeedsAnalysisProgress.QuestionsItem, option: NeedsAnalysisProgress.OptionsItem){
        // This is posted on every call, before the duplicate check below.
        RxBus.post(NeedsAnalysisEvent.ContentSizeChanged())
        // Chips are tagged with their option id, so an option that already has a chip is not added
        // a second time.
        if (children.firstOrNull { it.tag == option.id } != null) return
        Chip(context).apply {
            // The " | x" suffix only hints at removal; a tap anywhere on the chip removes it.
            text = "${option.text} | x"
            tag = option.id
            isClickable = true
            isCheckable = false
            setTextColor(ContextCompat.getColor(context, R.color.secondary))
            chipBackgroundColor = ColorStateList.valueOf(Color.WHITE)
            onClick {
                // this@add is the ChipGroup and this@apply is the chip itself.
                this@add.removeView(this@apply)
                // Only the first progress entry with this option id is removed, matching the
                // single chip that had that tag.
                question.questionProgresses.removeAt(question.questionProgresses.indexOfFirst { it.optionId == option.id })
                RxBus.post(NeedsAnalysisEvent.ContentSizeChanged())
                RxBus.post(NeedsAnalysisEvent.UserChangeSth())
            }
        }.also {
            addView(it)
        }
    }
}
