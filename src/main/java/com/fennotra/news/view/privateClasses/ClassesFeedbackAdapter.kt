/*
 * Shows a list of private classes, each with a tutor name, photo, local date and a feedback
 * button, and opens a feedback screen for the chosen class. Callers hand the adapter a list
 * through setData, which redraws every row, and clear empties it again. An empty list switches the
 * rows to skeleton placeholders. Cancelled classes are dimmed and do nothing when tapped. The rest
 * launch FeedbackActivity with a slide animation.
 */
package com.fennotra.news.view.privateClasses

import android.app.ActivityOptions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.Appointment
import com.fennotra.news.model.UserFeedback
import com.fennotra.news.view.widget.loadImage

import java.text.DateFormat
import java.util.Calendar

import org.jetbrains.anko.sdk27.coroutines.onClick

class ClassesFeedbackAdapter : RecyclerView.Adapter<ClassesFeedbackAdapter.Holder>() {

    /**
     * Formats dates with a medium date and a short time in the device's default locale, so the
     * text differs from the backend's stored format.
     */
    private val localDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
    private var classes : List<Appointment> = listOf()

    fun setData(classes: List<Appointment>) {
        this.classes = classes
        notifyDataSetChanged()
    }

    fun clear() {
        classes = arrayListOf()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.private_classes_feedback_item,
            parent, false
        )
        return Holder(view)
    }

    // While no data is loaded, three skeleton placeholder rows are shown
    override fun getItemCount(): Int = if (classes.isEmpty()) 3 else classes.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The skeleton state is toggled on every bind because holders are reused and may still
        // carry the other state.
        if (classes.isEmpty()) {
            (holder.itemView as ViewGroup).enableSkeleton()
        } else {
            (holder.itemView as ViewGroup).disableSkeleton()
            classes[position].let { item ->
                holder.name.text = item.tutor.name
                // Click handlers are set in both branches so that a reused holder never keeps a
                // feedback listener left over from an earlier, non-cancelled row.
                if (item.isCancelled()) {
                    holder.status.visible()
                    holder.details.alpha = 0.6f
                    holder.container.alpha = 0.6f
                    holder.details.onClick {
                        // NOOP
                    }
                    holder.container.onClick {
                        // NOOP
                    }
                } else {
                    holder.status.gone()
                    holder.details.alpha = 1f
                    holder.container.alpha = 1f
                    holder.details.onClick {
                        // Uses the position captured when the row was bound, not the holder's
                        // current adapter position.
                        animateToFeedback(holder, position)
                    }
                    holder.container.onClick {
                        animateToFeedback(holder, position)
                    }
                }
                val date = Calendar.getInstance()
                // The backend time must parse: a null result throws here, and a malformed string
                // throws from parse itself.
                date.time = Utility.backendDateFormat.parse(item.time)!!
                holder.date.text = localDateFormat.format(date.time)

                // Clears the old photo first so a reused row does not show the previous tutor
                // while the new image loads.
                holder.photo.setImageDrawable(null)
                holder.photo.loadImage(item.tutor.imageUrlMobile, rounded = true)
            }
        }
    }

    private fun animateToFeedback(holder : Holder, position : Int) {
        val context = holder.itemView.context
        val options = ActivityOptions.makeCustomAnimation(
            context,
            R.anim.slide_in_left, R.anim.slide_out_right
        ).toBundle()
        // Returns without starting anything when the bound position is no longer in the list, for
        // example after clear().
        val intent = FeedbackActivity.newInstance(context, classes.getOrNull(position) ?: return)
        context.startActivity(intent, options)
    }

    fun updateFeedback(id : String, feedback : UserFeedback) {
        // Changes the first appointment whose id matches and ignores an id that matches none. No
        // notify call follows, so visible rows are not redrawn.
        classes.firstOrNull { it.id == id }?.userFeedback = feedback
    }

    /**
     * Finds each child view once per holder, so binding does not repeat the lookups.
     */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var container : View = itemView.findViewById(R.id.vTeacherInfo)
        var status : TextView = itemView.findViewById(R.id.vStatus)
        var photo : ImageView = itemView.findViewById(R.id.vTeacherImage)
        var name : TextView = itemView.findViewById(R.id.vTeacherName)
        var date : TextView = itemView.findViewById(R.id.vDate)
        var details : Button = itemView.findViewById(R.id.vFeedbackButton)
    }

}
