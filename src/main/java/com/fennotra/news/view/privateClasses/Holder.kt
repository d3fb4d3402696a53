/*
 * Binds a Teacher to a RecyclerView row: a null teacher shows a skeleton placeholder, otherwise
 * photo, name, languages and specialty are filled in and one time chip per available slot is
 * added. Chips appear only when the user's credits reach PrivateClassFilters.creditsForSession;
 * otherwise a no-credits view is shown instead. Tapping the info area opens TeacherProfileActivity
 * and tapping a chip opens BookingClassActivity for that slot, each after logging an event and
 * with slide animations.
 */
package com.fennotra.news.view.privateClasses

import android.app.ActivityOptions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.withUTCTimezone
import com.fennotra.news.model.Teacher
import com.fennotra.news.view.widget.loadImage
import org.jetbrains.anko.sdk27.coroutines.onClick

class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(teacher: Teacher?) {
        // A null teacher turns on the skeleton and skips all other binding; the next non-null bind
        // turns it off again.
        if (teacher == null) {
            (itemView as ViewGroup).enableSkeleton()
            return
        }
        (itemView as ViewGroup).disableSkeleton()

        itemView.findViewById<ImageView>(R.id.vTeacherImage).also {
            // Clearing first keeps a recycled row from showing the previous teacher's photo while
            // the new one loads.
            it.setImageDrawable(null)
            it.loadImage(teacher.imageUrlMobile, false, false, false, true)
        }
        itemView.findViewById<TextView>(R.id.vTeacherName).text = teacher.name
        itemView.findViewById<View>(R.id.vLanguagesContainer).visibility =
            if (teacher.languages.isNotBlank()) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.vTeacherLanguages).text = teacher.languages
        itemView.findViewById<TextView>(R.id.vSpeciality).text = teacher.specialty

        itemView.findViewById<View>(R.id.vTeacherInfo).onClick {
            onTeacherClicked(teacher)
        }

        // Chips are removed on every bind because a recycled holder still contains the chips of
        // the teacher it showed before.
        itemView.findViewById<ChipGroup>(R.id.vTimeGroup).also { chipsContainer ->
            chipsContainer.removeAllViews()

            val noCredits = itemView.findViewById<View>(R.id.vNoCredits)

            // With 3 credits and creditsForSession 4, no chips are added and only the no-credits
            // view shows; with 4 credits every slot gets a chip.
            if (Interactors.userManager.credits >= PrivateClassFilters.creditsForSession) {
                noCredits.gone()

                // Sorting compares the raw backend strings, so the order is lexicographic.
                teacher.times.sorted().forEach { dateTime ->

                    addChip(chipGroup = chipsContainer, dateTime = dateTime, teacher = teacher)
                }

            } else {
                noCredits.visible()
            }
        }
    }

    private fun addChip(chipGroup: ChipGroup, dateTime: String, teacher: Teacher) {
        val chip = LayoutInflater
            .from(chipGroup.context)
            .inflate(
                R.layout.private_classes_teachers_chip_view,
                chipGroup,
                false
            )
            .findViewById<Chip>(R.id.vChip)
            .also { item ->
                val dateTimeParsed = Utility.backendDateFormat
                    .withUTCTimezone()
                    .parse(dateTime)
                // Parsing in UTC serves display only; the click handler passes the original string
                // to the booking screen.
                item.text = Utility.timeFormatted(item.context, dateTimeParsed!!)

                item.onClick {
                    onChipClicked(teacher, dateTime)
                }
            }
        chipGroup.addView(chip)
    }

    private fun onChipClicked(teacher: Teacher, dateTime: String) {
        val options = ActivityOptions.makeCustomAnimation(itemView.context, R.anim.slide_in_left, R.anim.slide_out_right)
            .toBundle()

        AppController.get().sendEvent("select_time_from_list")
        itemView.context.startActivity(
            BookingClassActivity.newInstance(
                itemView.context,
                teacher,
                dateTime
            ),
            options
        )
    }

    private fun onTeacherClicked(teacher: Teacher) {
        AppController.get().sendEvent("view_teacher")
        val options =
            ActivityOptions.makeCustomAnimation(itemView.context, R.anim.slide_in_left, R.anim.slide_out_right)
                .toBundle()
        itemView.context.startActivity(
            TeacherProfileActivity.newInstance(
                itemView.context,
                teacher
            ),
            options
        )
    }

}
