/*
 * Puts one Teacher onto a recycled card view, looking up its child views once per holder and then,
 * on each bind, setting text, image and visibility from the teacher's flags. Holders are reused,
 * so each optional view has its visibility set on every bind and a field from an earlier teacher
 * never lingers. Text is only written when that part is shown. The book button passes the
 * teacher's email hash, image URL and name to the caller's listener.
 */
package com.fennotra.news.view.classes.teachers.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.fennotra.news.R

class TeacherItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private val name = view.findViewById<TextView>(R.id.name)
    private val studentsMentored = view.findViewById<TextView>(R.id.students_mentored)
    private val score = view.findViewById<TextView>(R.id.score)
    private val photo = view.findViewById<ImageView>(R.id.photo)
    private val play = view.findViewById<ImageView>(R.id.play)
    private val profileInfo = view.findViewById<TextView>(R.id.profile_info)
    private val accent = view.findViewById<TextView>(R.id.accent)
    private val language = view.findViewById<TextView>(R.id.language)
    private val additionalLanguagesCount = view.findViewById<TextView>(R.id.additional_languages_count)
    private val accentLayout = view.findViewById<LinearLayout>(R.id.accent_layout)
    private val languagesLayout = view.findViewById<LinearLayout>(R.id.languages_layout)
    private val book = view.findViewById<Button>(R.id.book)

    fun bind(item: Teacher, onClickListener: (emailHash: String, imageUrl: String, name: String) -> Unit) {
        // Inside with(item) unqualified names resolve to the teacher; view fields are qualified.
        with(item) {
            // The greeting resource is formatted with the teacher's name, not the TextView, so the
            // two name fields are told apart by qualifier.
            this@TeacherItemViewHolder.name.text = view.context.getString(R.string.at_greeting_android, this.name)

            Glide.with(view.context).load(imageUrl).fitCenter().into(photo)

            play.isVisible = shouldShowPlayVideo

            if (shouldShowMentored) {
                // The count picks the plural form and is also passed as the format argument. The
                // branch only runs when mentored is non-null, so the 0 fallback is never used
                // here.
                studentsMentored.text = view.context.resources.getQuantityString(
                    R.plurals.at_students_mentored_android, mentored ?: 0, mentored
                )
            }
            studentsMentored.isVisible = shouldShowMentored

            if (shouldShowScore) {
                this@TeacherItemViewHolder.score.text = this.score.toString()
            }
            this@TeacherItemViewHolder.score.isVisible = shouldShowScore

            if (shouldShowProfileInfo) {
                this@TeacherItemViewHolder.profileInfo.text = this.profileInfo
            }
            this@TeacherItemViewHolder.profileInfo.isVisible = shouldShowProfileInfo

            if (shouldShowAccentLayout) {
                this@TeacherItemViewHolder.accent.text = this.accent
            }
            accentLayout.isVisible = shouldShowAccentLayout

            if (shouldShowLanguagesLayout) {
                this@TeacherItemViewHolder.language.text = this.language
                // INVISIBLE rather than GONE keeps the layout's space, so cards with and without a
                // language keep the same row geometry.
                languagesLayout.visibility = View.VISIBLE
            } else {
               languagesLayout.visibility = View.INVISIBLE
            }

            if (shouldShowAdditionalLanguages) {
                // For example, a count of 3 shows "+3"; a count of 0 or less hides the view but
                // keeps its space.
                this@TeacherItemViewHolder.additionalLanguagesCount.text = "+$additionalLanguagesCount"
                this@TeacherItemViewHolder.additionalLanguagesCount.visibility = View.VISIBLE
            } else {
                this@TeacherItemViewHolder.additionalLanguagesCount.visibility = View.INVISIBLE
            }

            // Each bind replaces the earlier listener, so a click always reports the teacher
            // currently bound to this holder.
            book.setOnClickListener {
                onClickListener(emailHash, imageUrl, this.name)
            }
        }
    }
}
