/*
 * Shows the shared-lessons section on a successful result and hides it otherwise. It keeps the
 * activity's lessonsCache, a map from lesson to inflated row binding, in step with the latest
 * list: new lessons get rows added, vanished lessons lose theirs, and existing rows stay
 * untouched.
 */
package com.fennotra.news.view.learnerHome.legacy

import com.fennotra.news.R
import com.fennotra.news.databinding.LearnerHomeSharedItemBinding
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.SharedLessons
import com.fennotra.news.view.utils.underline
import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.sdk27.coroutines.onClick

internal class SharedLessonsRenderer(
    private val result: VMResult<SharedLessons>,
    private val activity: LearnerHomeActivity,
) : Runnable {
    override fun run() {
        if (result is VMResult.Success) {
            val shared = result.data
            activity.bindingShared.shared.visible()
            activity.bindingShared.moreButton.setVisible(shared.hasMore)
            // The handler is set again on each run and only asks lhModel to toggle; the icon and
            // label below follow the state in the result.
            activity.bindingShared.moreButton.onClick { activity.lhModel.changeSharedExtendedState() }
            if (!shared.isSharedOpened) {
                activity.bindingShared.moreButton.setIconResource(R.drawable.ic_angle_down)
                activity.bindingShared.moreButton.setTextResource(R.string.more)
            } else {
                activity.bindingShared.moreButton.setIconResource(R.drawable.ic_angle_up)
                activity.bindingShared.moreButton.setTextResource(R.string.less)
            }
            val lessonsToAdd = shared.lessons.filterNot { lesson ->
                activity.lessonsCache.map { cached -> cached.key }.contains(lesson)
            }
            // filterKeys builds a new map, so lessonsCache can be changed while this copy is
            // iterated. Example: cached {A, B} with lessons [B, C] adds C, removes A and keeps B.
            val lessonsToRemove = activity.lessonsCache.filterKeys { !shared.lessons.contains(it) }
            lessonsToAdd.forEach { lesson ->
                val lessonBinding = LearnerHomeSharedItemBinding.inflate(activity.layoutInflater)
                lessonBinding.vFrom.text =
                    activity.getString(R.string.from_s, lesson.assignerName)
                lessonBinding.vLesson.text = lesson.title.underline()
                lessonBinding.vLesson.onClick { activity.unitsModel.onLessonClicked(lesson.lessonId) }
                lessonBinding.vDiscard.onClick { activity.lhModel.discardSharedLessonClicked(lesson.id) }
                // Completed lessons get a check mark and half-transparent text, matched only on
                // the exact status "complete".
                if (lesson.status == "complete") {
                    lessonBinding.vDoneCheck.visible()
                    lessonBinding.vLesson.alpha = 0.5f
                    lessonBinding.vLessonTitle.alpha = 0.5f
                    lessonBinding.vFrom.alpha = 0.5f
                }
                // Rows are appended, so a new lesson appears after existing rows whatever its
                // position in the list.
                activity.bindingShared.lessonsContainer.addView(lessonBinding.root)
                activity.lessonsCache[lesson] = lessonBinding
            }
            lessonsToRemove.forEach { (lesson, binding) ->
                activity.bindingShared.lessonsContainer.removeView(binding.root)
                activity.lessonsCache.remove(lesson)
            }
        } else {
            // Any non-Success result hides the section but leaves cached rows and their views in
            // place.
            activity.bindingShared.shared.gone()
        }
    }
}
