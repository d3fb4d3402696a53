/*
 * Binds one course unit row. bind casts the unit to the course subtype and wires the start button.
 * It then fills the title, then the course title and progress text, and last the lesson image and
 * description. A bonus lesson swaps in fixed pop-quiz and reminder strings in place of lesson
 * data.
 */
package com.fennotra.news.view.learnerHome.activeUnitAdapter

import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import com.fennotra.news.R
import com.fennotra.news.databinding.ItemActiveCourseUnitBinding
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnit
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.widget.loadImage

class ActiveCourseUnitViewHolder(
    itemView: View,
    onStartClick: (ActiveUnit) -> Unit,
) : ActiveUnitViewHolder(itemView, onStartClick) {

    private val binding = ItemActiveCourseUnitBinding.bind(itemView)

    override fun bind(unit: ActiveUnit, onStartClick: (ActiveUnit) -> Unit) = with(binding) {
        // Fails with ClassCastException for any other ActiveUnit subtype.
        val unit = unit as ActiveUnit.CourseUnit

        startButton?.setOnClickListener { onStartClick(unit) }

        setupTitle(unit)
        setupCourseUnitCard(unit)
        setupLessonOrAchievement(unit)
    }

    private fun ItemActiveCourseUnitBinding.setupTitle(unit: ActiveUnit.CourseUnit) {
        title?.text = unit.title
        // With no course title, the title may wrap to three lines. With one, the title is cut to a
        // single ellipsized line so both fit.
        title?.ellipsize = if (unit.courseTitle.isBlank()) null else TextUtils.TruncateAt.END
        title?.maxLines = if (unit.courseTitle.isBlank()) 3 else 1
        title?.visible()
    }

    private fun ItemActiveCourseUnitBinding.setupCourseUnitCard(unit: ActiveUnit.CourseUnit) {
        courseTitle?.text = unit.courseTitle
        courseTitle?.isVisible = unit.courseTitle.isNotBlank()
        // Null for non-bonus lessons, which clears any pop-quiz text left from an earlier bind of
        // this recycled row.
        progress?.text = getProgressText(unit)
    }

    private fun ItemActiveCourseUnitBinding.setupLessonOrAchievement(unit: ActiveUnit.CourseUnit) {
        val currentLesson = unit.currentLesson

        image?.loadImage(
            url = currentLesson.imageUrl,
            errorView = errorLoadingImageText,
            loadingView = loadingProgress,
        )

        // Bonus lessons show a fixed reminder string instead of the lesson title.
        val description = if (currentLesson.isBonusLesson) {
            itemView.resources.getString(R.string.do_you_remember_vocabular)
        } else {
            currentLesson.title
        }

        this.description?.text = description
    }

    private fun getProgressText(unit: ActiveUnit.CourseUnit): String? {
        return if (unit.currentLesson.isBonusLesson) {
            itemView.resources.getString(R.string.pop_quiz)
        } else {
            null
        }
    }
}
