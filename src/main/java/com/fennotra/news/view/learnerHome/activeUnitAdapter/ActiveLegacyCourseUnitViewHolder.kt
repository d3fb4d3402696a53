/*
 * Binds one legacy course unit row, which adds a shuffle action and an achievement state to the
 * course card. bind casts the unit to the legacy subtype and runs the title, shuffle, card and
 * lesson steps in that order. An achievement status shows the achievement container and hides the
 * lesson image, description, time and progress. While the unit is shuffling, content fades almost
 * out and both buttons ignore taps.
 */
package com.fennotra.news.view.learnerHome.activeUnitAdapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import com.fennotra.news.R
import com.fennotra.news.databinding.ItemActiveLegacyCourseUnitBinding
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnit
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.widget.loadImage

class ActiveLegacyCourseUnitViewHolder(
    itemView: View,
    onStartClick: (ActiveUnit) -> Unit,
    private val onShuffleClick: (ActiveUnit) -> Unit,
) : ActiveUnitViewHolder(itemView, onStartClick) {

    private val binding = ItemActiveLegacyCourseUnitBinding.bind(itemView)

    override fun bind(unit: ActiveUnit, onStartClick: (ActiveUnit) -> Unit) = with(binding) {
        // Fails with ClassCastException for any other ActiveUnit subtype.
        val unit = unit as ActiveUnit.LegacyCourseUnit

        setupTitle(unit)
        setupShuffle(unit)
        setupCourseUnitCard(unit)
        setupLessonOrAchievement(unit)
    }

    private fun ItemActiveLegacyCourseUnitBinding.setupTitle(unit: ActiveUnit.LegacyCourseUnit) {
        title?.text = unit.title
        title?.ellipsize = if (unit.courseTitle.isBlank()) null else TextUtils.TruncateAt.END
        title?.maxLines = if (unit.courseTitle.isBlank()) 3 else 1
        title?.visible()
    }

    private fun ItemActiveLegacyCourseUnitBinding.setupCourseUnitCard(unit: ActiveUnit.LegacyCourseUnit) {
        unitPreview?.loadImage(
            url = unit.imageUrl,
            rounded = true,
        )
        courseTitle?.text = unit.courseTitle
        courseTitle?.isVisible = unit.courseTitle.isNotBlank()
        progress?.text = getProgressText(unit)

        // Exactly one of the two containers is shown, chosen by whether the status is ACHIEVEMENT.
        achievementContainer?.isVisible = unit.status == UnitProgress.UnitStatus.ACHIEVEMENT
        lessonContainer?.isVisible = unit.status != UnitProgress.UnitStatus.ACHIEVEMENT
    }

    @SuppressLint("StringFormatMatches")
    private fun ItemActiveLegacyCourseUnitBinding.setupLessonOrAchievement(unit: ActiveUnit.LegacyCourseUnit) {
        val isAchievementLesson = unit.status == UnitProgress.UnitStatus.ACHIEVEMENT
        val isBonusLesson = unit.currentLesson.isBonusLesson

        image?.isVisible = !isAchievementLesson
        imageCover?.isVisible = !isAchievementLesson && isBonusLesson
        expectedTime?.isVisible = !isAchievementLesson && unit.currentLesson.timeToComplete != null
        description?.isVisible = !isAchievementLesson
        progress?.isVisible = !isAchievementLesson

        val currentLesson = unit.currentLesson

        image?.loadImage(
            url = currentLesson.imageUrl,
        )

        val description = if (currentLesson.isBonusLesson) {
            itemView.resources.getString(R.string.do_you_remember_vocabular)
        } else {
            currentLesson.title
        }

        this.description?.text = description

        // For a null time the text is emptied, and the view is already hidden by the visibility
        // step above.
        val expectedTime = if (currentLesson.timeToComplete != null) {
            itemView.resources.getString(R.string.n_minutes, currentLesson.timeToComplete)
        } else {
            ""
        }

        this.expectedTime?.text = expectedTime
    }

    @SuppressLint("StringFormatMatches")
    private fun getProgressText(unit: ActiveUnit.LegacyCourseUnit): String {
        // Non-bonus lessons show the number of the lesson in progress: with 2 of 5 lessons
        // completed, lesson_progress is formatted with 3 and 5.
        return if (unit.currentLesson.isBonusLesson) {
            itemView.resources.getString(R.string.pop_quiz)
        } else {
            itemView.resources.getString(
                R.string.lesson_progress,
                unit.completedLessonsCount + 1,
                unit.lessonsCount
            )
        }
    }

    private fun ItemActiveLegacyCourseUnitBinding.setupShuffle(unit: ActiveUnit.LegacyCourseUnit) =
        with(binding) {
            shuffleAnimation?.isVisible = unit.isShuffling
            // While shuffling, content drops to 0.05 alpha behind the shuffle animation. Otherwise
            // it returns to full opacity, so a recycled row is not left faded.
            description?.alpha = if (unit.isShuffling) DISABLED_VIEW_ALPHA else ENABLED_VIEW_ALPHA
            image?.alpha = if (unit.isShuffling) DISABLED_VIEW_ALPHA else ENABLED_VIEW_ALPHA
            buttonsContainer?.alpha = if (unit.isShuffling) DISABLED_VIEW_ALPHA else ENABLED_VIEW_ALPHA

            val hasShuffleUrl = unit.shuffleLessonUrl.isNotEmpty()
            // The shuffle button needs a non-achievement status, a non-empty shuffle URL and a
            // regular lesson, so a bonus lesson never offers it.
            val isShouldShowShuffleButton = unit.status != UnitProgress.UnitStatus.ACHIEVEMENT &&
                    hasShuffleUrl &&
                    !unit.currentLesson.isBonusLesson
            shuffle?.isVisible = isShouldShowShuffleButton
            // Both listeners test isShuffling on the unit captured at bind time, so a new shuffle
            // state takes effect only after the row is bound again.
            shuffle?.setOnClickListener {
                if (unit.isShuffling) {
                    // do nothing. Don't allow to click if is shuffling.
                } else {
                    onShuffleClick(unit)
                }
            }

            // onStartClick here is the holder's constructor callback, not the one passed to bind.
            startButton?.setOnClickListener {
                if (unit.isShuffling) {
                    // do nothing. Don't allow to click if is shuffling.
                } else {
                    onStartClick(unit)
                }
            }
        }

    companion object {
        const val ENABLED_VIEW_ALPHA = 1.0f
        const val DISABLED_VIEW_ALPHA = 0.05f
    }
}
